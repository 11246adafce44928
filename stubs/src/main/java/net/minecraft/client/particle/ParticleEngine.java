// Stand-in for Mojang's ParticleEngine (the real one is not available here).
package net.minecraft.client.particle;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;

/** The client's particles: a provider and a sprite set per particle type, and the live particles. */
public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final Map<ParticleType<?>, MutableSpriteSet> spriteSets = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        MutableSpriteSet sprites = new MutableSpriteSet();
        spriteSets.put(type, sprites);
        providers.put(type, registration.create(sprites));
    }

    /**
     * Binds each type's sprites to the textures its particle description
     * (assets/&lt;ns&gt;/particles/&lt;path&gt;.json, "textures") lists; a type without one keeps none.
     */
    public void reload(ResourceManager resources) {
        spriteSets.forEach((type, sprites) -> {
            ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
            List<TextureAtlasSprite> bound = new ArrayList<>();
            resources.getResource(id.withPath("particles/" + id.getPath() + ".json")).ifPresent(resource -> {
                try (var reader = new InputStreamReader(resource.open(), StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("textures")
                            .forEach(texture -> bound.add(new TextureAtlasSprite(ResourceLocation.parse(texture.getAsString()))));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            sprites.rebind(bound);
        });
    }

    /** Makes a particle in the client level with the type's provider and keeps it alive. */
    @Nullable
    @SuppressWarnings("unchecked")
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        var provider = (ParticleProvider<ParticleOptions>) providers.get(options.getType());
        Particle particle = provider == null ? null
                : provider.createParticle(options, Minecraft.getInstance().level, x, y, z, xd, yd, zd);
        if (particle != null) particles.add(particle);
        return particle;
    }

    /** Ticks every live particle and drops the removed ones. */
    public void tick() {
        List.copyOf(particles).forEach(Particle::tick);
        particles.removeIf(particle -> !particle.isAlive());
    }

    public List<Particle> particles() {
        return particles;
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    /** A sprite set whose sprites are bound (and rebound) on reload, after registration. */
    public static class MutableSpriteSet implements SpriteSet {
        private List<TextureAtlasSprite> sprites = List.of();

        public void rebind(List<TextureAtlasSprite> sprites) {
            this.sprites = List.copyOf(sprites);
        }

        /** Null while no sprite is bound. */
        @Override
        public TextureAtlasSprite get(int age, int lifetime) {
            return sprites.isEmpty() ? null : sprites.get(age * (sprites.size() - 1) / Math.max(1, lifetime));
        }

        @Override
        public TextureAtlasSprite get(RandomSource random) {
            return sprites.isEmpty() ? null : sprites.get(random.nextInt(sprites.size()));
        }
    }
}
