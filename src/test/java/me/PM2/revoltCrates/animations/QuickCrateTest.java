/*
 * Drives the rare crate's quick animation tick by tick on the chest at x 10. Two item stands spawn
 * beside the chest and glide onto it, the lid opens, a tagged prize item appears above the block
 * with a name stand, and after the show everything is removed and the reward is given. The player
 * is freed and the crate unflagged. Later openings check a physical key being used up, a second
 * player being refused while an opening runs unless quick-reopen is set, and an ender chest's lid.
 */
package me.PM2.revoltCrates.animations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.PM2.revoltCrates.CrateOpeningTestBase;
import me.PM2.revoltCrates.RevoltCrates;
import me.PM2.revoltCrates.nbt.backend.NBTItem;

import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class QuickCrateTest extends CrateOpeningTestBase {

    @Test
    void quickOpeningShowsThePrizeOnTheChestGivesItsRewardAndResetsTheCrate() throws Exception {
        Player steve = join("Steve");
        // Counting entities first lets spawnedSince return only what this opening adds.
        int before = world.getSpawnedEntities().size();
        server.rightClickBlock(steve, crate(10)); // with his virtual key
        // The one virtual rare key is spent at the click, before any animation.
        assertEquals(0, data(steve).getCountFor("rare"));
        List<ArmorStand> stands = spawnedSince(before, ArmorStand.class);
        // Exactly two display stands spawn; the prize's name stand comes later.
        assertEquals(2, stands.size());

        // By tick 17 both stands stand on the chest's block column, but the lid stays shut until
        // some tick up to 21.
        server.tick(17);
        for (ArmorStand stand : stands) { // moved from beside the chest onto it
            assertEquals(10, stand.getLocation().getBlockX());
            assertEquals(0, stand.getLocation().getBlockZ());
            assertEquals(Material.DIAMOND_SWORD, stand.getItemInHand().getType());
        }
        assertFalse(crate(10).isLidOpen());
        server.tick(4);
        assertTrue(crate(10).isLidOpen());
        List<Item> items = spawnedSince(before, Item.class);
        assertEquals(1, items.size());
        Item prize = items.get(0);
        // The prize item floats at the block's centre, half a block in on x and z and a block and
        // a half above its corner.
        assertEquals(crate(10).getLocation().add(0.5, 1.5, 0.5), prize.getLocation());
        assertEquals("rare", new NBTItem(prize.getItemStack()).getString("RevoltCratesCrateId"));
        // Index 2 is the first stand spawned after the two display stands: the name stand,
        // labelled with the prize's display name.
        ArmorStand nameStand = spawnedSince(before, ArmorStand.class).get(2);
        assertEquals(prize.getItemStack().getItemMeta().getDisplayName(), nameStand.getCustomName());

        // 101 ticks after the click the whole show is gone, the reward has been handed over and
        // the crate and player are free again.
        server.tick(80);
        assertTrue(prize.isDead() && nameStand.isDead() && stands.get(0).isDead() && stands.get(1).isDead());
        assertFalse(crate(10).isLidOpen());
        assertRewardGiven(steve, prize.getItemStack());
        assertFalse(RevoltCrates.getCrateHandler().findCrate("rare").isFlagged(crate(10).getLocation()));
        assertFalse(data(steve).isBusy());
        assertEquals(CRATE_NAMES, aliveStandNames());
        // The crate's own name stand at x 10 must survive the cleanup.
        assertTrue(world.getEntitiesByClass(ArmorStand.class).stream().anyMatch(stand ->
                "§b§lRare Crate".equals(stand.getCustomName()) && stand.getLocation().getBlockX() == 10));

        // a second opening, with a physical key
        steve.getInventory().setItemInMainHand(key("§bRare Key"));
        before = world.getSpawnedEntities().size();
        server.rightClickBlock(steve, crate(10));
        // The physical key is taken from the hand; with a stack of one the slot becomes air.
        assertEquals(2, spawnedSince(before, ArmorStand.class).size());
        assertEquals(Material.AIR, steve.getInventory().getItemInMainHand().getType());
        assertTrue(data(steve).isBusy());
        server.tick(100);
        assertFalse(data(steve).isBusy());
    }

    @Test
    void aRunningQuickCrateRefusesASecondPlayerUnlessQuickReopenIsSet() throws Exception {
        Player steve = join("Steve");
        Player alex = join("Alex");
        alex.getInventory().setItemInMainHand(key("§bRare Key"));
        server.rightClickBlock(steve, crate(10));
        server.tick(5);
        int before = world.getSpawnedEntities().size();
        server.rightClickBlock(alex, crate(10));
        // Nothing spawns for Alex and his key stays in his hand, so a refused click costs nothing.
        assertEquals(List.of(), spawnedSince(before, ArmorStand.class));
        assertEquals(1, alex.getInventory().getItemInMainHand().getAmount());
        server.tick(100);

        // The option is written to config.yml and only takes effect after the restart reads it.
        setConfig("config.yml", "quick-reopen", true);
        restart();
        // Steve needs a physical key here because the first opening spent his only virtual rare
        // key.
        steve.getInventory().setItemInMainHand(key("§bRare Key"));
        server.rightClickBlock(steve, crate(10));
        server.tick(5);
        before = world.getSpawnedEntities().size();
        server.rightClickBlock(alex, crate(10));
        // With quick-reopen set, Alex's click starts his own opening with two stands while Steve's
        // still runs.
        assertEquals(2, spawnedSince(before, ArmorStand.class).size());
        server.tick(100);
        assertFalse(data(alex).isBusy());
    }

    @Test
    void anEnderChestCrateOpensAndClosesItsLid() {
        // An ender chest must open its lid by tick 21 and close it by tick 101, like a normal
        // chest.
        crate(10).setType(Material.ENDER_CHEST);
        server.rightClickBlock(join("Steve"), crate(10));
        server.tick(21);
        assertTrue(crate(10).isLidOpen());
        server.tick(80);
        assertFalse(crate(10).isLidOpen());
    }
}
