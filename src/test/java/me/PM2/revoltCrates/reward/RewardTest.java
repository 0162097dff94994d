/*
 * Checks placeholder filling, console command dispatch and weighted prize lists using the shipped
 * rewards. The player name is filled in for both player placeholders. A random placeholder gives a
 * number from the lower bound up to but not including the upper one, in either order of bounds,
 * and equal bounds give that one number. Running a reward's commands dispatches each as the
 * console. The basic crate's prize list holds each reward as many times as its weight.
 */
package me.PM2.revoltCrates.reward;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.PM2.revoltCrates.PluginTestBase;
import me.PM2.revoltCrates.RevoltCrates;
import me.PM2.revoltCrates.nbt.backend.NBTItem;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class RewardTest extends PluginTestBase {

    /**
     * Two hundred draws make a value outside the range likely to show up; each must be a bare
     * number with min at most n and n below maxExclusive.
     */
    private void assertRandomIn(Reward reward, Player p, String placeholder, int min, int maxExclusive) {
        for (int i = 0; i < 200; i++) {
            String out = reward.replacePlaceholders(p, "n " + placeholder + " end");
            assertTrue(out.matches("n \\d+ end"), out);
            int n = Integer.parseInt(out.split(" ")[1]);
            assertTrue(n >= min && n < maxExclusive, placeholder + " gave " + n);
        }
    }

    @Test
    void placeholdersAreReplaced() {
        Player steve = join("Steve");
        Reward money = plugin.getRewardMap().get("money");
        assertEquals("give Steve to Steve", money.replacePlaceholders(steve, "give %player% to %player_name%"));
        assertRandomIn(money, steve, "%random_3-7%", 3, 7);
        // Swapped bounds give the same range, 3 to 6.
        assertRandomIn(money, steve, "%random_7-3%", 3, 7);
        // Equal bounds always give the one value.
        assertEquals("n 5 end", money.replacePlaceholders(steve, "n %random_5-5% end"));
    }

    @Test
    void runCommandsDispatchesEachCommandAsTheConsoleWithThePlayer() {
        Player steve = join("Steve");
        plugin.getRewardMap().get("gold").runCommands(steve);
        plugin.getRewardMap().get("money").runCommands(steve);
        List<String> commands = server.getConsoleCommands();
        // Gold and money have one command each, dispatched in call order.
        assertEquals(2, commands.size(), commands.toString());
        assertEquals("say Steve found a pile of gold", commands.get(0));
        assertTrue(commands.get(1).matches("eco give Steve \\d+"), commands.get(1));
        int n = Integer.parseInt(commands.get(1).substring("eco give Steve ".length()));
        assertTrue(n >= 100 && n < 500, commands.get(1));
    }

    @Test
    void prizeListHoldsEachRewardAsOftenAsItsWeight() {
        Map<String, Integer> counts = new TreeMap<>();
        for (ItemStack prize : RevoltCrates.getCrateHandler().findCrate("basic").getPrizeItems(join("Steve"))) {
            NBTItem nbt = new NBTItem(prize);
            assertEquals("basic", nbt.getString("RevoltCratesCrateId"));
            counts.merge(nbt.getString("RevoltCratesRewardId"), 1, Integer::sum);
        }
        // Weights 3, 2 and 2 give a list of seven prizes, each tagged with the basic crate's id.
        assertEquals(Map.of("diamonds", 3, "money", 2, "gold", 2), counts);
    }
}
