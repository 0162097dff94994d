package me.PM2.revoltCrates.menu;

import java.util.ArrayList;
import java.util.List;

import me.PM2.revoltCrates.RevoltCrates;
import me.PM2.revoltCrates.gui.CRewards;
import me.PM2.revoltCrates.gui.GUICreator;
import me.PM2.revoltCrates.gui.ItemBuilder;
import me.PM2.revoltCrates.reward.Reward;
import me.PM2.revoltCrates.utils.SkullProfile;
import me.PM2.revoltCrates.utils.Utils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DragAndDropMenu extends MenuBuilder {

    /**
     * Constructor.
     *
     * @param plugin     - Plugin
     * @param player     - Player
     * @param parent     - Parent Menu
     * @param utils      - Utils
     */
    public DragAndDropMenu(RevoltCrates plugin, Player player, MenuBuilder parent, Utils utils) {
        super(plugin, player, parent, strings[1], utils);
    }
    private static final String[] strings;
    // Unpacks the string table: two packed blocks, each a series of length-prefixed chunks
    static {
        String[] decoded = new String[11];
        int count = 0;
        String data = "";
        int length = data.length();
        char chunkLength = '\u0017';
        int key = 7;
        boolean secondPart = false;
        int pos = -1;
        while (true) {
            pos++;
            decoded[count++] = decode(key, toChars(data.substring(pos, pos + chunkLength)));
            pos += chunkLength;
            if (pos < length) {
                chunkLength = data.charAt(pos);
            } else if (!secondPart) {
                data = "";
                length = data.length();
                chunkLength = '\u00b0';
                key = 10;
                secondPart = true;
                pos = -1;
            } else {
                break;
            }
        }
        strings = decoded;
    }

    @Override
    public boolean canHandle(String invName, String btnName) {
        return false;
    }

    @Override
    public void onClick(int index) {
        // Last slot: hand every placed item back and return to the parent menu
        if (index == getGui().getInventory().getSize() - 1) {
            for (int i = 0; i < getGui().getInventory().getSize() - 2; i++) {
                ItemStack item = getGui().getInventory().getItem(i);

                if (item != null && !item.getType().equals(Material.AIR)) {
                    utils.giveItem(getPlayer(), item);
                }
            }

            refreshParent();
            return;
        }

        // Only the second to last slot turns the placed items into rewards
        if (index != getGui().getInventory().getSize() - 2) {
            return;
        }

        for (int i = 0; i < getGui().getInventory().getSize() - 2; i++) {
            ItemStack item = getGui().getInventory().getItem(i);

            if (item != null && !item.getType().equals(Material.AIR)) {
                String id = createRewardId(item);
                CRewards.rewardIds.add(id);
                Reward reward = new Reward(getPlugin(), id, utils);
                reward.setChance(10);
                reward.setCommands(new ArrayList<String>());
                reward.setMessages(new ArrayList<String>());
                reward.setGiveItem(true);
                reward.setShowLore(true);
                reward.getItems().add(item);
                ItemBuilder builder = new ItemBuilder(item);
                List lore = builder.getLore();
                if (lore != null && lore.isEmpty()) {
                    reward.setShowLore(false);
                }
                reward.setDisplayItem(builder);
                reward.setDisplayName(id);
                reward.save();
            }

            utils.giveItem(getPlayer(), item);
        }

        refreshParent();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void refresh() {
        GUICreator gui = createGui(54);

        ItemStack swordsItem;
        ItemStack redArrowItem;

        if (utils.isLegacy()) {
            swordsItem = new ItemBuilder(Material.valueOf(strings[7]), 1, (byte) 3)
                    .setName(strings[5])
                    .setLore(new String[]{strings[8]})
                    .addLore("")
                    .addLore(strings[3])
                    .build();
            (new SkullProfile(strings[9])).applyTo(swordsItem);

            redArrowItem = new ItemBuilder(Material.valueOf(strings[7]), 1, (byte) 3)
                    .setLore(new String[]{strings[2]})
                    .addLore(strings[4])
                    .setName(strings[0])
                    .build();
            (new SkullProfile(strings[10])).applyTo(redArrowItem);
        } else {
            swordsItem = new ItemBuilder(Material.valueOf(strings[6]))
                    .setName(strings[5])
                    .setLore(new String[]{strings[8]})
                    .addLore("")
                    .addLore(strings[3])
                    .build();
            (new SkullProfile(strings[9])).applyTo(swordsItem);

            redArrowItem = new ItemBuilder(Material.valueOf(strings[6]))
                    .setLore(new String[]{strings[2]})
                    .addLore(strings[4])
                    .setName(strings[0])
                    .build();
            (new SkullProfile(strings[10])).applyTo(redArrowItem);
        }

        gui.setItem2(53, swordsItem);
        gui.setItem2(52, redArrowItem);

        gui.open();
        openMenu();
    }

    public String createRewardId(ItemStack item) {
        String displayName = utils.stripColor(item.hasItemMeta() && item.getItemMeta().hasDisplayName()
                ? item.getItemMeta().getDisplayName()
                : item.getType().name().toLowerCase());
        displayName = displayName.replaceAll(" ", "");

        // Append a counter until the id is not taken yet
        for (int i = 0;; i++) {
            String id = displayName + (i == 0 ? "" : i);

            if (!CRewards.exists(getPlugin(), id)) {
                return id;
            }
        }
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();

        if (chars.length < 2)
            chars[0] ^= 0x4D;

        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;

            switch (index % 7) {
            case 1:
                mask = 0x69;
                break;

            case 2:
                mask = 21;
                break;

            case 3:
                mask = 45;
                break;

            case 4:
                mask = 125;
                break;

            case 5:
                mask = 52;
                break;

            case 6:
                mask = 77;
                break;

            default:
                mask = 75;
                break;
            }

            chars[index] ^= (key ^ mask);
        }

        return new String(chars).intern();
    }
}
