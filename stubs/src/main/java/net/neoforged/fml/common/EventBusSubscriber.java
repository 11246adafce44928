// Stand-in for FML's @EventBusSubscriber (the real one is not available here).
package net.neoforged.fml.common;

import net.neoforged.api.distmarker.Dist;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class whose static @SubscribeEvent methods the loader registers: mod-bus events
 * ({@link net.neoforged.fml.event.IModBusEvent}) on the mod's bus, the rest on NeoForge.EVENT_BUS.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};

    String modid() default "";
}
