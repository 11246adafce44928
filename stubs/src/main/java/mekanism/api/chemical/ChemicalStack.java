// Stand-in for Mekanism's ChemicalStack (the real one is not available here).
package mekanism.api.chemical;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;

/** An amount (in mB) of one chemical. */
public final class ChemicalStack {

    public static final ChemicalStack EMPTY = new ChemicalStack(null, 0);

    @Nullable
    private final Holder<Chemical> chemical;
    private final long amount;

    public ChemicalStack(@Nullable Holder<Chemical> chemical, long amount) {
        this.chemical = chemical;
        this.amount = amount;
    }

    public boolean isEmpty() {
        return chemical == null || amount <= 0;
    }

    /** The chemical, or null for an empty stack. */
    @Nullable
    public Chemical getChemical() {
        return isEmpty() ? null : chemical.value();
    }

    public long getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public ChemicalStack copyWithAmount(long amount) {
        return new ChemicalStack(chemical, amount);
    }
}
