package me.PM2.revoltCrates.menu;

import java.util.Iterator;

import me.PM2.revoltCrates.RevoltCrates;
import me.PM2.revoltCrates.cratesHandler.Crate;
import me.PM2.revoltCrates.gui.GUICreator;
import me.PM2.revoltCrates.nbt.backend.NBTItem;
import me.PM2.revoltCrates.reward.Reward;
import me.PM2.revoltCrates.utils.Utils;
import me.PM2.revoltCrates.uuidHandler.PlayerData;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RewardPreview extends MenuBuilder {
    private static final String[] STRINGS;

    RevoltCrates plugin;
    Utils utils;
    Crate crate;
    int slot = 0;

    static {
        final String[] strings = new String[3];
        int index = 0;
        final String s = "K_oh\r\u001b(|Kk{\u000f\u0007iNZl\u0001\u00086\u001bkYIu\u0004\u0019\"k]K\u007f\u001bC1kYIs\r\u001ao{EO{\u001b\u001e";
        final int length = "K_oh\r\u001b(|Kk{\u000f\u0007iNZl\u0001\u00086\u001bkYIu\u0004\u0019\"k]K\u007f\u001bC1kYIs\r\u001ao{EO{\u001b\u001e".length();
        int n = 12;
        int i = -1;
        while (true) {
            i++;
            strings[index++] = xorDecrypt(9, toXoredChars(s.substring(i, i + n)));
            if ((i += n) >= length) {
                break;
            }
            n = s.charAt(i);
        }
        STRINGS = strings;
    }

    public RewardPreview(RevoltCrates plugin, Player player, MenuBuilder parent, String title, Utils utils, Crate crate) {
        super(plugin, player, parent, crate.getMenuTitle(), utils);
        if (!player.isOp()
                && !player.hasPermission(crate.getOpenAnimation())
                && !player.hasPermission(STRINGS[2])
                && !crate.getOpenAnimation().equals("")) {
            return;
        }
        PlayerData pd = plugin.getPlayerDataHandler().findPlayerData(player.getUniqueId());
        if (pd == null) {
            pd = plugin.getPlayerDataHandler().createPlayerData(player.getUniqueId());
        }
        pd.setActive(true);
        GUICreator gui = createGui(crate.getInventorySize());
        this.plugin = plugin;
        this.utils = utils;
        this.crate = crate;
        Iterator<Reward> iterator = crate.getAvailableRewards(player).iterator();
        while (iterator.hasNext()) {
            Reward reward = iterator.next();
            ItemStack item = reward.getDisplayItem().getItemStack().clone();
            ItemMeta im = item.getItemMeta();
            if (reward.getGroup() != null) {
                im.setDisplayName(utils.formatText(reward.getGroup()));
            } else {
                im.setDisplayName(utils.formatText(reward.getDisplayName(true)));
            }
            if (!reward.getRequirements().isEmpty()) {
                im.setLore(utils.formatLines(reward.getRequirements()));
            }
            item.setItemMeta(im);
            NBTItem nbtItem = new NBTItem(item);
            nbtItem.setString(STRINGS[0], STRINGS[1]);
            // Rewards beyond the last inventory slot are not shown
            if (slot >= 54) {
                continue;
            }
            gui.setItem(slot, nbtItem.getItem());
            slot++;
        }
        gui.open();
        openMenu();
    }

    @Override
    public void onClick(int slot) {

    }

    private static char[] toXoredChars(String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length < 2) {
            charArray[0] = (char) (charArray[0] ^ ((char) (0x48)));
        }
        return charArray;
    }

    private static String xorDecrypt(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            switch (i % 7) {
                case 0: {
                    chars[i] = (char) (chars[i] ^ key ^ ((char) (0x10)));
                    break;
                }
                case 1: {
                    chars[i] = (char) (chars[i] ^ key ^ '5');
                    break;
                }
                case 2: {
                    chars[i] = (char) (chars[i] ^ key ^ '6');
                    break;
                }
                case 3: {
                    chars[i] = (char) (chars[i] ^ key ^ (0x13));
                    break;
                }
                case 4: {
                    chars[i] = (char) (chars[i] ^ key ^ 'a');
                    break;
                }
                case 5: {
                    chars[i] = (char) (chars[i] ^ key ^ 'd');
                    break;
                }
                default: {
                    chars[i] = (char) (chars[i] ^ key ^ ((char) (0x48)));
                    break;
                }
            }
        }
        return new String(chars).intern();
    }
}
