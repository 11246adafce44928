// Stand-in for the game's ResourceArgument (the real one is not available here).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** An argument naming an entry of a registry by id; the entry is looked up when the command runs. */
public class ResourceArgument<T> implements ArgumentType<ResourceLocation> {
    private final ResourceKey<? extends Registry<T>> registry;

    private ResourceArgument(ResourceKey<? extends Registry<T>> registry) {
        this.registry = registry;
    }

    /**
     * The game's version also takes a CommandBuildContext and resolves the entry while parsing.
     */
    public static <T> ResourceArgument<T> resource(ResourceKey<? extends Registry<T>> registry) {
        return new ResourceArgument<>(registry);
    }

    public static <T> Holder.Reference<T> getResource(CommandContext<CommandSourceStack> context, String name,
                                                      ResourceKey<? extends Registry<T>> registry) throws CommandSyntaxException {
        ResourceLocation id = context.getArgument(name, ResourceLocation.class);
        return context.getSource().getServer().registryAccess().registryOrThrow(registry).getHolder(id).orElseThrow(() ->
                CommandSyntaxException.of("Can't find element '" + id + "' of type '" + registry.location() + "'", null, -1));
    }

    @Override
    public ResourceLocation parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        ResourceLocation id = ResourceLocation.tryParse(reader.getString().substring(start, reader.getCursor()));
        if (id == null) {
            reader.setCursor(start);
            throw CommandSyntaxException.of("Invalid ID", reader.getString(), start);
        }
        return id;
    }
}
