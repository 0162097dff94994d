/*
 * Drives the mystery crate at x 30, where the player clicks hidden boxes to reveal prizes. An
 * opening clears the chest block, runs an announce command and spawns five invisible chest-headed
 * boxes. Only the opener's clicks count, each box counts once, and two reveals end the opening.
 * The prizes, their messages and their commands then go to the player. A third test shows an
 * untouched opening ending at its timeout with only the one opened box paid out.
 */
package me.PM2.revoltCrates.listeners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import me.PM2.revoltCrates.CrateOpeningTestBase;

import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class MysteryOpeningTest extends CrateOpeningTestBase {

    /**
     * Shared by open and assertEnded; each call to open replaces stands.
     */
    private Player steve;
    private List<ArmorStand> stands;

    /**
     * Gives Steve a mystery key, clicks the crate and keeps every stand this opening spawned; the
     * boxes returned are the stands wearing a chest.
     */
    private List<ArmorStand> open() {
        steve.getInventory().setItemInMainHand(key("§dMystery Key"));
        int before = world.getSpawnedEntities().size();
        server.rightClickBlock(steve, crate(30));
        stands = spawnedSince(before, ArmorStand.class);
        return stands.stream().filter(s -> s.getHelmet().getType() == Material.CHEST).collect(Collectors.toList());
    }

    /**
     * Every stand of the opening must be dead, the block restored, Steve free and only the crates'
     * own name stands left.
     */
    private void assertEnded() {
        assertTrue(stands.stream().allMatch(ArmorStand::isDead));
        server.tick(40); // the block is put back by the poll that runs every 20 ticks
        assertEquals(Material.CHEST, crate(30).getType());
        assertFalse(data(steve).isBusy());
        assertEquals(CRATE_NAMES, aliveStandNames());
    }

    @Test
    void clickedBoxesRevealPrizesAndTheOpeningEndsAfterTheAllowedTwo() throws Exception {
        setConfig("config.yml", "crates.mystic.rewards", List.of("diamonds", "gold"));
        restart();
        steve = join("Steve");
        Player alex = join("Alex");
        List<ArmorStand> boxes = open();
        assertEquals(Material.AIR, crate(30).getType());
        // Opening the crate runs its announce command once, with the player's name filled in.
        assertEquals(List.of("say Steve opens a mystery crate"), server.getConsoleCommands());
        // Five boxes, all hidden, so only their chest heads are seen.
        assertEquals(5, boxes.size());
        assertTrue(boxes.stream().noneMatch(ArmorStand::isVisible));
        List<String> names = stands.stream().map(ArmorStand::getCustomName).collect(Collectors.toList());
        assertTrue(names.containsAll(List.of("§d§lMystery Crate", "§7Steve, click the boxes to reveal your prizes")), names::toString);

        server.rightClickEntity(steve, boxes.get(0));
        server.rightClickEntity(steve, boxes.get(0)); // the same box again
        server.rightClickEntity(alex, boxes.get(1)); // not his opening
        // Ten ticks after the clicks only box 0 holds a prize; Alex's click on box 1 did nothing.
        server.tick(10);
        ItemStack first = boxes.get(0).getItemInHand();
        assertFalse(rewardId(first).isEmpty());
        assertEquals(Material.AIR, boxes.get(1).getItemInHand().getType());
        server.tick(20);
        // Thirty ticks on, box 0 is still alive because one reveal of the two has been used.
        assertFalse(boxes.get(0).isDead()); // only one box counted so far

        server.rightClickEntity(steve, boxes.get(1));
        // The click on box 2 exceeds the limit of two and reveals nothing.
        server.rightClickEntity(steve, boxes.get(2)); // beyond the two allowed
        server.tick(10);
        ItemStack second = boxes.get(1).getItemInHand();
        assertFalse(rewardId(second).isEmpty());
        assertEquals(Material.AIR, boxes.get(2).getItemInHand().getType());
        server.tick(10);

        // The two prizes are added with their ids removed, so a second stack of the same item
        // merges as the player's own inventory would merge it.
        Inventory expected = server.createInventory(null, 36); // stacks the prizes as the player's inventory does
        expected.addItem(untagged(first), untagged(second));
        assertEquals(Arrays.stream(expected.getContents()).filter(Objects::nonNull).collect(Collectors.toList()), inventoryItems(steve));
        // Messages and console commands must come from both prizes in reveal order, after the
        // announce command.
        assertEquals(messagesOf(first, second), steve.getMessages());
        List<String> commands = new ArrayList<>(List.of("say Steve opens a mystery crate"));
        commands.addAll(commandsOf(steve, first, second));
        assertEquals(commands, server.getConsoleCommands());
        assertEnded();

        // A fresh opening yields five new boxes, so the ended one left no state behind.
        assertEquals(5, open().size());
    }

    @Test
    void rewardCommandsGetTheirRandomNumberFilledIn() throws Exception {
        setConfig("config.yml", "crates.mystic.rewards", List.of("money")); // money: command 'eco give %player% %random_100-500%', no item
        restart();
        steve = join("Steve");
        List<ArmorStand> boxes = open();
        server.rightClickEntity(steve, boxes.get(0));
        server.rightClickEntity(steve, boxes.get(1));
        server.tick(30);
        assertEquals(List.of(), inventoryItems(steve));
        List<String> commands = server.getConsoleCommands();
        // Three commands: the announce plus one per revealed box.
        assertEquals(3, commands.size(), commands::toString);
        assertTrue(commands.subList(1, 3).stream().allMatch(c -> c.matches("eco give Steve \\d+")), commands::toString);
    }

    @Test
    void anOpeningLeftAloneEndsAtTheTimeoutAndHandsOutTheOpenedBox() throws Exception {
        steve = join("Steve");
        List<ArmorStand> boxes = open();
        server.rightClickEntity(steve, boxes.get(0));
        // 590 ticks after the click box 0 still stands; by 600 the timeout has ended the opening
        // and paid only the revealed prize.
        server.tick(590);
        assertFalse(boxes.get(0).isDead());
        ItemStack prize = boxes.get(0).getItemInHand();
        server.tick(10);
        assertEquals(messagesOf(prize), steve.getMessages());
        assertEnded();
    }
}
