// Stand-in for the game's BlockPredicate (the real one is not available here).
package net.minecraft.world.level.levelgen.blockpredicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.function.BiPredicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** A test of the block at (an offset from) a position during world generation. */
public interface BlockPredicate extends BiPredicate<WorldGenLevel, BlockPos> {
    Codec<BlockPredicate> CODEC = Codec.STRING.dispatch("type", BlockPredicate::type, BlockPredicate::codec);
    BlockPredicate ONLY_IN_AIR_PREDICATE = matchesBlocks(Vec3i.ZERO, List.of(Blocks.AIR));

    String type();

    static BlockPredicate allOf(BlockPredicate... predicates) {
        return new AllOf(List.of(predicates));
    }

    static BlockPredicate matchesTag(Vec3i offset, TagKey<Block> tag) {
        return new MatchingTag(offset, tag);
    }

    static BlockPredicate matchesBlocks(Vec3i offset, List<Block> blocks) {
        return new MatchingBlocks(offset, blocks);
    }

    static BlockPredicate solid() {
        return new Solid(Vec3i.ZERO);
    }

    /**
     * Only these four type ids decode in this stub. Any other id throws IllegalArgumentException,
     * while the game looks the id up in its registry of predicate types, which holds many more.
     */
    private static MapCodec<? extends BlockPredicate> codec(String type) {
        return switch (type) {
            case "minecraft:all_of" -> AllOf.CODEC;
            case "minecraft:matching_block_tag" -> MatchingTag.CODEC;
            case "minecraft:matching_blocks" -> MatchingBlocks.CODEC;
            case "minecraft:solid" -> Solid.CODEC;
            default -> throw new IllegalArgumentException("Unknown block predicate " + type);
        };
    }

    record AllOf(List<BlockPredicate> predicates) implements BlockPredicate {
        static final MapCodec<AllOf> CODEC = BlockPredicate.CODEC.listOf().fieldOf("predicates").xmap(AllOf::new, AllOf::predicates);

        @Override
        public boolean test(WorldGenLevel level, BlockPos pos) {
            return predicates.stream().allMatch(p -> p.test(level, pos));
        }

        @Override
        public String type() {
            return "minecraft:all_of";
        }
    }

    record MatchingTag(Vec3i offset, TagKey<Block> tag) implements BlockPredicate {
        /**
         * Offsets here may be any size. The game's codec limits each axis of the offset to 16, so
         * a larger offset decodes in this stub but not in the game. The same holds for the two
         * offset records below.
         */
        static final MapCodec<MatchingTag> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Vec3i.CODEC.optionalFieldOf("offset", Vec3i.ZERO).forGetter(MatchingTag::offset),
                TagKey.codec(Registries.BLOCK).fieldOf("tag").forGetter(MatchingTag::tag)
        ).apply(i, MatchingTag::new));

        @Override
        public boolean test(WorldGenLevel level, BlockPos pos) {
            return level.getBlockState(pos.offset(offset)).is(tag);
        }

        @Override
        public String type() {
            return "minecraft:matching_block_tag";
        }
    }

    record MatchingBlocks(Vec3i offset, List<Block> blocks) implements BlockPredicate {
        static final MapCodec<MatchingBlocks> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Vec3i.CODEC.optionalFieldOf("offset", Vec3i.ZERO).forGetter(MatchingBlocks::offset),
                BuiltInRegistries.BLOCK.byNameCodec().listOf().fieldOf("blocks").forGetter(MatchingBlocks::blocks)
        ).apply(i, MatchingBlocks::new));

        @Override
        public boolean test(WorldGenLevel level, BlockPos pos) {
            return blocks.stream().anyMatch(level.getBlockState(pos.offset(offset))::is);
        }

        @Override
        public String type() {
            return "minecraft:matching_blocks";
        }
    }

    record Solid(Vec3i offset) implements BlockPredicate {
        static final MapCodec<Solid> CODEC = Vec3i.CODEC.optionalFieldOf("offset", Vec3i.ZERO).xmap(Solid::new, Solid::offset);

        @Override
        public boolean test(WorldGenLevel level, BlockPos pos) {
            return level.getBlockState(pos.offset(offset)).isSolid();
        }

        @Override
        public String type() {
            return "minecraft:solid";
        }
    }
}
