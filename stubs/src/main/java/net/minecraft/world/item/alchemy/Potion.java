// Stand-in for Minecraft's Potion (the real one is not available here).
package net.minecraft.world.item.alchemy;

import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;

/** A kind of potion: its effects. */
public class Potion {
    private final List<MobEffectInstance> effects;

    public Potion(MobEffectInstance... effects) { this.effects = List.of(effects); }

    public List<MobEffectInstance> getEffects() { return effects; }
}
