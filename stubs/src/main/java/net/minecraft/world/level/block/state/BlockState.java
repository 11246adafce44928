// Stand-in for Minecraft's BlockState (the real one is not available here).
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState extends BlockBehaviour.BlockStateBase {
    /** {@code {Name: "ns:block", Properties: {name: value}}}; unknown properties are ignored when read. */
    public static final Codec<BlockState> CODEC = RecordCodecBuilder.create(i -> i.group(
            BuiltInRegistries.BLOCK.byNameCodec().fieldOf("Name").forGetter(BlockState::getBlock),
            Codec.unboundedMap(Codec.STRING, Codec.STRING).optionalFieldOf("Properties", Map.of()).forGetter(BlockState::propertyNames)
    ).apply(i, BlockState::fromNames));

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<String, String> propertyNames() {
        Map<String, String> names = new LinkedHashMap<>();
        getValues().forEach((p, v) -> names.put(p.getName(), ((Property) p).getName((Comparable) v)));
        return names;
    }

    private static BlockState fromNames(Block block, Map<String, String> names) {
        BlockState state = block.defaultBlockState();
        for (Map.Entry<String, String> e : names.entrySet()) {
            Property<?> property = block.getStateDefinition().getProperty(e.getKey());
            if (property != null) state = with(state, property, e.getValue());
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        return property.getValue(value).map(v -> state.setValue(property, v)).orElse(state);
    }
}
