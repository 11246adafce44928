// Stand-in for Minecraft's LevelAccessor (the real one is not available here).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Read and write access to a level. */
public interface LevelAccessor extends LevelReader {
    boolean setBlock(BlockPos pos, BlockState state, int flags);

    boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker);

    default boolean destroyBlock(BlockPos pos, boolean drop) { return destroyBlock(pos, drop, null); }

    boolean removeBlock(BlockPos pos, boolean movedByPiston);

    boolean addFreshEntity(Entity entity);

    void scheduleTick(BlockPos pos, Block block, int delay);

    long getGameTime();

    RandomSource getRandom();

    MinecraftServer getServer();

    DifficultyInstance getCurrentDifficultyAt(BlockPos pos);

    void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);
}
