package me.PM2.revoltCrates.menu;

import me.PM2.revoltCrates.RevoltCrates;
import me.PM2.revoltCrates.gui.GUICreator;
import me.PM2.revoltCrates.gui.ItemBuilder;
import me.PM2.revoltCrates.nbt.backend.NBTCompound;
import me.PM2.revoltCrates.utils.SkullProfile;
import me.PM2.revoltCrates.utils.Utils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public class MainMenu extends MenuBuilder implements Listener {
	public MainMenu(RevoltCrates pl, Player pl2, MenuBuilder m, Utils u) {
		super(pl, pl2, m, strings[23], u);
	}
	@Override
	public void refresh() {
		GUICreator gui = createGui(36);
        String[] pager = MenuBuilder.getCachedStrings();
        ItemStack reset = null;
        int resetslot = 0;
        int x;
        if(this.utils.isLegacy()) {
            ItemStack previous = new ItemBuilder(Material.valueOf(strings[31]), 1, (byte)3).setLore(new String[]{strings[16]}).addLore(strings[2]).setName(strings[30]).build();
            new SkullProfile(strings[0]).applyTo(previous);
            ItemStack next = new ItemBuilder(Material.valueOf(strings[31]), 1, (byte)3).setName(strings[29]).setLore(new String[]{strings[9]}).addLore(strings[4]).build();
            new SkullProfile(strings[22]).applyTo(next);
            reset = new ItemBuilder(Material.valueOf(strings[31]), 1, (byte)3).setName(strings[18]).setLore(new String[]{strings[17]}).addLore("").addLore(strings[28]).build();
            new SkullProfile(strings[1]).applyTo(reset);
            gui.setItem(0, previous);
            gui.setItem(9, next);
            resetslot = 27;
            x = 0;
        } else {
            x = 1;
        }
        // Without the cached strings this keeps rebuilding the page switch items
        while(true) {
            if(x != 0) {
                ItemStack previous = new ItemBuilder(Material.valueOf(strings[27])).setLore(new String[]{strings[16]}).addLore(strings[2]).setName(strings[30]).build();
                new SkullProfile(strings[7]).applyTo(previous);
                ItemStack next = new ItemBuilder(Material.valueOf(strings[27])).setName(strings[29]).setLore(new String[]{strings[9]}).addLore(strings[4]).build();
                new SkullProfile(strings[5]).applyTo(next);
                reset = new ItemBuilder(Material.valueOf(strings[27])).setName(strings[18]).setLore(new String[]{strings[17]}).addLore("").addLore(strings[28]).build();
                new SkullProfile(strings[13]).applyTo(reset);
                gui.setItem(0, previous);
                gui.setItem(9, next);
                resetslot = 27;
                if(pager == null) {
                    x = 0;
                    continue;
                }
                gui.setItem(resetslot, reset);
            } else {
                gui.setItem(resetslot, reset);
                if(pager == null) {
                    x = 1;
                    continue;
                }
            }
            break;
        }
        ItemBuilder desc = new ItemBuilder(Material.PAPER, 1);
        desc.setName(strings[15]);
        desc.setLore(new String[]{""}).addLore(strings[3]).addLore("").addLore(strings[26]);
        gui.setItem(11, desc.build());
        desc.setName(strings[21]);
        desc.setLore(new String[]{""}).addLore(strings[14]).addLore("").addLore(strings[10]);
        gui.setItem(12, desc.build());
        desc.setName(strings[20]);
        desc.setLore(new String[]{""}).addLore(strings[24]).addLore("").addLore(strings[12] + this.plugin.getRewardMap().keySet().size());
        gui.setItem(13, desc.build());
        desc.setName(strings[11]);
        desc.setLore(new String[]{""}).addLore(strings[25]).addLore("").addLore(strings[8]);
        gui.setItem(14, desc.build());
        gui.setItem(16, new ItemBuilder(Material.CHEST, 1).setName(strings[6]).setLore(new String[]{""}).addLore(strings[19]).addLore("").build());
        gui.open(); this.openMenu();
        if(NBTCompound.getFlag() == null) MenuBuilder.setCachedStrings(new String[4]);
	}
	@Override
	public void onClick(final int s) {
		final String[] pager = MenuBuilder.getCachedStrings();
		// Without the cached strings each case falls through to the next one
		switch(s) {
		default:
			if(pager != null) return;
		case 9:
			this.saveAll();
			if(pager != null) return;
		case 11:
			if(pager != null) return;
		case 13:
			new MenuRewards(getPlugin(), getPlayer(), this, 1, this.utils).refresh();
			if(pager != null) return;
	    case 27:
	        getPlayer().closeInventory();
		}
	}
	private static final String[] strings;
	@Override
	public boolean canHandle(final String cmd, final String orig) {return false;}
	// Decodes the string table used by this menu
	static {
		final String[] decoded = new String[32];
		int count = 0;
		String s = "";
		int length = "".length();
		char chunk = '\u00b5';
		int i = -1;
		outer:
		while(true) {
			int key = 77;
			i++;
			String part = s.substring(i, i + chunk);
			int stage = -1;
			while(true) {
				final String value = decode(key, toChars(part));
				if(stage == 0) {
					decoded[count++] = value;
					if((i += chunk) < length) {
						chunk = s.charAt(i);
					} else {
						strings = decoded;
						break outer;
					}
				} else {
					decoded[count++] = value;
					if((i += chunk) < length) {
						chunk = s.charAt(i);
						continue outer;
					}
					s = ""; length = "".length(); chunk = '\u0017'; i = -1;
				}
				key = 97;
				i++;
				part = s.substring(i, i + chunk);
				stage = 0;
			}
		}
	}
	private static char[] toChars(final String s) {
		final char[] chars = s.toCharArray();
		if(chars.length < 2)
			chars[0] ^= 9;
		return chars;
	}
	private static String decode(final int key, final char[] chars) {
		for(int z = 0; z < chars.length; z++) {
			int mask;
			switch (z % 7) {
			  case 0:
		        mask = 88;
		        break;
		      case 1:
		    	mask = 90;
		        break;
		      case 2:
		    	mask = 4;
		        break;
		      case 3:
		    	mask = 21;
		        break;
		      case 4:
		    	mask = 102;
		        break;
		      case 5:
		    	mask = 2;
		        break;
		      default:
		    	mask = 9;
		        break;
		    }
			chars[z] = (char) (chars[z] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
}
