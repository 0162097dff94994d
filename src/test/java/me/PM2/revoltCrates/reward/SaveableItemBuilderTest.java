/*
 * Checks that SaveableItemBuilder writes an item's material, amount, name, lore, enchantments and
 * potion effects into a config section and rebuilds an equal item from it. Each test starts on a
 * new server and builds items with ItemBuilder and the compressed enchantment and potion helpers.
 * It then passes them through saveAndReread, so every assertion sees only what the file on disk
 * holds, first as raw keys and then as loaded stacks.
 */
package me.PM2.revoltCrates.reward;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.util.List;

import me.PM2.revoltCrates.config.SimpleConfig;
import me.PM2.revoltCrates.gui.ItemBuilder;
import me.PM2.revoltCrates.utils.CompressedEnchantment;
import me.PM2.revoltCrates.utils.CompressedPotionEffect;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SaveableItemBuilderTest {
    /**
     * JUnit gives each test its own empty folder, so items.yml never holds entries left by another
     * test.
     */
    @TempDir
    File dir;

    @BeforeEach
    void installServer() {
        // A new server replaces Bukkit's current one and drops all registered listeners before
        // each test.
        Server.create();
    }

    /** Saves each builder under items.<index>, writes the file, and loads them back from a fresh read. */
    private SimpleConfig saveAndReread(ItemBuilder... builders) {
        File file = new File(dir, "items.yml");
        SimpleConfig config = new SimpleConfig(file);
        for (int i = 0; i < builders.length; i++) {
            new SaveableItemBuilder(builders[i]).save(config, "items.i" + i, false);
        }
        config.saveConfig();
        return new SimpleConfig(file);
    }

    @Test
    void saveAndLoadKeepMaterialAmountNameLoreEnchantmentsAndPotions() {
        ItemBuilder sword = new ItemBuilder(Material.DIAMOND_SWORD, 1).setName("&cBlade").setLore("&7first", "second");
        sword.getItemStack().addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 3);
        ItemBuilder book = new ItemBuilder(Material.ENCHANTED_BOOK, 2);
        CompressedEnchantment.fromString("unbreaking;2").applyTo(book);
        ItemBuilder potion = new ItemBuilder(Material.POTION, 1);
        CompressedPotionEffect.fromString("SPEED;200;1").applyTo(potion.getItemStack());

        SimpleConfig read = saveAndReread(sword, book, potion);
        assertEquals("DIAMOND_SWORD", read.getString("items.i0.material"));
        // The &7 code is saved already translated to the section sign, and the uncoloured second
        // line is kept as given.
        assertEquals(List.of("§7first", "second"), read.getStringList("items.i0.lore"));
        assertEquals(List.of("DAMAGE_ALL;3"), read.getStringList("items.i0.enchantments"));
        // The book was given the modern key unbreaking, yet the file holds the Bukkit constant
        // name DURABILITY with its level.
        assertEquals(List.of("DURABILITY;2"), read.getStringList("items.i1.enchantments"));
        assertEquals(List.of("SPEED;200;1"), read.getStringList("items.i2.potions"));

        ItemBuilder[] originals = {sword, book, potion};
        for (int i = 0; i < originals.length; i++) {
            ItemStack loaded = SaveableItemBuilder.load(read.getConfigurationSection("items.i" + i)).getItemStack();
            // ItemStack equality covers the meta too, so every saved property has to come back for
            // these to match.
            assertEquals(originals[i].getItemStack(), loaded, "item " + i);
        }
    }

    @Test
    void emptyKeysAreLeftOutAndAMissingSectionLoadsAsOneStone() {
        SimpleConfig read = saveAndReread(new ItemBuilder(Material.EMERALD, 5));
        assertEquals(5, read.getInt("items.i0.amount"));
        for (String key : new String[]{"name", "lore", "enchantments", "potions"}) {
            assertFalse(read.contains("items.i0." + key), key);
        }
        assertEquals(new ItemStack(Material.EMERALD, 5), SaveableItemBuilder.load(read.getConfigurationSection("items.i0")).getItemStack());
        // With no section at all, load falls back to a single stone.
        assertEquals(new ItemStack(Material.STONE, 1), SaveableItemBuilder.load(null).getItemStack());
    }
}
