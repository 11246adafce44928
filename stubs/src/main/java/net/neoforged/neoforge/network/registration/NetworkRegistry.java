// Stand-in for NeoForge's NetworkRegistry (the real one is not available here).
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * The registered payload kinds. Delivery is in-process: the payload is written and read back
 * through its stream codec, then handed to its handler with the target player.
 */
public final class NetworkRegistry {
    private static final Map<ResourceLocation, Entry<?>> PAYLOADS = new HashMap<>();

    private record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        void deliver(CustomPacketPayload payload, Player player) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.level().registryAccess());
            @SuppressWarnings("unchecked")
            T typed = (T) payload;
            codec.encode(buf, typed);
            T received = codec.decode(buf);
            handler.handle(received, () -> player);
        }
    }

    private NetworkRegistry() {
    }

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        if (PAYLOADS.putIfAbsent(type.id(), new Entry<>(codec, handler)) != null) {
            throw new IllegalStateException("Payload " + type.id() + " is already registered");
        }
    }

    public static boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return PAYLOADS.containsKey(type.id());
    }

    /** Hands the payload to its handler for the player. */
    public static void deliver(Player player, CustomPacketPayload payload) {
        Entry<?> entry = PAYLOADS.get(payload.type().id());
        if (entry == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered");
        }
        entry.deliver(payload, player);
    }
}
