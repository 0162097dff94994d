/*
 * Runs the legendary crate's roulette with two distinct rewards and watches the wheel until it
 * stops. The opening removes the crate block and spawns 14 tagged prize stands, 14 matching
 * labels, two textured heads, and the crate name with a greeting. Each tick the loop records which
 * prize is nearest the left head and whether the wheel moved. The player must then receive the
 * prize that was nearest at the end, and the block, the stands and the player's state must all be
 * restored. A second opening checks that the chest comes back after a full run.
 */
package me.PM2.revoltCrates.animations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import me.PM2.revoltCrates.CrateOpeningTestBase;
import me.PM2.revoltCrates.nbt.backend.NBTItem;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.stub.StandInSkullMeta;
import org.junit.jupiter.api.Test;

class RouletteAnimationTest extends CrateOpeningTestBase {

    @Test
    void rouletteSpinsSlowsStopsAndGivesThePrizeUnderThePointer() throws Exception {
        // two rewards that differ in item and message, so the winner's effect tells which prize won
        setConfig("config.yml", "crates.legendary.rewards", List.of("diamonds", "sword"));
        // The restart is needed for the new reward list to be read.
        restart();
        Player steve = join("Steve");
        steve.getInventory().setItemInMainHand(key("§6Legendary Key"));
        int before = world.getSpawnedEntities().size();
        server.rightClickBlock(steve, crate(20));
        // The chest block is cleared while the wheel runs and put back at the end.
        assertEquals(Material.AIR, crate(20).getType());

        List<ArmorStand> stands = spawnedSince(before, ArmorStand.class);
        List<ArmorStand> prizes = stands.stream().filter(s -> s.getItemInHand().getType() != Material.AIR).collect(Collectors.toList());
        // Stands holding an item are the wheel's prizes; each carries a reward id and the crate
        // id.
        assertEquals(14, prizes.size());
        for (ArmorStand prize : prizes) {
            assertFalse(rewardId(prize.getItemInHand()).isEmpty());
            assertEquals("legendary", new NBTItem(prize.getItemInHand()).getString("RevoltCratesCrateId"));
        }
        // The 14 stands after the prizes are their labels, in the same order as the prizes they
        // name.
        assertEquals(prizes.stream().map(s -> s.getItemInHand().getItemMeta().getDisplayName()).collect(Collectors.toList()),
                stands.subList(14, 28).stream().map(ArmorStand::getCustomName).collect(Collectors.toList()));
        List<ArmorStand> heads = stands.stream().filter(s -> s.getHelmet().getType() == Material.PLAYER_HEAD).collect(Collectors.toList());
        assertEquals(2, heads.size());
        for (ArmorStand head : heads) {
            // Each head needs a non-empty textures property to show a skin.
            assertFalse(((StandInSkullMeta) head.getHelmet().getItemMeta()).getProfile().getProperties().get("textures").isEmpty());
        }
        assertEquals(List.of("§6§lLegendary Crate", "§7Good luck, Steve!"),
                stands.subList(30, stands.size()).stream().map(ArmorStand::getCustomName).collect(Collectors.toList()));

        // the pointer is the left head; the prize nearest to it when the wheel stops wins
        ArmorStand pointer = heads.get(0);
        // The winner is read before each tick, so when the pointer dies it holds the prize nearest
        // at the last tick of the spin.
        ItemStack winner = null;
        List<Boolean> moved = new ArrayList<>();
        // The 1000-tick cap ends the loop even if the animation never finishes.
        while (!pointer.isDead() && moved.size() < 1000) {
            winner = prizes.stream().min(Comparator.comparingDouble(s -> s.getLocation().distanceSquared(pointer.getLocation()))).get().getItemInHand();
            Location last = prizes.get(0).getLocation();
            server.tick();
            // Movement is judged by the first prize alone; the wheel moves all prizes together.
            moved.add(!last.equals(prizes.get(0).getLocation()));
        }
        assertTrue(pointer.isDead());
        int size = moved.size();
        // More moving ticks among the first ten than among the last ten shows the wheel slowing
        // down before it stops.
        assertTrue(moved.subList(0, 10).stream().filter(m -> m).count() > moved.subList(size - 10, size).stream().filter(m -> m).count(), moved::toString);

        assertRewardGiven(steve, winner);
        assertTrue(stands.stream().allMatch(ArmorStand::isDead));
        assertEquals(CRATE_NAMES, aliveStandNames());
        assertEquals(Material.CHEST, crate(20).getType());
        assertFalse(data(steve).isBusy());

        steve.getInventory().setItemInMainHand(key("§6Legendary Key"));
        server.rightClickBlock(steve, crate(20));
        assertEquals(Material.AIR, crate(20).getType());
        assertTrue(data(steve).isBusy());
        // 400 ticks are enough for a full second spin to end and bring back the chest.
        server.tick(400);
        assertEquals(Material.CHEST, crate(20).getType());
    }
}
