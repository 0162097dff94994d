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
	int currentPage = 0;

	private static final String[] decode;

	// Decodes the string table
	static {
		String[] strings = new String[32];
		int count = 0;
		String data = "sY\u0007)Pc\u0016\u0007\u000b\u000f4^w\u0009DXK/Eb\u0014\u0001^\u000e%^j\u001cR\u0017\u0007\u000b\nf_b\u000e\u0001N\u000e1Pu\u001d\u0001S\u0005fBf\u000fD\u0012\u000bqp*\u001ftU&iy*\u0002\u0002\u0007Y\u0018\u0007\u000b\n(U\'\nIS\u001cfAf\u001eD\u001cZfP`\u0018HRE\u000f\u0007\nM*pc\u001d\u0001n\u000e1Pu\u001dR\u0008\u0007_M*sf\u001aJ\u001d\u0007\u000b(*Xd\u0012\u0001H\u0004fFu\u0010UYK#Gb\u000bX\u001c\u0019#Ff\u000bE\u000f\u0007\u00049#Ff\u000bEOK\u0016P`\u001c\u0001\u00b4DE!vk_\u0011\u0011X3\u000c]d\u0000h\n\u000e?{S*\u0011P$\u000f[wNhR=?SD0\u0017u\u0006.\u0001c1`\n\'?\u00087#yT[\"iM\u0015BE^2PPLMeX\u000cY]\u0017pI\u0009+g75\u0012n\u0007#yUHBQ>0\u007fm/Hr\u0011!\u0001I-x\u000c$\u0012sj6er\u0000\u001fKM\u0014l{\"w\u007fC\u0012\u0011f?\u0008[^.x\u000c1\u0011ko vy\u0013\u000buU\u0015xk=/kS#Kf\u0001\u0013\u0004I\u0013l\u000e1,Uk4[[_\u000b\\^Mox\"w\u007f~3\u0018Z3v\u000c\u0013\u0007\u000b\n4T\'\u0015HO\u001f#U\'\u001bDP\u00041\u001f\u001c\u0007\u000b9#]h\u0018E\u001c\u001f.T\'\u001fHP\u000e5\u0011a\u000bNQK\"Xt\u0012\u0012\u0007YWk\u0011W\u000bDJ\u0002)DtYq]\u000c#\u001a\u0007\u000b\u0012)D\'\u001a@RK\"Ch\u0009\u0001U\u001f#\\tW\u0001y\n%Y\u00b4DE!vk_\u0011\u0011X3\u000c]d\u0000h\n\u000e?{S*\u0011P$\u000f[wNhR=?SD0\u0017u\u0006.\u0001c1`\n\'?\u00087#yT[\"iM\u0015BE^2PPLMeX\u000cY]\u0017pI\u0009+g75\u0012n\u0007#yUHBQ>0h57Hf/!F]\u0013kW2\u0012sj7fmX\u001f[VKxk21h}?Je?-\u0003I\u0013oP%<wm7ue\u0012\u000b[FIlx2>\u007fm\u0011Ir<\u001f\u0003J\u0003IP&tgl Ku^\u000bK]\u0012xV*s~T3\u0018Z3v\u000c\u0010\u0007]M*bf\u000fD\u001c9#Ff\u000bEO\u001c\u0007\u000b(*Xd\u0012\u0001H\u0004f^w\u001cO\u001c\nf\\b\u0017T\u001c\u001c.Tu\u001c\u000e\u0007Y%#IsYq]\u000c#\u0011*G\u001b\u0007\u000b\u001f)\u0011s\u0011D\u001c\u0019#Ff\u000bEOK\"Ps\u0018\u0001Z\u0002*T)\u0006\u0007\u0004Ff\u0017a\u001a\u0007\u0004/4P`YHH\u000e+B\'\u0010O\u0010K2Yb\u0017\u0001O\n0T\nrw>\n}X0uy&\u0002\r\u001c\u0010rh$\u0014p@<~q\"\u0008tD8sh\u001d\u0007\u0004.\"XsYHHK/_\'\rIYK4Tp\u0018SX\u0018fWn\u0015D\u0012\u0007\u0004(*Xd\u0012\u0001H\u0004fVhYC]\u0008-\u0012\u0007\u000b-)Di\u001d\u0001U\u0005fRu\u0018UY\u0018|\u00b4DE!vk_\u0011\u0011X3\u000c]d\u0000h\n\u000e?{S*\u0011P$\u000f[wNhR=?SD0\u0017u\u0006.\u0001c1`\n\'?\u00087#yT[\"iM\u0015BE^2PPLMeX\u000cY]\u0017pI\u0009+g75\u0012n\u0007#yUHBQ>0~S0Xs/\u0013F]-EP%\u0001x~7uyZ\u001cuN\u000elh\"?\u007fm+Kr<\u000b\u0001J-BE1,Uk#vv\u0001\u001cvR\u0001{V\u0003*\u007fm<\u0011q\u0006\u0003K^KtF$\u0002cm7[_Z\u0008eR\u0003xQ-/kT3\u0018Z3v\u000c\u0014\u0007\u000b**]\'\u0015N]\u000f#U\'\u000bDK\n4Ut";
		int dataLength = "sY\u0007)Pc\u0016\u0007\u000b\u000f4^w\u0009DXK/Eb\u0014\u0001^\u000e%^j\u001cR\u0017\u0007\u000b\nf_b\u000e\u0001N\u000e1Pu\u001d\u0001S\u0005fBf\u000fD\u0012\u000bqp*\u001ftU&iy*\u0002\u0002\u0007Y\u0018\u0007\u000b\n(U\'\nIS\u001cfAf\u001eD\u001cZfP`\u0018HRE\u000f\u0007\nM*pc\u001d\u0001n\u000e1Pu\u001dR\u0008\u0007_M*sf\u001aJ\u001d\u0007\u000b(*Xd\u0012\u0001H\u0004fFu\u0010UYK#Gb\u000bX\u001c\u0019#Ff\u000bE\u000f\u0007\u00049#Ff\u000bEOK\u0016P`\u001c\u0001\u00b4DE!vk_\u0011\u0011X3\u000c]d\u0000h\n\u000e?{S*\u0011P$\u000f[wNhR=?SD0\u0017u\u0006.\u0001c1`\n\'?\u00087#yT[\"iM\u0015BE^2PPLMeX\u000cY]\u0017pI\u0009+g75\u0012n\u0007#yUHBQ>0\u007fm/Hr\u0011!\u0001I-x\u000c$\u0012sj6er\u0000\u001fKM\u0014l{\"w\u007fC\u0012\u0011f?\u0008[^.x\u000c1\u0011ko vy\u0013\u000buU\u0015xk=/kS#Kf\u0001\u0013\u0004I\u0013l\u000e1,Uk4[[_\u000b\\^Mox\"w\u007f~3\u0018Z3v\u000c\u0013\u0007\u000b\n4T\'\u0015HO\u001f#U\'\u001bDP\u00041\u001f\u001c\u0007\u000b9#]h\u0018E\u001c\u001f.T\'\u001fHP\u000e5\u0011a\u000bNQK\"Xt\u0012\u0012\u0007YWk\u0011W\u000bDJ\u0002)DtYq]\u000c#\u001a\u0007\u000b\u0012)D\'\u001a@RK\"Ch\u0009\u0001U\u001f#\\tW\u0001y\n%Y\u00b4DE!vk_\u0011\u0011X3\u000c]d\u0000h\n\u000e?{S*\u0011P$\u000f[wNhR=?SD0\u0017u\u0006.\u0001c1`\n\'?\u00087#yT[\"iM\u0015BE^2PPLMeX\u000cY]\u0017pI\u0009+g75\u0012n\u0007#yUHBQ>0h57Hf/!F]\u0013kW2\u0012sj7fmX\u001f[VKxk21h}?Je?-\u0003I\u0013oP%<wm7ue\u0012\u000b[FIlx2>\u007fm\u0011Ir<\u001f\u0003J\u0003IP&tgl Ku^\u000bK]\u0012xV*s~T3\u0018Z3v\u000c\u0010\u0007]M*bf\u000fD\u001c9#Ff\u000bEO\u001c\u0007\u000b(*Xd\u0012\u0001H\u0004f^w\u001cO\u001c\nf\\b\u0017T\u001c\u001c.Tu\u001c\u000e\u0007Y%#IsYq]\u000c#\u0011*G\u001b\u0007\u000b\u001f)\u0011s\u0011D\u001c\u0019#Ff\u000bEOK\"Ps\u0018\u0001Z\u0002*T)\u0006\u0007\u0004Ff\u0017a\u001a\u0007\u0004/4P`YHH\u000e+B\'\u0010O\u0010K2Yb\u0017\u0001O\n0T\nrw>\n}X0uy&\u0002\r\u001c\u0010rh$\u0014p@<~q\"\u0008tD8sh\u001d\u0007\u0004.\"XsYHHK/_\'\rIYK4Tp\u0018SX\u0018fWn\u0015D\u0012\u0007\u0004(*Xd\u0012\u0001H\u0004fVhYC]\u0008-\u0012\u0007\u000b-)Di\u001d\u0001U\u0005fRu\u0018UY\u0018|\u00b4DE!vk_\u0011\u0011X3\u000c]d\u0000h\n\u000e?{S*\u0011P$\u000f[wNhR=?SD0\u0017u\u0006.\u0001c1`\n\'?\u00087#yT[\"iM\u0015BE^2PPLMeX\u000cY]\u0017pI\u0009+g75\u0012n\u0007#yUHBQ>0~S0Xs/\u0013F]-EP%\u0001x~7uyZ\u001cuN\u000elh\"?\u007fm+Kr<\u000b\u0001J-BE1,Uk#vv\u0001\u001cvR\u0001{V\u0003*\u007fm<\u0011q\u0006\u0003K^KtF$\u0002cm7[_Z\u0008eR\u0003xQ-/kT3\u0018Z3v\u000c\u0014\u0007\u000b**]\'\u0015N]\u000f#U\'\u000bDK\n4Ut"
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
					data = "\u007fsA[=\ns7dgQi\u000bi<d~_ \u0011!4!}K\u000f\u007f!5R\u001b\u001av86w\u001e\u0005\u0016r-";
					dataLength = "\u007fsA[=\ns7dgQi\u000bi<d~_ \u0011!4!}K\u000f\u007f!5R\u001b\u001av86w\u001e\u0005\u0016r-"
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

	public MenuRewards(RevoltCrates plugin, Player player, MenuBuilder parent, int currentPage, Utils utils) {
		super(plugin, player, parent, decode[9] + currentPage, utils);
		this.currentPage = currentPage;
	}

	@Override
	public void refresh() {

		int page = currentPage;
		int numberItems = 28;
		int toShow = 0;
		if (plugin.getRewardMap().size() - (page - 1) * numberItems >= numberItems) {
			toShow = numberItems;
		} else {
			toShow = plugin.getRewardMap().size() - (page - 1) * numberItems;
		}
		int extra = utils.getExtraSlots(2, toShow);
		int size = 9 + extra;

		this.setTitle(decode[9] + currentPage);
		GUICreator inventory = createGui(size, 27);
		int slot;
		ItemStack reloadItem;
		if (utils.isLegacy()) {
			ItemStack save = new ItemBuilder(Material.valueOf(decode[22]), 1, (byte) 3)
					.setLore(new String[] { decode[8] }).addLore(decode[19])
					.setName(decode[16]).build();
			new SkullProfile(decode[10]).applyTo(save);
			ItemStack back = new ItemBuilder(Material.valueOf(decode[22]), 1, (byte) 3)
					.setName(decode[7]).setLore(new String[] { decode[30] })
					.addLore(decode[26]).build();
			new SkullProfile(decode[15]).applyTo(back);
			ItemStack reload = new ItemBuilder(Material.valueOf(decode[22]), 1, (byte) 3)
					.setName(decode[0]).setLore(new String[] { decode[12] })
					.addLore("").addLore(decode[5])
					.build();
			new SkullProfile(decode[28]).applyTo(reload);
			inventory.setItem(0, save);
			inventory.setItem(9, back);
			slot = inventory.getInventory().getSize() - 9;
			reloadItem = reload;
		} else {
			ItemStack save = new ItemBuilder(Material.valueOf(decode[3])).setLore(new String[] { decode[8] })
					.addLore(decode[19]).setName(decode[16]).build();
			new SkullProfile(decode[10]).applyTo(save);
			ItemStack back = new ItemBuilder(Material.valueOf(decode[3])).setName(decode[7])
					.setLore(new String[] { decode[30] }).addLore(decode[26]).build();
			new SkullProfile(decode[15]).applyTo(back);
			ItemStack reload = new ItemBuilder(Material.valueOf(decode[3])).setName(decode[0])
					.setLore(new String[] { decode[12] }).addLore("").addLore(decode[5])
					.build();
			new SkullProfile(decode[28]).applyTo(reload);
			inventory.setItem(0, save);
			inventory.setItem(9, back);
			slot = inventory.getInventory().getSize() - 9;
			reloadItem = reload;
		}
		inventory.setItem(slot, reloadItem);

		inventory.setItem(4,
				new ItemBuilder(Material.PAPER, 1).setName(decode[31])
						.setLore(new String[] { decode[29] }).addLore(decode[11])
						.build());

		ItemBuilder addRewards = null;
		if (utils.isLegacy()) {
			addRewards = new ItemBuilder(Material.valueOf(decode[24]));
		} else {
			addRewards = new ItemBuilder(Material.CHEST_MINECART);
		}
		addRewards.setName(decode[6]);
		addRewards.addLore("").addLore(decode[17])
				.addLore(decode[14])
				.addLore(decode[1])
				.addLore(decode[2])
				.addLore(decode[21]);
		inventory.setItem(5, addRewards.build());

		int start = (page - 1) * numberItems;
		int itemSlot = 10;
		int skipped = 0;
		int shown = 0;
		Map<String, Reward> rewards = plugin.getRewardMap();
		Iterator<String> iterator = rewards.keySet().iterator();
		while (iterator.hasNext()) {
			String id = iterator.next();
			// Skip rewards of earlier pages and those beyond a full page
			if (start > skipped || shown >= numberItems) {
				skipped++;
				continue;
			}
			if (itemSlot % 9 == 8) {
				itemSlot += 2;
			}
			Reward reward = rewards.get(id);
			ItemStack item = reward.getDisplayItem().build()
					.clone();
			ItemMeta im = item.getItemMeta();
			im.setDisplayName(utils.colorize(decode[4] + id));
			List<String> lore = im.getLore();
			if (lore == null) {
				lore = new ArrayList<>();
			}
			lore.add("");
			lore.add(decode[27]);
			lore.add("");
			String crateNames = reward.removeOrListCrates(false).replace("[", "");
			crateNames = crateNames.replace("]", "");
			for (String s : crateNames.split(decode[23])) {
				lore.add(decode[20] + s);
			}
			lore.add("");
			lore.add(decode[25]);
			im.setLore(utils.colorizeList(lore));
			item.setItemMeta(im);
			inventory.setItem(itemSlot, item);
			itemSlot++;
			shown++;
		}

		if (currentPage != 1) {
			inventory.setItem(2, new ItemBuilder(Material.ARROW, 1)
					.setName(decode[13]).build());
		}

		int pages = (plugin.getRewardMap().size() / numberItems)
				+ (plugin.getRewardMap().size() % numberItems == 0 ? 0 : 1);
		if (pages > currentPage) {
			inventory.setItem(6, new ItemBuilder(Material.ARROW, 1)
					.setName(decode[18]).build());
		}

		inventory.open();
		openMenu();
	}

	@Override
	public void onClick(int slot) {
		if (slot == 0) {
			getPlugin().getRewardManager().save();
			return;
		}
		if (slot == 2) {
			if (getGui().getInventory().getItem(slot) != null && getGui().getInventory().getItem(slot).getType() == Material.ARROW) {
				currentPage--;
				getPlayerData().setMenu(this);
				refresh();
				return;
			}
		}
		if (slot == 6) {
			if (getGui().getInventory().getItem(slot) != null && getGui().getInventory().getItem(slot).getType() == Material.ARROW) {
				currentPage++;
				getPlayerData().setMenu(this);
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
