// Stand-in for Create's movement context (the real one is not available here).
package com.simibubi.create.content.contraptions.behaviour;

import com.simibubi.create.content.contraptions.Contraption;

import javax.annotation.Nullable;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/** A block of a moving contraption, as its movement behaviour sees it. */
public class MovementContext {

    public final Level world;
    public final StructureTemplate.StructureBlockInfo blockInfo;
    @Nullable
    public final Contraption contraption;

    public MovementContext(Level world, StructureTemplate.StructureBlockInfo blockInfo, @Nullable Contraption contraption) {
        this.world = world;
        this.blockInfo = blockInfo;
        this.contraption = contraption;
    }
}
