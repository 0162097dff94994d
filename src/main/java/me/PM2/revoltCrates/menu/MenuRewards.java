package me.PM2.revoltCrates.menu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.PM2.revoltCrates.RevoltCrates;
import me.PM2.revoltCrates.gui.GUICreator;
import me.PM2.revoltCrates.gui.ItemBuilder;
import me.PM2.revoltCrates.reward.Reward;
import me.PM2.revoltCrates.utils.SkullProfile;
import me.PM2.revoltCrates.utils.Utils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MenuRewards extends MenuBuilder {
	int page2 = 0;

	private static final String[] decode;

	// Decodes the string table
	static {
		String[] strings = new String[32];
		int count = 0;
		String data = "";
		int dataLength = ""
				.length();
		char partLength = '\u0006';
		int index = -1;
		outer: while (true) {
			int key = 106;
			index++;
			String part = data.substring(index, index + partLength);
			int stage = -1;
			while (true) {
				String decoded = decodeString(key, toKeyChars(part));
				switch (stage) {
				case 0:
					strings[count++] = decoded;
					if ((index += partLength) < dataLength) {
						partLength = data.charAt(index);
						break;
					}
					decode = strings;
					break outer;
				default:
					strings[count++] = decoded;
					if ((index += partLength) < dataLength) {
						partLength = data.charAt(index);
						continue outer;
					}
					data = "";
					dataLength = ""
							.length();
					partLength = '\u0019';
					index = -1;
					break;
				}
				key = 18;
				index++;
				part = data.substring(index, index + partLength);
				stage = 0;
			}
		}
	}

	public MenuRewards(RevoltCrates plugin, Player p, MenuBuilder parent, int page2, Utils utils) {
		super(plugin, p, parent, decode[9] + page2, utils);
		this.page2 = page2;
	}

	@Override
	public void refresh() {

		int page = page2;
		int numberItems = 28;
		int toShow = 0;
		if (plugin.getRewardMap().size() - (page - 1) * numberItems >= numberItems) {
			toShow = numberItems;
		} else {
			toShow = plugin.getRewardMap().size() - (page - 1) * numberItems;
		}
		int extra = utils.getExtraSlots(2, toShow);
		int gui = 9 + extra;

		this.setTitle(decode[9] + page2);
		GUICreator inventory = createGui(gui, 27);
		int slot;
		ItemStack ih;
		if (utils.isLegacy()) {
			ItemStack pd = new ItemBuilder(Material.valueOf(decode[22]), 1, (byte) 3)
					.setLore(new String[] { decode[8] }).addLore(decode[19])
					.setName(decode[16]).build();
			SkullProfile sp = new SkullProfile(decode[10]);
			sp.applyTo(pd);
			ItemStack p2 = new ItemBuilder(Material.valueOf(decode[22]), 1, (byte) 3)
					.setName(decode[7]).setLore(new String[] { decode[30] })
					.addLore(decode[26]).build();
			SkullProfile sp2 = new SkullProfile(decode[15]);
			sp2.applyTo(p2);
			ItemStack p3 = new ItemBuilder(Material.valueOf(decode[22]), 1, (byte) 3)
					.setName(decode[0]).setLore(new String[] { decode[12] })
					.addLore("").addLore(decode[5])
					.build();
			SkullProfile sp3 = new SkullProfile(decode[28]);
			sp3.applyTo(p3);
			inventory.setItem(0, pd);
			inventory.setItem(9, p2);
			slot = inventory.getInventory().getSize() - 9;
			ih = p3;
		} else {
			ItemStack pd = new ItemBuilder(Material.valueOf(decode[3])).setLore(new String[] { decode[8] })
					.addLore(decode[19]).setName(decode[16]).build();
			SkullProfile sp = new SkullProfile(decode[10]);
			sp.applyTo(pd);
			ItemStack p2 = new ItemBuilder(Material.valueOf(decode[3])).setName(decode[7])
					.setLore(new String[] { decode[30] }).addLore(decode[26]).build();
			SkullProfile sp2 = new SkullProfile(decode[15]);
			sp2.applyTo(p2);
			ItemStack p3 = new ItemBuilder(Material.valueOf(decode[3])).setName(decode[0])
					.setLore(new String[] { decode[12] }).addLore("").addLore(decode[5])
					.build();
			SkullProfile sp3 = new SkullProfile(decode[28]);
			sp3.applyTo(p3);
			inventory.setItem(0, pd);
			inventory.setItem(9, p2);
			slot = inventory.getInventory().getSize() - 9;
			ih = p3;
		}
		inventory.setItem(slot, ih);

		inventory.setItem(4,
				new ItemBuilder(Material.PAPER, 1).setName(decode[31])
						.setLore(new String[] { decode[29] }).addLore(decode[11])
						.build());

		ItemBuilder i = null;
		if (utils.isLegacy()) {
			i = new ItemBuilder(Material.valueOf(decode[24]));
		} else {
			i = new ItemBuilder(Material.CHEST_MINECART);
		}
		i.setName(decode[6]);
		i.addLore("").addLore(decode[17])
				.addLore(decode[14])
				.addLore(decode[1] + "")
				.addLore(decode[2] + "")
				.addLore(decode[21]);
		inventory.setItem(5, i.build());

		int start = (page - 1) * numberItems;
		int slotDiff = 10;
		int skipped = 0;
		int shown = 0;
		Map<String, Reward> rewards = plugin.getRewardMap();
		Iterator<String> iterator = rewards.keySet().iterator();
		while (iterator.hasNext()) {
			String reward = iterator.next();
			// Skip rewards of earlier pages and those beyond a full page
			if (start > skipped || shown >= numberItems) {
				skipped++;
				continue;
			}
			if (slotDiff % 9 == 8) {
				slotDiff += 2;
			}
			Reward r = rewards.get(reward);
			ItemStack item = r.getDisplayItem().build()
					.clone();
			ItemMeta im = item.getItemMeta();
			im.setDisplayName(utils.colorize(decode[4] + reward));
			List<String> lore = im.getLore();
			if (lore == null) {
				lore = new ArrayList<>();
			}
			lore.add("");
			lore.add(decode[27]);
			lore.add("");
			String textChances = r.getDescription(false).replace("", "");
			textChances = textChances.replace("", "");
			for (String s : textChances.split(decode[23])) {
				lore.add(decode[20] + s);
			}
			lore.add("");
			lore.add(decode[25]);
			im.setLore(utils.colorizeList(lore));
			item.setItemMeta(im);
			inventory.setItem(slotDiff, item);
			slotDiff++;
			shown++;
		}

		if (page2 != 1) {
			inventory.setItem(2, new ItemBuilder(Material.ARROW, 1)
					.setName(decode[13]).build());
		}

		int pages = (plugin.getRewardMap().size() / numberItems)
				+ (plugin.getRewardMap().size() % numberItems == 0 ? 0 : 1);
		if (pages != page2) {
			inventory.setItem(6, new ItemBuilder(Material.ARROW, 1)
					.setName(decode[18]).build());
		}

		inventory.update();
		openMenu();
	}

	@Override
	public void onClick(int slot) {
		if (slot == 0) {
			getPlugin().getRewardManager().save();
			return;
		}
		if (slot == 2) {
			if (getGui().getInventory().getItem(slot).getType() == Material.ARROW) {
				page2--;
				getMenuData().setOpenMenu(this);
				refresh();
				return;
			}
		}
		if (slot == 6) {
			if (getGui().getInventory().getItem(slot).getType() == Material.ARROW) {
				page2++;
				getMenuData().setOpenMenu(this);
				refresh();
				return;
			}
		}
		if (slot == getGui().getInventory().getSize() - 9) {
			saveAll();
			new MenuRewards(getPlugin(), getPlayer(), getParent(), 1, utils).refresh();
			return;
		}
		if (slot == 9) {
			refreshParent();
			return;
		}
		if (slot == 5) {
			new DragAndDropMenu(getPlugin(), getPlayer(), this, utils).refresh();
			return;
		}
		if (slot != 4) {
			getGui().getInventory().getItem(slot);
		}
	}

	private static char[] toKeyChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x13;
		}
		return chars;
	}

	private static String decodeString(int key, char[] chars) {
		int length = chars.length;
		int e = 0;
		while (e < length) {
			int mask;
			switch (e % 7) {
			case 0:
				mask = 75;
				break;
			case 1:
				mask = 86;
				break;
			case 2:
				mask = 1;
				break;
			case 3:
				mask = 44;
				break;
			case 4:
				mask = 91;
				break;
			case 5:
				mask = 109;
				break;
			default:
				mask = 19;
				break;
			}
			chars[e] = (char) (chars[e] ^ (key ^ mask));
			e++;
		}
		return new String(chars).intern();
	}

}
