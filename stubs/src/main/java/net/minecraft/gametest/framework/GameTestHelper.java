// Stand-in for the game's GameTestHelper (the real one is not available here).
package net.minecraft.gametest.framework;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A running game test's view of its area: positions are relative to the origin. The runner makes
 * one over a ServerLevel and an origin, calls the test method, then {@link #tick()} after each
 * level tick until {@link #isDone()} or its timeout.
 */
public class GameTestHelper {
    private record Delayed(long due, Runnable action) {
    }

    private final ServerLevel level;
    private final BlockPos origin;
    private final List<Delayed> delayed = new ArrayList<>();
    private final List<GameTestSequence> sequences = new ArrayList<>();
    private long tick;
    private boolean succeeded;
    @Nullable
    private Throwable error;
    /** The last assertion a waiting step failed with, for the timeout message. */
    @Nullable
    GameTestAssertException lastWaitFailure;

    public GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public BlockPos absolutePos(BlockPos relative) {
        return origin.offset(relative);
    }

    public void setBlock(BlockPos pos, Block block) {
        setBlock(pos, block.defaultBlockState());
    }

    public void setBlock(BlockPos pos, BlockState state) {
        level.setBlock(absolutePos(pos), state, Block.UPDATE_ALL);
    }

    public BlockState getBlockState(BlockPos pos) {
        return level.getBlockState(absolutePos(pos));
    }

    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> T getBlockEntity(BlockPos pos) {
        BlockEntity entity = level.getBlockEntity(absolutePos(pos));
        if (entity == null) {
            throw new GameTestAssertException("Missing block entity at " + pos);
        }
        return (T) entity;
    }

    /** A player that is not in the level, with the game type's creative and spectator flags. */
    public Player makeMockPlayer(GameType gameType) {
        return new Player(level, absolutePos(BlockPos.ZERO), 0.0F, new GameProfile(UUID.randomUUID(), "test-mock-player")) {
            @Override
            public boolean isSpectator() {
                return gameType == GameType.SPECTATOR;
            }

            @Override
            public boolean isCreative() {
                return gameType.isCreative();
            }
        };
    }

    /** A survival server player standing at the origin, added to the level (so it is online). */
    public ServerPlayer makeMockServerPlayerInLevel() {
        ServerPlayer player = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), "test-mock-player"),
                ClientInformation.createDefault());
        Vec3 at = Vec3.atBottomCenterOf(absolutePos(BlockPos.ZERO));
        player.moveTo(at.x, at.y, at.z, 0.0F, 0.0F);
        player.gameMode.changeGameModeForPlayer(GameType.SURVIVAL);
        level.addFreshEntity(player);
        return player;
    }

    public void assertTrue(boolean condition, String message) {
        if (!condition) {
            throw new GameTestAssertException(message);
        }
    }

    public void assertFalse(boolean condition, String message) {
        assertTrue(!condition, message);
    }

    public void assertBlockPresent(Block block, BlockPos pos) {
        BlockState state = getBlockState(pos);
        assertTrue(state.is(block), "Expected " + block + " at " + pos + ", got " + state);
    }

    public void assertBlockNotPresent(Block block, BlockPos pos) {
        assertTrue(!getBlockState(pos).is(block), "Did not expect " + block + " at " + pos);
    }

    public <T extends Comparable<T>> void assertBlockProperty(BlockPos pos, Property<T> property, T value) {
        BlockState state = getBlockState(pos);
        assertTrue(state.hasProperty(property), "Block at " + pos + " has no property " + property.getName());
        T actual = state.getValue(property);
        assertTrue(actual.equals(value), "Expected " + property.getName() + " " + value + " at " + pos + ", got " + actual);
    }

    public void assertItemEntityPresent(Item item, BlockPos pos, double range) {
        assertTrue(!itemEntities(item, pos, range).isEmpty(), "Expected " + item + " item within " + range + " of " + pos);
    }

    public void assertItemEntityNotPresent(Item item, BlockPos pos, double range) {
        assertTrue(itemEntities(item, pos, range).isEmpty(), "Did not expect " + item + " item within " + range + " of " + pos);
    }

    private List<ItemEntity> itemEntities(Item item, BlockPos pos, double range) {
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(absolutePos(pos)).inflate(range), e -> e.getItem().is(item));
    }

    public void succeed() {
        if (error == null) {
            succeeded = true;
        }
    }

    public void fail(String message) {
        throw new GameTestAssertException(message);
    }

    /** Retries the check every tick; the test succeeds the first time it passes. */
    public void succeedWhen(Runnable check) {
        startSequence().thenWaitUntil(check).thenSucceed();
    }

    public void runAfterDelay(long ticks, Runnable action) {
        delayed.add(new Delayed(tick + ticks, action));
    }

    public GameTestSequence startSequence() {
        GameTestSequence sequence = new GameTestSequence(this);
        sequences.add(sequence);
        return sequence;
    }

    /** The runner's step after each level tick: runs due delayed actions and sequence steps. */
    public void tick() {
        if (isDone()) {
            return;
        }
        tick++;
        try {
            for (Delayed task : List.copyOf(delayed)) {
                if (task.due() <= tick && !isDone()) {
                    delayed.remove(task);
                    task.action().run();
                }
            }
            for (GameTestSequence sequence : List.copyOf(sequences)) {
                if (!isDone() && sequence.tick()) {
                    sequences.remove(sequence);
                }
            }
        } catch (RuntimeException | AssertionError failure) {
            error = failure;
        }
    }

    /** Records the failure of the test method itself (the runner calls it when the method throws). */
    public void fail(Throwable failure) {
        error = failure;
    }

    public boolean isDone() {
        return succeeded || error != null;
    }

    /** The failure, or for a test that ran out of time, the last assertion a waiting step failed. */
    @Nullable
    public Throwable getError() {
        return error != null || succeeded ? error : lastWaitFailure;
    }
}
