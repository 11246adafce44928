/*
 * Declares the mod's mob effects and two data attachment types through NeoForge deferred registers
 * under the "plantations" namespace. Each DeferredHolder is only a lazy handle. Its value exists
 * only after its register, EFFECTS or ATTACHMENTS, has been attached to the mod event bus and the
 * registry event has run, so calling get() earlier fails. The effects come from no-argument
 * constructors. Each attachment pairs a default-value factory with a codec so its data is saved
 * along with the entity holding it.
 */
package de.pelderix.plantations.registry;

import de.pelderix.plantations.content.effect.AlertEffect;
import de.pelderix.plantations.content.effect.DeliriumEffect;
import de.pelderix.plantations.content.effect.DissociationEffect;
import de.pelderix.plantations.content.effect.NumbnessEffect;
import de.pelderix.plantations.content.effect.PsychedelicEffect;
import de.pelderix.plantations.content.effect.RelaxedEffect;
import de.pelderix.plantations.content.effect.StaminaEffect;
import de.pelderix.plantations.content.effect.WithdrawalEffect;
import de.pelderix.plantations.substance.SubstanceUse;
import de.pelderix.plantations.substance.Substances;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Plantations' own mob effects and the persistent attachments they depend on.
 */
public final class ModEffects {

    /**
     * Only static holders live here, so no instance is ever needed.
     */
    private ModEffects() {
    }

    /**
     * Each effect's id is plantations:<name>, for example RELAXED becomes plantations:relaxed.
     * Saved effect instances refer to that id, so renaming a string orphans them.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "plantations");

    public static final DeferredHolder<MobEffect, RelaxedEffect> RELAXED =
            EFFECTS.register("relaxed", RelaxedEffect::new);

    public static final DeferredHolder<MobEffect, PsychedelicEffect> PSYCHEDELIC =
            EFFECTS.register("psychedelic", PsychedelicEffect::new);

    public static final DeferredHolder<MobEffect, StaminaEffect> STAMINA =
            EFFECTS.register("stamina", StaminaEffect::new);

    public static final DeferredHolder<MobEffect, NumbnessEffect> NUMBNESS =
            EFFECTS.register("numbness", NumbnessEffect::new);

    public static final DeferredHolder<MobEffect, AlertEffect> ALERT =
            EFFECTS.register("alert", AlertEffect::new);

    public static final DeferredHolder<MobEffect, DissociationEffect> DISSOCIATION =
            EFFECTS.register("dissociation", DissociationEffect::new);

    public static final DeferredHolder<MobEffect, DeliriumEffect> DELIRIUM =
            EFFECTS.register("delirium", DeliriumEffect::new);

    public static final DeferredHolder<MobEffect, WithdrawalEffect> WITHDRAWAL =
            EFFECTS.register("withdrawal", WithdrawalEffect::new);

    /**
     * This register is separate from EFFECTS and has to be attached to the event bus on its own,
     * otherwise the attachment holders below never resolve.
     */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "plantations");

    /**
     * The default comes from List.of() and is immutable, so code updating comedowns must store a
     * new list rather than add to the default. Without copyOnDeath the list is not carried over
     * when a player respawns, unlike SUBSTANCE_USE.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<List<Substances.Pending>>> COMEDOWNS =
            ATTACHMENTS.register("comedowns",
                    () -> AttachmentType.builder(() -> List.<Substances.Pending>of()).serialize(Substances.Pending.LIST_CODEC).build());

    /**
     * Each holder gets a fresh SubstanceUse from the no-arg constructor on first access. CODEC
     * writes it to save data, and copyOnDeath keeps it across respawn.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<SubstanceUse>> SUBSTANCE_USE =
            ATTACHMENTS.register("substance_use",
                    () -> AttachmentType.builder(SubstanceUse::new).serialize(SubstanceUse.CODEC).copyOnDeath().build());
}
