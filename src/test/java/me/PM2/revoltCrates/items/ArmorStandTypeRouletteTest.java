/*
 * Checks that fromMaterial maps a sword and a pickaxe to TOOL, a chest to BLOCK, and a plain item,
 * air or a null material to DEFAULT.
 */
package me.PM2.revoltCrates.items;

import static me.PM2.revoltCrates.items.ArmorStandTypeRoulette.fromMaterial;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class ArmorStandTypeRouletteTest {

    @Test
    void fromMaterialPicksToolsThenBlocksElseTheDefaultAndNeverNull() {
        assertEquals(ArmorStandTypeRoulette.TOOL, fromMaterial(Material.DIAMOND_SWORD));
        assertEquals(ArmorStandTypeRoulette.TOOL, fromMaterial(Material.DIAMOND_PICKAXE));
        assertEquals(ArmorStandTypeRoulette.BLOCK, fromMaterial(Material.CHEST));
        assertEquals(ArmorStandTypeRoulette.DEFAULT, fromMaterial(Material.DIAMOND));
        assertEquals(ArmorStandTypeRoulette.DEFAULT, fromMaterial(Material.AIR));
        // A null material must give DEFAULT rather than an exception.
        assertEquals(ArmorStandTypeRoulette.DEFAULT, fromMaterial(null));
    }
}
