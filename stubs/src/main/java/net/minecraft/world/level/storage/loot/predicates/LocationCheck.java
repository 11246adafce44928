// Stand-in for the game's LocationCheck (the real one is not available here).
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import net.minecraft.advancements.critereon.LocationPredicate;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

/** Passes when the loot origin matches the location predicate. */
public record LocationCheck(Optional<LocationPredicate> predicate) implements LootItemCondition {
    public static final MapCodec<LocationCheck> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            LocationPredicate.CODEC.optionalFieldOf("predicate").forGetter(LocationCheck::predicate)
    ).apply(i, LocationCheck::new));

    public static LootItemCondition.Builder checkLocation(LocationPredicate.Builder predicate) {
        return () -> new LocationCheck(Optional.of(predicate.build()));
    }

    @Override
    public LootItemConditionType getType() {
        return LootItemConditions.LOCATION_CHECK;
    }

    @Override
    public boolean test(LootContext context) {
        Vec3 origin = context.getParamOrNull(LootContextParams.ORIGIN);
        // There is no offset, so the origin is tested as it is; the game's check can shift it by a
        // block offset read from "offset".
        return origin != null && predicate.map(p -> p.matches(context.getLevel(), origin.x, origin.y, origin.z)).orElse(true);
    }
}
