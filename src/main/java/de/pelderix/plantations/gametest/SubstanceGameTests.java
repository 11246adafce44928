/*
 * Game tests that consume each plant product the way the game does and check the resulting effects
 * on mock survival players. consume picks the path: smoked items go in the off hand while a pipe
 * in the main hand finishes its use. Other items finish their own use, and then the
 * item-use-finish event hook is fired with a copy of the stack. everyPlantHasAConsumable loops
 * over a table of Case records, and qualityAndComedown compares quality-tagged joints and drives
 * the khat bundle's queued comedown by hand. effectsDoWhatTheySay checks damage, item use and
 * experience under single effects.
 */
package de.pelderix.plantations.gametest;

import de.pelderix.plantations.registry.ModEffects;
import de.pelderix.plantations.registry.ModItems;
import de.pelderix.plantations.registry.ModMarket;
import de.pelderix.plantations.substance.Substances;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Jede Substanz pro Einnahmeart auf ihre Wirkung geprüft – mit derselben Verbrauchs-Logik
 * wie das echte Spiel: Rauchen geht über die Pfeife, Essen/Trinken über den Use-Finish-Hook.
 */
@GameTestHolder("plantations")
@PrefixGameTestTemplate(false)
public final class SubstanceGameTests {
    private static final String EMPTY = "empty_3x3";

    private SubstanceGameTests() {}

    /** Eine konsumierbare Pflanze, wie sie eingenommen wird, und ihr Rausch-Effekt. */
    private record Case(Supplier<? extends Item> item, boolean smoked,
                        Holder<MobEffect> effect, int minAmplifier) {}

    /** Konsumiert das gegebene Item so, wie das Spiel es verbraucht. */
    private static void consume(Player player, ItemStack stack, boolean smoked) {
        // Smoking: the pipe is the item being used and the product sits in the off hand, and the
        // caller later requires that off-hand stack to end up empty.
        if (smoked) {
            ItemStack pipe = new ItemStack(ModItems.PIPE.get());
            player.setItemInHand(InteractionHand.MAIN_HAND, pipe);
            player.setItemInHand(InteractionHand.OFF_HAND, stack);
            pipe.finishUsingItem(player.level(), player);
        } else {
            player.setItemInHand(InteractionHand.MAIN_HAND, stack);
            // Java evaluates arguments left to right, so the copy is taken before finishUsingItem
            // shrinks the stack. The hook then receives the item as it was, a remaining use
            // duration of 0 and the returned result.
            EventHooks.onItemUseFinish(player, stack.copy(), 0, stack.finishUsingItem(player.level(), player));
        }
    }

    @GameTest(template = EMPTY)
    public static void everyPlantHasAConsumable(GameTestHelper helper) {
        // minAmplifier is a lower bound: the three smoked products require amplifier 1 or 2, while
        // every other case accepts any level of its effect.
        List<Case> cases = List.of(
                new Case(ModItems.JOINT, false, ModEffects.RELAXED, 0),
                new Case(ModItems.CANNABIS_BROWNIE, false, ModEffects.RELAXED, 0),
                new Case(ModItems.CANNABIS_ROSIN, true, ModEffects.RELAXED, 1),
                new Case(ModItems.POPPY_RESIN, true, ModEffects.NUMBNESS, 0),
                new Case(ModItems.COCA_TEA, false, ModEffects.STAMINA, 0),
                new Case(ModItems.COCA_QUID, false, ModEffects.STAMINA, 0),
                new Case(ModItems.KHAT_BUNDLE, false, ModEffects.ALERT, 0),
                new Case(ModItems.FRESH_SALVIA_LEAF, false, ModEffects.DISSOCIATION, 0),
                new Case(ModItems.SALVIA_EXTRACT_20X, true, ModEffects.DISSOCIATION, 2),
                new Case(ModItems.MUSHROOM_TEA, false, ModEffects.PSYCHEDELIC, 0),
                new Case(ModItems.DRIED_CYANESCENS, false, ModEffects.PSYCHEDELIC, 0),
                new Case(ModItems.DATURA_POISON, false, ModEffects.DELIRIUM, 0));

        for (Case c : cases) {
            // A fresh mock player per case keeps effects from earlier cases from satisfying later
            // checks.
            Player player = helper.makeMockPlayer(GameType.SURVIVAL);
            ItemStack stack = new ItemStack(c.item().get());
            consume(player, stack, c.smoked());

            MobEffectInstance effect = player.getEffect(c.effect());
            helper.assertTrue(effect != null && effect.getAmplifier() >= c.minAmplifier(),
                    stack.getHoverName().getString() + " should give "
                            + c.effect().getRegisteredName() + " " + c.minAmplifier()
                            + "+, got " + effect);
            // Each stack holds a single item and must end empty, which shows the consume path
            // really used the item rather than only applying the effect.
            helper.assertTrue(stack.isEmpty(), stack.getHoverName().getString() + " should be used up");
        }
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void qualityAndComedown(GameTestHelper helper) {
        // Qualität verlängert die Wirkung
        Player poor = helper.makeMockPlayer(GameType.SURVIVAL);
        Player premium = helper.makeMockPlayer(GameType.SURVIVAL);
        ItemStack weak = new ItemStack(ModItems.JOINT.get());
        // Quality is stored as a float data component. 0.1 and 1.0 give the two ends compared
        // below, each used by its own player so that the durations don't mix.
        weak.set(ModMarket.QUALITY.get(), 0.1F);
        ItemStack strong = new ItemStack(ModItems.JOINT.get());
        strong.set(ModMarket.QUALITY.get(), 1.0F);

        consume(poor, weak, false);
        consume(premium, strong, false);

        int durationPoor = poor.getEffect(ModEffects.RELAXED).getDuration();
        int durationPremium = premium.getEffect(ModEffects.RELAXED).getDuration();
        helper.assertTrue(durationPremium > durationPoor,
                "A better joint should last longer: " + durationPoor + " vs " + durationPremium);

        // Khat: das Comedown wird vorgemerkt und kommt zur Zeit dran
        Player user = helper.makeMockPlayer(GameType.SURVIVAL);
        consume(user, new ItemStack(ModItems.KHAT_BUNDLE.get()), false);

        List<Substances.Pending> pending = user.getData(ModEffects.COMEDOWNS);
        // The khat bundle must queue exactly two pending comedowns in the COMEDOWNS data instead
        // of applying them at once.
        helper.assertTrue(pending.size() == 2, "Khat should queue two comedown effects, got " + pending);

        // fällig setzen und den Tick auslösen – wie im Spiel
        user.setData(ModEffects.COMEDOWNS, pending.stream()
                .map(p -> new Substances.Pending(p.effect(), p.duration(), p.amplifier(), 0L)).toList());
        // Each entry was rebuilt with 0 as its last field, which the comment above calls making it
        // due. tickCount is set to 20 before the post-tick event is posted straight to the event
        // bus, once, as one game tick.
        user.tickCount = 20;
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(user));
        // After that single tick the player must have DIG_SLOWDOWN and the queue must be empty.
        helper.assertTrue(user.hasEffect(MobEffects.DIG_SLOWDOWN)
                && user.getData(ModEffects.COMEDOWNS).isEmpty(),
                "The comedown should start when it is due");
        helper.succeed();
    }

    @GameTest(template = EMPTY)
    public static void effectsDoWhatTheySay(GameTestHelper helper) {
        // Taubheit: weniger Schaden kommt an
        Player numb = helper.makeMockPlayer(GameType.SURVIVAL);
        numb.addEffect(new MobEffectInstance(ModEffects.NUMBNESS, 200, 0));
        // A fresh player has 20 health, and 10 generic damage reduced to 8 leaves 12, which is
        // what the check expects within 0.01.
        numb.hurt(numb.damageSources().generic(), 10.0F);
        helper.assertTrue(Math.abs(numb.getHealth() - 12.0F) < 0.01F,
                "Numbness should turn 10 damage into 8, health " + numb.getHealth());

        // Dissoziation: Items nicht mehr nutzen
        Player gone = helper.makeMockPlayer(GameType.SURVIVAL);
        gone.addEffect(new MobEffectInstance(ModEffects.DISSOCIATION, 200, 0));
        // The event is posted straight to the bus; under dissociation the test expects some
        // handler to cancel it.
        var use = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(
                gone, InteractionHand.MAIN_HAND));
        helper.assertTrue(use.isCanceled(), "Dissociated players can't use items");

        // Psychedelika: mehr Erfahrung
        Player tripping = helper.makeMockPlayer(GameType.SURVIVAL);
        tripping.addEffect(new MobEffectInstance(ModEffects.PSYCHEDELIC, 200, 0));
        // 8 points plus 25 percent is 10, so totalExperience must read exactly 10.
        tripping.giveExperiencePoints(8);
        helper.assertTrue(tripping.totalExperience == 10,
                "Psychedelic should add 25 % experience, got " + tripping.totalExperience);
        helper.succeed();
    }
}
