package de.pelderix.plantations.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.api.stress.BlockStressValues;

import de.pelderix.plantations.compat.create.CreateCompat;
import de.pelderix.plantations.compat.create.RotationDriveBlockEntity;
import de.pelderix.plantations.compat.jade.PlantationsJadePlugin;
import de.pelderix.plantations.compat.jei.PlantationsJeiPlugin;

import mcp.mobius.waila.host.WthitHost;
import mezz.jei.host.JeiHost;

import net.minecraft.client.main.Main;
import net.neoforged.fml.ModList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import snownee.jade.host.JadeHost;

/**
 * The compat plugins, called by their host mods' entry points over the started client: what each
 * registers is read back from the host's registration objects.
 */
class CompatPluginsTest {

    @BeforeAll
    static void start() {
        // Create is marked present before the mod is constructed, as the loader would find it.
        ModList.get().setLoaded("create", true);
        Main.start();
    }

    @Test
    void jeiShowsTheProcessesWithTheirStations() {
        JeiHost jei = JeiHost.load(new PlantationsJeiPlugin());
        assertFalse(jei.categories.isEmpty(), "no categories");
        assertTrue(jei.recipes.values().stream().anyMatch(list -> !list.isEmpty()), "no recipes shown");
        assertTrue(jei.catalysts.values().stream().allMatch(list -> !list.isEmpty()), "a category without its station");
    }

    @Test
    void tooltipPluginsRegisterTheirProviders() {
        assertFalse(JadeHost.load(new PlantationsJadePlugin()).blockComponents.isEmpty(), "Jade: no block tooltips");
        // WTHIT finds the plugin through the mod's wthit_plugins.json.
        ModList.get().setLoaded("wthit", true);
        assertFalse(WthitHost.load().components.isEmpty(), "WTHIT: no block tooltips");
    }

    @Test
    void createRegistersTheRotationDriveAndItsStress() {
        assertEquals(RotationDriveBlockEntity.STRESS_PER_RPM,
                BlockStressValues.IMPACTS.get(CreateCompat.DRIVE.get()).getAsDouble());
    }
}
