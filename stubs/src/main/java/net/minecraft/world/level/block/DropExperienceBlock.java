// Stand-in for Minecraft's DropExperienceBlock (the real one is not available here).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.util.valueproviders.IntProvider;

/** A block (an ore) that gives experience when mined; the range is kept for the caller. */
public class DropExperienceBlock extends Block {
    private final IntProvider xpRange;

    public DropExperienceBlock(IntProvider xpRange, Properties properties) {
        super(properties);
        this.xpRange = xpRange;
    }

    @Override
    protected MapCodec<? extends DropExperienceBlock> codec() { return simpleCodec(p -> new DropExperienceBlock(xpRange, p)); }
}
