package me.PM2.revoltCrates.menu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.PM2.revoltCrates.RevoltCrates;
import me.PM2.revoltCrates.cratesHandler.Crate;
import me.PM2.revoltCrates.nbt.backend.NBTItem;
import me.PM2.revoltCrates.utils.Utils;
import me.PM2.revoltCrates.uuidHandler.PlayerData;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClick implements Listener {

    RevoltCrates plugin;
    Utils utils;

    List<String> titles = new ArrayList<String>();

    private static final String[] strings;

    // Builds the string table from two packed, length-prefixed sections
    static {
        String[] decoded = new String[6];
        int count = 0;
        String packed = "\u001ac1Dwv\u0008-w5Wu\u000fn83Sea\u0013,sAfsg\u0004h\u000en8\"Dst\u0004;  R\u007fi\u000f\u00078r\u0004@{e\u0016";
        int packedLength = "\u001ac1Dwv\u0008-w5Wu\u000fn83Sea\u0013,sAfsg\u0004h\u000en8\"Dst\u0004;  R\u007fi\u000f\u00078r\u0004@{e\u0016".length();
        char chunkLength = '\f';
        int pos = -1;
        outer:
        while (true) {
            int key = 19;
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(pos);
                            break;
                        }
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(pos);
                            continue outer;
                        }
                        packed = "2d~\u0018/(Xg|r\u001c+.K}9J\u00122dy\u0018!,\u001dZ9JJ\u001c9Ju.Y\u0019";
                        packedLength = "2d~\u0018/(Xg|r\u001c+.K}9J\u00122dy\u0018!,\u001dZ9JJ\u001c9Ju.Y\u0019".length();
                        chunkLength = '\u0011';
                        pos = -1;
                        break;
                }
                key = 79;
                pos++;
                chunk = packed.substring(pos, pos + chunkLength);
                stage = 0;
            }
        }
        strings = decoded;
    }

    public InventoryClick(RevoltCrates plugin, Utils utils) throws Exception {
        this.plugin = plugin;

        this.utils = utils;

        titles.add(strings[2]);
        titles.add(strings[5]);

        for (int page = 0; page < 31; page++) {
            titles.add(strings[1] + page);
        }

        titles = utils.formatList(titles);

        Iterator<Crate> iterator = RevoltCrates.getCrateHandler().getCrates().iterator();
        while (iterator.hasNext()) {
            Crate crate = iterator.next();
            titles.add(utils.format(crate.getMenuTitle()));
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        Inventory inventory = e.getInventory();
        if (inventory == null) return;

        ItemStack item = inventory.getItem(0);
        if (item == null) return;
        if (item.getType() == Material.AIR) return;

        NBTItem nbtItem = new NBTItem(e.getInventory().getItem(0));

        if (!nbtItem.hasKey(strings[0])) return;
        if (nbtItem.getString(strings[0]).equalsIgnoreCase(strings[3])) e.setCancelled(true);
    }

    @EventHandler
    public void onMenuClick(InventoryClickEvent e) {
        Player player = (Player) e.getWhoClicked();
        PlayerData data = plugin.getPlayerDataHandler().findPlayerData(player.getUniqueId());

        if (data == null) data = plugin.getPlayerDataHandler().createPlayerData(player.getUniqueId());

        // True when an active player clicked inside the top inventory of the view
        boolean inTopInventory = false;
        if (data.isActive()) {
            Inventory clicked = e.getClickedInventory();
            Inventory top = e.getView().getTopInventory();
            if (clicked != null && top != null) {
                inTopInventory = clicked.equals(top);
            }
        }

        String title = e.getView().getTitle();

        if (inTopInventory && titles.contains(title) && !title.equalsIgnoreCase(utils.format(strings[4]))) {
            MenuBuilder menu = data.getMenu();

            // Drag-and-drop menus only intercept their two control slots
            if (menu instanceof DragAndDropMenu && e.getSlot() != 52 && e.getSlot() != 53) return;

            e.setCancelled(true);

            try {
                menu = data.getMenu();
                menu.onClick(e.getSlot());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }

        if (!titles.contains(title)) return;

        if (!(data.getMenu() instanceof DragAndDropMenu)) e.setCancelled(true);
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x72;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 91;
                    break;
                case 1:
                    mask = 19;
                    break;
                case 2:
                    mask = 114;
                    break;
                case 3:
                    mask = 37;
                    break;
                case 4:
                    mask = 1;
                    break;
                case 5:
                    mask = 19;
                    break;
                default:
                    mask = 114;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
