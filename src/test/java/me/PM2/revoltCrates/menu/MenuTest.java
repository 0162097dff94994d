/*
 * Exercises the admin menus and the crate preview through simulated clicks. Ops get the admin menu
 * from /revoltcrates, while other players get a message and no menu. Menu buttons navigate between
 * the admin, rewards and drop menus, and every other click is cancelled. Items dropped into the
 * drop menu become saved rewards with generated ids and are returned to the player. Saving writes
 * loaded rewards back to rewards.yml, and the left-click preview needs the crate's permission or a
 * bypass.
 */
package me.PM2.revoltCrates.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import me.PM2.revoltCrates.PluginTestBase;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class MenuTest extends PluginTestBase {

    /**
     * Opens the admin menu as an op; later clicks depend on it being the open inventory.
     */
    private Player admin() {
        Player p = join("Steve");
        p.setOp(true);
        server.command(p, "/revoltcrates");
        return p;
    }

    private String title(Player p) {
        return p.getOpenInventory().getTitle();
    }

    private ItemStack top(Player p, int slot) {
        return p.getOpenInventory().getTopInventory().getItem(slot);
    }

    /**
     * Both bounds are inclusive, so 10 to 13 yields four materials.
     */
    private List<Material> types(Player p, int from, int to) {
        return IntStream.rangeClosed(from, to).mapToObj(i -> top(p, i).getType()).collect(Collectors.toList());
    }

    private YamlConfiguration rewardsFile() {
        return YamlConfiguration.loadConfiguration(new File(dataFolder, "rewards.yml"));
    }

    /**
     * The item is put in the main hand first and then placed into the menu slot.
     */
    private void drop(Player p, int slot, ItemStack item) {
        p.getInventory().setItemInMainHand(item);
        server.placeHeldItem(p, slot);
    }

    @Test
    void adminCommandIsForOpsAndMenuButtonsNavigateWithCancelledClicks() {
        Player alex = join("Alex");
        server.command(alex, "/revoltcrates");
        // A non-op keeps the default crafting view and gets a message instead.
        assertEquals("Crafting", title(alex));
        assertFalse(alex.getMessages().isEmpty());

        Player p = admin();
        assertEquals("§8Crates Admin", title(p));
        server.clickSlot(p, 16); // decoration: nothing picked up
        assertEquals(Material.AIR, p.getItemOnCursor().getType());
        // The decoration stays in its slot, so the click was cancelled.
        assertEquals(Material.CHEST, top(p, 16).getType());

        server.clickSlot(p, 13);
        assertEquals("§8Rewards Page 1", title(p));
        // Rewards fill slots 10 to 13 in the reward map's order.
        assertEquals(List.of(Material.DIAMOND, Material.PAPER, Material.GOLD_INGOT, Material.DIAMOND_SWORD), types(p, 10, 13));
        assertEquals("§esword", top(p, 13).getItemMeta().getDisplayName());
        List<String> swordLore = top(p, 13).getItemMeta().getLore();
        // A reward's lore lists each crate that holds it and no other.
        assertTrue(swordLore.contains("§8- §frare") && swordLore.contains("§8- §flegendary"), swordLore.toString());
        assertFalse(swordLore.contains("§8- §fbasic"));
        server.clickSlot(p, 4);
        assertEquals(Material.AIR, p.getItemOnCursor().getType());
        // The menu is taken from the player's data so its click handler can be called for slots
        // directly.
        MenuBuilder rewardsMenu = plugin.getPlayerDataHandler().findPlayerData(p.getUniqueId()).getMenu();
        rewardsMenu.onClick(2); // the one page has no arrows: the empty slots do nothing
        rewardsMenu.onClick(6);
        assertEquals("§8Rewards Page 1", title(p));

        // Slot 9 returns to the admin menu, and slot 27 there closes it.
        server.clickSlot(p, 9);
        assertEquals("§8Crates Admin", title(p));
        server.clickSlot(p, 27);
        assertEquals("Crafting", title(p));
    }

    @Test
    void droppedItemsBecomeSavedRewardsWithUniqueIdsAndComeBack() {
        Player p = admin();
        server.clickSlot(p, 13);
        // Slot 5 of the rewards menu opens the drop menu.
        server.clickSlot(p, 5);
        assertEquals("§8Drop New Rewards", title(p));
        ItemStack gem = new ItemStack(Material.EMERALD, 5);
        ItemMeta meta = gem.getItemMeta();
        meta.setDisplayName("§aMenu Gem");
        gem.setItemMeta(meta);
        drop(p, 3, gem.clone());
        // The second stack has the same name, so it needs a counted-up id.
        gem.setAmount(2);
        drop(p, 4, gem.clone());
        drop(p, 5, new ItemStack(Material.NETHERITE_SCRAP));

        server.clickSlot(p, 52); // ids: colourless name without spaces, counted up; else the material
        assertEquals("§8Rewards Page 1", title(p));
        // Both emerald stacks come back merged, 5 plus 2 giving 7, in the first slot, and the
        // scrap in the next.
        assertEquals(7, p.getInventory().getItem(0).getAmount());
        assertEquals("§aMenu Gem", p.getInventory().getItem(0).getItemMeta().getDisplayName());
        assertEquals(Material.NETHERITE_SCRAP, p.getInventory().getItem(1).getType());
        YamlConfiguration file = rewardsFile();
        // The name without colour or space gives MenuGem, the second one MenuGem1, and the unnamed
        // scrap its lower-case material.
        String[] ids = {"MenuGem", "MenuGem1", "netherite_scrap"};
        for (String id : ids) {
            assertTrue(file.getBoolean("rewards." + id + ".giveItemEnabled"), id);
            assertTrue(file.isList("rewards." + id + ".commands"), id);
            // New rewards give their item, start with a command list and have weight 10.
            assertEquals(10, file.getInt("rewards." + id + ".weight"), id);
        }
        assertEquals("EMERALD", file.getString("rewards.MenuGem1.material"));
        assertEquals(2, file.getInt("rewards.MenuGem1.amount"));

        // The reload button sits in the first slot of the bottom row.
        server.clickSlot(p, p.getOpenInventory().getTopInventory().getSize() - 9); // reload
        assertEquals("§8Rewards Page 1", title(p));
        for (int i = 0; i < ids.length; i++) {
            // The new rewards follow the four shipped ones, from slot 14 on.
            assertEquals("§e" + ids[i], top(p, 14 + i).getItemMeta().getDisplayName());
        }
        // After a restart the ids load from rewards.yml, so they were written to disk.
        restart();
        assertTrue(plugin.getRewardMap().keySet().containsAll(List.of(ids)));
    }

    @Test
    void dragAndDropExitReturnsTheItemsWithoutCreatingRewards() {
        Player p = admin();
        server.clickSlot(p, 13);
        server.clickSlot(p, 5);
        drop(p, 3, new ItemStack(Material.EMERALD, 5));

        // Slot 53 leaves the drop menu and hands the item back unchanged.
        server.clickSlot(p, 53);
        assertEquals("§8Rewards Page 1", title(p));
        assertEquals(new ItemStack(Material.EMERALD, 5), p.getInventory().getItem(0));
        // No reward was written; the file keeps only the four shipped keys.
        assertEquals(Set.of("diamonds", "money", "gold", "sword"), rewardsFile().getConfigurationSection("rewards").getKeys(false));
    }

    @Test
    void rewardsMenuSaveWritesTheLoadedRewardsBackToTheFile() throws Exception {
        YamlConfiguration file = rewardsFile();
        // The sword is removed from the file while the plug-in still holds it in memory.
        file.set("rewards.sword", null);
        file.save(new File(dataFolder, "rewards.yml"));

        Player p = admin();
        server.clickSlot(p, 13);
        // Slot 0 saves the loaded rewards, so the sword is written back with its weight and
        // enchantment.
        server.clickSlot(p, 0);
        file = rewardsFile();
        assertEquals("DIAMOND_SWORD", file.getString("rewards.sword.material"));
        assertEquals(1, file.getInt("rewards.sword.weight"));
        assertEquals(List.of("DAMAGE_ALL;3"), file.getStringList("rewards.sword.enchantments"));
    }

    @Test
    void leftClickPreviewNeedsThePermissionListsTheCrateRewardsAndCancelsClicks() {
        Player p = join("Steve");
        // Without permission a left click opens no preview.
        server.leftClickBlock(p, crate(10));
        assertEquals("Crafting", title(p));
        p.addPermission("quick"); // the rare crate's permission is its animation
        server.leftClickBlock(p, crate(10));
        assertEquals("§8Rare Crate Rewards", title(p));
        assertEquals("§bThree Diamonds", top(p, 0).getItemMeta().getDisplayName());
        // A reward with no lore shows an item with no lore.
        assertNull(top(p, 0).getItemMeta().getLore());
        assertEquals("§cSharp Sword", top(p, 2).getItemMeta().getDisplayName());
        assertEquals(List.of("§7The rarest prize of this crate"), top(p, 2).getItemMeta().getLore());
        server.closeInventory(p);

        // The bypass permission opens the basic preview without that crate's own permission.
        p.addPermission("revoltcrates.preview.bypass");
        server.leftClickBlock(p, crate(0));
        assertEquals("§8Basic Crate Rewards", title(p));
        assertEquals(List.of(Material.DIAMOND, Material.PAPER, Material.GOLD_INGOT), types(p, 0, 2));
        // The basic crate has three rewards, so slot 3 stays empty.
        assertNull(top(p, 3));
        // The click is cancelled: nothing reaches the cursor and the paper stays.
        server.clickSlot(p, 1);
        assertEquals(Material.AIR, p.getItemOnCursor().getType());
        assertEquals(Material.PAPER, top(p, 1).getType());
    }
}
