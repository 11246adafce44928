/*
 * Wires the black market into game events. Server start and datapack sync call
 * MarketValues.invalidate, and login adds reputation held in the saved data while the player was
 * away. A night-time overworld tick occasionally spawns a dealer near players close to villages,
 * and a per-player tick delivers dealers summoned by phone and, in full heat mode, spawns enforcer
 * pillagers. Per-player state is the BlackMarketData from MarketService.data, and each write to
 * heat in this file follows a data.heat(day) call so decay is applied first. Deaths adjust heat
 * and reputation, sneak-right-clicks on a dead drop place orders, and an operator command tree
 * inspects and edits market state.
 */
package de.pelderix.plantations.blackmarket;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.LongArgumentType;

import de.pelderix.plantations.Plantations;
import de.pelderix.plantations.config.PlantationsConfig;
import de.pelderix.plantations.logic.market.HeatModel;
import de.pelderix.plantations.logic.market.MarketMath;
import de.pelderix.plantations.logic.market.Reputation;
import de.pelderix.plantations.registry.ModMarket;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Glue: dealer spawning, raids, heat on death, dead drop orders, and the debug command set.
 */
@EventBusSubscriber(modid = Plantations.MOD_ID)
public final class BlackMarketEvents {
    /**
     * Holds only static event handlers and helpers, so it is never instantiated.
     */
    private BlackMarketEvents() {
    }

    // --- Datapack / server lifecycle ---

    @SubscribeEvent
    public static void serverStarted(ServerStartedEvent event) {
        // Invalidating here and on every datapack sync keeps MarketValues from serving results
        // computed before a start or reload.
        MarketValues.invalidate();
    }

    @SubscribeEvent
    public static void datapackSync(OnDatapackSyncEvent event) {
        MarketValues.invalidate();
        // getPlayer() is null when the sync goes to all players after a reload, so only a single
        // joining player is sent the market state payload here.
        if (event.getPlayer() != null) {
            MarketStatePayload.send(event.getPlayer(), -1, ItemStack.EMPTY);
        }
    }

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Reputation held in the saved data for this UUID is added on login, and the tier
            // before and after is compared so that a crossing gets announced.
            long pending = MarketSavedData.get(player.server).takePendingReputation(player.getUUID());
            if (pending > 0) {
                BlackMarketData data = MarketService.data(player);
                int oldTier = data.tier();
                data.reputation += pending;
                MarketService.announceTierChange(player, oldTier, data.tier());
            }
            // Re-fire the reputation trigger for players with any reputation.
            if (MarketService.data(player).reputation > 0) {
                ModMarket.REPUTATION_TRIGGER.get().trigger(player, MarketService.data(player).tier());
            }
        }
    }

    // --- Passive spawning ---

    private static final int SPAWN_CHECK_INTERVAL = 600; // ticks between a player's checks
    /**
     * Per-player earliest game time for the next spawn roll; players missing from the map default
     * to 0, so their first check runs at once.
     */
    private static final Map<UUID, Long> nextNightCheck = new HashMap<>();

    @SubscribeEvent
    @SuppressWarnings("java:S3776")
    public static void levelTick(LevelTickEvent.Post event) {
        // Only the overworld is handled, so players in other dimensions never get passive dealer
        // spawns.
        if (!(event.getLevel() instanceof ServerLevel level) || level.dimension() != Level.OVERWORLD) {
            return;
        }
        // The whole pass runs every 100 ticks and only at night with the market and night spawns
        // enabled; each player is then throttled further by nextNightCheck.
        if (level.getGameTime() % 100 != 0 || !MarketService.enabled()
                || !PlantationsConfig.get(PlantationsConfig.DEALER_NIGHT_SPAWNS) || !level.isNight()) {
            return;
        }
        for (ServerPlayer player : level.players()) {
            long next = nextNightCheck.getOrDefault(player.getUUID(), 0L);
            if (level.getGameTime() < next) {
                continue;
            }
            // The next check time is stored before the village and dealer tests, so a player far
            // from a village or with a dealer nearby still waits the full 600 ticks before being
            // rolled again.
            nextNightCheck.put(player.getUUID(), level.getGameTime() + SPAWN_CHECK_INTERVAL);
            // isCloseToVillage with a section distance of 3 limits passive spawns to village
            // surroundings.
            if (!level.isCloseToVillage(player.blockPosition(), 3)) {
                continue;
            }
            if (dealerNearby(level, player.blockPosition())) {
                continue;
            }
            // Compares against the configured chance, e.g. a chance of 0.25 spawns a dealer on
            // about one in four eligible checks; passive dealers get a leaveAt of 0, unlike called
            // ones.
            if (level.random.nextDouble() < PlantationsConfig.get(PlantationsConfig.DEALER_SPAWN_CHANCE)) {
                spawnDealer(level, player.blockPosition(), 0).ifPresent(d ->
                        player.displayClientMessage(Component.translatable("message.plantations.dealer.nearby"), true));
            }
        }
    }

    /** Delivers dealers whose arrival time was scheduled by a phone call, and checks for raids. */
    @SubscribeEvent
    public static void playerTick(PlayerTickEvent.Post event) {
        // Work runs once per second per player (every 20 ticks) and only while the market is
        // enabled.
        if (!(event.getEntity() instanceof ServerPlayer player) || player.tickCount % 20 != 0 || !MarketService.enabled()) {
            return;
        }
        ServerLevel level = player.serverLevel();
        BlackMarketData data = MarketService.data(player);
        long now = MarketService.now(player.server);

        // dealer delivery from a phone call
        if (data.dealerArrivesAt > 0 && now >= data.dealerArrivesAt) {
            // The pending arrival is cleared before spawning, so a failed spawn is not retried
            // every second; phoneReadyAt is reset instead so the player can call again.
            data.dealerArrivesAt = -1;
            // A called dealer's leave time is now plus CALLED_DEALER_STAY, i.e. 3600 ticks after
            // arrival.
            if (spawnDealer(level, player.blockPosition(), now + CALLED_DEALER_STAY).isEmpty()) {
                player.displayClientMessage(Component.translatable("message.plantations.phone.no_spot"), false);
                data.phoneReadyAt = now; // no spot found: the phone may be used again right away
            } else {
                player.displayClientMessage(Component.translatable("message.plantations.phone.arrived"), false);
            }
        }

        // occasional raid check
        if (player.tickCount % 200 == 0) {
            // Because 200 is a multiple of 20, this runs on every tenth pass of the 20-tick gate,
            // so raids are considered every 200 ticks.
            maybeRaid(player, level, data, now);
        }
    }

    private static boolean dealerNearby(ServerLevel level, BlockPos pos) {
        // The box is the block inflated by 64 in every direction, a 129-block cube, so any dealer
        // within 64 blocks on each axis suppresses a passive spawn.
        return !level.getEntitiesOfClass(DealerEntity.class, new AABB(pos).inflate(64)).isEmpty();
    }

    public static Optional<DealerEntity> spawnDealer(ServerLevel level, BlockPos center, long leaveAt) {
        // Dealers appear 6 to 16 blocks from the centre; if create returns null the mapper yields
        // null and Optional.map turns that into an empty result, which callers treat like finding
        // no spot.
        return findSpot(level, center, level.random, 6, 16).map(pos -> {
            DealerEntity dealer = ModMarket.DEALER.get().create(level);
            if (dealer == null) {
                return null;
            }
            dealer.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, level.random.nextFloat() * 360, 0);
            dealer.leaveAt(leaveAt);
            dealer.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.EVENT, null);
            level.addFreshEntity(dealer);
            return dealer;
        });
    }

    private static Optional<BlockPos> findSpot(ServerLevel level, BlockPos center, RandomSource random, int min, int max) {
        // Up to 12 random tries, each with an angle and a radius in [min, max] inclusive; e.g.
        // angle 0 and radius 10 gives x + 10 with z unchanged, then the surface height at that
        // column.
        for (int attempt = 0; attempt < 12; attempt++) {
            double angle = random.nextDouble() * Math.PI * 2;
            int r = Mth.nextInt(random, min, max);
            int x = center.getX() + Mth.floor(Math.cos(angle) * r);
            int z = center.getZ() + Mth.floor(Math.sin(angle) * r);
            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            // A spot needs a solid, non-fluid block underneath, two empty blocks for the body, and
            // a y less than 12 blocks above or below the centre's y.
            if (level.getBlockState(pos.below()).isSolid()
                    && level.getFluidState(pos.below()).isEmpty()
                    && level.isEmptyBlock(pos) && level.isEmptyBlock(pos.above())
                    && Math.abs(y - center.getY()) < 12) {
                return Optional.of(pos);
            }
        }
        // Empty once all 12 tries fail; callers then report no spot or skip that enforcer.
        return Optional.empty();
    }

    // --- Raids ---

    private static final String ENFORCER_TAG = "plantations_enforcer";

    private static void maybeRaid(ServerPlayer player, ServerLevel level, BlackMarketData data, long now) {
        // Raids need FULL heat mode, night, an expired cooldown and heat at or above
        // RAID_THRESHOLD; data.heat(day) applies pending decay before the comparison.
        if (PlantationsConfig.get(PlantationsConfig.MARKET_HEAT) != PlantationsConfig.HeatMode.FULL
                || !level.isNight() || now < data.raidReadyAt
                || data.heat(MarketService.day(player.server)) < HeatModel.RAID_THRESHOLD) {
            return;
        }
        // The cooldown is set before any spawning, so even a raid in which no enforcer found a
        // spot blocks another for one game day.
        data.raidReadyAt = now + MarketMath.TICKS_PER_DAY; // cooldown before the next raid on this player
        int spawned = 0;
        // Between 3 and 5 enforcers are attempted, each placed 20 to 30 blocks away; failed spots
        // or creations are skipped without retry.
        int count = 3 + level.random.nextInt(3);
        for (int i = 0; i < count; i++) {
            Optional<BlockPos> pos = findSpot(level, player.blockPosition(), level.random, 20, 30);
            if (pos.isEmpty()) {
                continue;
            }
            Pillager enforcer = EntityType.PILLAGER.create(level);
            if (enforcer == null) {
                continue;
            }
            BlockPos spot = pos.get();
            enforcer.moveTo(spot.getX() + 0.5, spot.getY(), spot.getZ() + 0.5, 0, 0);
            enforcer.finalizeSpawn(level, level.getCurrentDifficultyAt(spot), MobSpawnType.EVENT, null);
            enforcer.setCustomName(Component.translatable("entity.plantations.enforcer"));
            // This tag is how death() recognises an enforcer kill.
            enforcer.addTag(ENFORCER_TAG);
            enforcer.setTarget(player);
            level.addFreshEntity(enforcer);
            spawned++;
        }
        // The warning is only sent when at least one enforcer actually spawned.
        if (spawned > 0) {
            player.displayClientMessage(Component.translatable("message.plantations.raid.incoming"), false);
        }
    }

    /** Killing an enforcer lowers the killer's heat; dying at full heat costs reputation. */
    @SubscribeEvent
    public static void death(LivingDeathEvent event) {
        // The enforcer branch needs a player as the source entity; other kills of a tagged
        // pillager fall through, and the penalty branch then does nothing because the victim is
        // not a player.
        if (event.getEntity().getTags().contains(ENFORCER_TAG)
                && event.getSource().getEntity() instanceof ServerPlayer killer) {
            BlackMarketData data = MarketService.data(killer);
            // Decay is applied first so heatDay moves to today; the -25 then lowers the current
            // heat rather than a stale value that would be decayed again later.
            data.heat(MarketService.day(killer.server));
            data.heat = HeatModel.add(data.heat, -25);
            return;
        }
        // Heat penalty: dying at full heat costs 5% reputation and drops heat to 50.
        if (event.getEntity() instanceof ServerPlayer player
                && PlantationsConfig.get(PlantationsConfig.MARKET_HEAT) == PlantationsConfig.HeatMode.FULL) {
            BlackMarketData data = MarketService.data(player);
            if (data.heat(MarketService.day(player.server)) >= HeatModel.MAX_HEAT) {
                int oldTier = data.tier();
                // Keeps 95% of reputation, rounded, e.g. 1000 becomes 950 and 15 becomes 14; heat
                // is then set to 50 directly, after heat(day) has already moved heatDay to today.
                data.reputation = Math.round(data.reputation * 0.95);
                data.heat = 50;
                MarketService.announceTierChange(player, oldTier, data.tier());
            }
        }
    }

    // --- Commands ---

    @SubscribeEvent
    public static void commands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // Every subcommand requires permission level 2; reputation accepts any xp from 0 up, and
        // heat only 0 to 100.
        dispatcher.register(Commands.literal("plantations")
                .requires(s -> s.hasPermission(2))
                .then(Commands.literal("market")
                        .then(Commands.literal("dump").executes(ctx -> dump(ctx.getSource())))
                        .then(Commands.literal("reputation")
                                .then(Commands.argument("targets", EntityArgument.players())
                                        .executes(ctx -> showReputation(ctx.getSource(), EntityArgument.getPlayers(ctx, "targets")))
                                        .then(Commands.literal("set")
                                                .then(Commands.argument("xp", LongArgumentType.longArg(0))
                                                        .executes(ctx -> setReputation(ctx.getSource(),
                                                                EntityArgument.getPlayers(ctx, "targets"),
                                                                LongArgumentType.getLong(ctx, "xp")))))))
                        .then(Commands.literal("heat")
                                .then(Commands.argument("targets", EntityArgument.players())
                                        .then(Commands.argument("heat", LongArgumentType.longArg(0, 100))
                                                .executes(ctx -> setHeat(ctx.getSource(),
                                                        EntityArgument.getPlayers(ctx, "targets"),
                                                        LongArgumentType.getLong(ctx, "heat"))))))
                        .then(Commands.literal("summon").executes(ctx -> summon(ctx.getSource())))));
    }

    private static int dump(CommandSourceStack source) {
        ServerLevel level = source.getLevel();
        // The command result is the number of valued items; each line is also logged, and items
        // without a MarketValue entry show ? for the tier.
        Map<Item, Double> values = MarketValues.all(level);
        source.sendSuccess(() -> Component.literal("Market values (" + values.size() + "), hot: "
                + MarketValues.id(MarketService.hotProduct(level))), false);
        values.entrySet().stream()
                .sorted(Comparator.comparing(e -> MarketValues.id(e.getKey())))
                .forEach(e -> {
                    MarketValue entry = MarketValues.entry(e.getKey());
                    String line = String.format("%s = %.2f (%s%s)", MarketValues.id(e.getKey()), e.getValue(),
                            entry == null ? "?" : entry.tier().id(),
                            entry != null && entry.sellable() ? ", sellable" : "");
                    Plantations.LOGGER.info("[market] {}", line);
                    source.sendSuccess(() -> Component.literal(line), false);
                });
        MarketValues.problems().forEach(p -> source.sendSuccess(() -> Component.literal("problem: " + p), false));
        return values.size();
    }

    private static int showReputation(CommandSourceStack source, Collection<ServerPlayer> players) {
        for (ServerPlayer p : players) {
            BlackMarketData data = MarketService.data(p);
            // Heat is read through heat(day), so the shown value includes decay, and displaying it
            // also stores the decayed value.
            source.sendSuccess(() -> Component.literal(String.format("%s: %d XP, tier %d (%s), heat %.0f, ledger %.2f",
                    p.getScoreboardName(), data.reputation, data.tier(), Reputation.name(data.tier()),
                    data.heat(MarketService.day(p.server)), data.ledger)), false);
        }
        return players.size();
    }

    private static int setReputation(CommandSourceStack source, Collection<ServerPlayer> players, long xp) {
        for (ServerPlayer p : players) {
            BlackMarketData data = MarketService.data(p);
            int oldTier = data.tier();
            data.reputation = xp;
            // The tier change is announced per player, then the result lists the new values for
            // every target.
            MarketService.announceTierChange(p, oldTier, data.tier());
        }
        return showReputation(source, players);
    }

    private static int setHeat(CommandSourceStack source, Collection<ServerPlayer> players, long heat) {
        for (ServerPlayer p : players) {
            BlackMarketData data = MarketService.data(p);
            // Moving heatDay to today before assigning stops the next read from decaying the new
            // value over days that passed before the command.
            data.heat(MarketService.day(p.server));
            data.heat = heat;
        }
        return showReputation(source, players);
    }

    private static int summon(CommandSourceStack source) {
        // Spawns around the command source with the same stay as a phone call; returns 1 on
        // success and 0 when no spot was found.
        BlockPos pos = BlockPos.containing(source.getPosition());
        return spawnDealer(source.getLevel(), pos,
                MarketService.now(source.getServer()) + CALLED_DEALER_STAY).isPresent() ? 1 : 0;
    }

    /** How long a called or summoned dealer stays. */
    private static final long CALLED_DEALER_STAY = 3600L;

    /** Sneak-right-click a dead drop with an item to place an order for it. */
    @SubscribeEvent
    public static void sneakOrder(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Level level = event.getLevel();
        // Only sneaking with a non-empty hand places an order; any other click falls through to
        // normal interaction.
        if (!player.isShiftKeyDown() || event.getItemStack().isEmpty()) {
            return;
        }
        if (!(level.getBlockEntity(event.getPos()) instanceof DeadDropBlockEntity drop)) {
            return;
        }
        // Cancelled on both sides so the block's normal use is skipped; sidedSuccess yields
        // SUCCESS on the client for the hand swing and CONSUME on the server.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.sidedSuccess(level.isClientSide));
        if (player instanceof ServerPlayer sp && level instanceof ServerLevel server) {
            // Non-owners get no order, but the click stays cancelled, so the drop's normal use is
            // still blocked for them.
            if (!drop.isOwner(sp)) {
                return;
            }
            // The Component returned by order is shown on the action bar as the result of the
            // order attempt.
            sp.displayClientMessage(drop.order(server, event.getItemStack()), true);
        }
    }
}
