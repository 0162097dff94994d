package me.PM2.revoltCrates.menu;

import java.util.ArrayList;
import java.util.List;

import me.PM2.revoltCrates.RevoltCrates;
import me.PM2.revoltCrates.gui.CRewards;
import me.PM2.revoltCrates.gui.GUICreator;
import me.PM2.revoltCrates.gui.ItemBuilder;
import me.PM2.revoltCrates.reward.Reward;
import me.PM2.revoltCrates.reward.SaveableItemBuilder;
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
        String data = "j\u000fAK\u000cVj%\u001awG\u0009\u0013+?N`O\rR8(\u001d\u0012jVVX\u0015Cj\u0002\u000be\n(V=-\u001cvY\u001bjYWK\u0019[j(\u001c}Z\nV.l\u0007fO\u0017\u0013()\r}G\u001f@\u0010jVQF\u0013P!l\u001a}\n\u0016V+:\u000b!jYs\n\u0008V=-\u001cv\n\u001b].l\r}G\u001f@j.\u000fqAZG%l\u0017}_T\u0008j\r4F?K#8\u000b\u001c\"Ss?a\u0015\u0004+Sn\n\u001f%Gf6l\u0003\u0018+_\u001fjY^O\u001bE/l\u000f|NZT/8NfB\u001f\u0013#8\u000b\u007fYZQ+/\u0005<";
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
                data = "$\u001aU\u0017-f/q\u0007Gm\u001b]>\u0008Uz^=j\u0014q\u000fPn\u001dNp\u0008\rI^\u0015}\u000ew*rOGZ\u000f\u0000US^N\u000e\u001d\u0019\u000b/C/t+\"\u001a*S\u0016ir-:,m\u001fd)\u0010\u0016}J!\u000e\u000br1sB?lv\"\u000eJQ:i\u00168.ue\u001fp\u0000\u0014\u0014EM\u0014\r\n+9wh3d-\u0018\u000eZ\u00128y\u0009--Km\u001cd-\"\u001aRp-V\n\u0005.ej#Z/\u001b\u0009MM:D/+.[D\u000fp\u0013*VEJ%U\u001e+!sj\u001dl/\u000f\u0009ZN\u0011fvx\u00b4$\u001aU\u0017-f/q\u0007Gm\u001b]>\u0008Uz^=j\u0014q\u000fPn\u001dNp\u0008\rI^\u0015}\u000ew*rOGZ\u000f\u0000US^N\u000e\u001d\u0019\u000b/C/t+\"\u001a*S\u0016ir-:,m\u001fd)\u0010\u0016}J!\u000e\u000br1sB?lv\"\u000eJQ8i\r+.efBd*\u0014\u001bEJ:I\u0009\u0015\u0004*~#x,\u001b\u000eR\u0014:D\u001669ru\u001es-\u000cQQp=U\n+2-j\ro0\u000c\u0019R^9D\u0006p9rn\u000eq\u0000\u0014VPp=U\u0009\u00056fi\u001dY=\u000c4ZP-m\rx\u0005G\u0017J";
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
                reward.setWeight(10);
                reward.setCommands(new ArrayList<String>());
                reward.setMessages(new ArrayList<String>());
                reward.setEnabled(true);
                reward.setVisible(true);
                reward.getItems().add(item);
                ItemBuilder builder = new ItemBuilder(item);
                List<String> lore = builder.getLore();
                if (lore != null && lore.isEmpty()) {
                    reward.setVisible(false);
                }
                reward.setDisplayItem(new SaveableItemBuilder(builder));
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

        gui.setItem(53, swordsItem);
        gui.setItem(52, redArrowItem);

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
