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
	public MainMenu(RevoltCrates plugin, Player player, MenuBuilder parent, Utils utils) {
		super(plugin, player, parent, strings[23], utils);
	}
	@Override
	public void refresh() {
		GUICreator gui = createGui(36);
        String[] cachedStrings = MenuBuilder.getCachedStrings();
        ItemStack close = null;
        int closeSlot = 0;
        int x;
        if(this.utils.isLegacy()) {
            ItemStack panel = new ItemBuilder(Material.valueOf(strings[31]), 1, (byte)3).setLore(new String[]{strings[16]}).addLore(strings[2]).setName(strings[30]).build();
            new SkullProfile(strings[0]).applyTo(panel);
            ItemStack reload = new ItemBuilder(Material.valueOf(strings[31]), 1, (byte)3).setName(strings[29]).setLore(new String[]{strings[9]}).addLore(strings[4]).build();
            new SkullProfile(strings[22]).applyTo(reload);
            close = new ItemBuilder(Material.valueOf(strings[31]), 1, (byte)3).setName(strings[18]).setLore(new String[]{strings[17]}).addLore("").addLore(strings[28]).build();
            new SkullProfile(strings[1]).applyTo(close);
            gui.setItem(0, panel);
            gui.setItem(9, reload);
            closeSlot = 27;
            x = 0;
        } else {
            x = 1;
        }
        // Without the cached strings this keeps rebuilding the side buttons
        while(true) {
            if(x != 0) {
                ItemStack panel = new ItemBuilder(Material.valueOf(strings[27])).setLore(new String[]{strings[16]}).addLore(strings[2]).setName(strings[30]).build();
                new SkullProfile(strings[7]).applyTo(panel);
                ItemStack reload = new ItemBuilder(Material.valueOf(strings[27])).setName(strings[29]).setLore(new String[]{strings[9]}).addLore(strings[4]).build();
                new SkullProfile(strings[5]).applyTo(reload);
                close = new ItemBuilder(Material.valueOf(strings[27])).setName(strings[18]).setLore(new String[]{strings[17]}).addLore("").addLore(strings[28]).build();
                new SkullProfile(strings[13]).applyTo(close);
                gui.setItem(0, panel);
                gui.setItem(9, reload);
                closeSlot = 27;
                if(cachedStrings == null) {
                    x = 0;
                    continue;
                }
                gui.setItem(closeSlot, close);
            } else {
                gui.setItem(closeSlot, close);
                if(cachedStrings == null) {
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
        if(NBTCompound.getCompoundCache() == null) MenuBuilder.setCachedStrings(new String[4]);
	}
	@Override
	public void onClick(final int slot) {
		final String[] cachedStrings = MenuBuilder.getCachedStrings();
		// Without the cached strings each case falls through to the reload one
		switch(slot) {
		default:
			if(cachedStrings != null) return;
		case 9:
			this.saveAll();
			if(cachedStrings != null) return;
		case 11:
			if(cachedStrings != null) return;
		case 13:
			new MenuRewards(getPlugin(), getPlayer(), this, 1, this.utils).refresh();
			if(cachedStrings != null) return;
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
		String s = "pn\u0003hq\u0017,%s\u0011\u0012G,=\\!,!a\u001b\u0017%{\u0006\u0011A?s\\y\u001f!I\u000c\r#^$0\u001b+\u000cT!\u0005!\u0012\u007f\u001eM\u007fy<s\u0005(vn|,J\u0018qyNz\u0012C\u0015*Db+5}\u007f\u0008&E%=c\u001duvz\u001c.d\u0008\u0001$Y$\u0015S\u0016>D\"\u0010\"q&\u000bAR|\u0015A\u0016vL}*!r5#oY\u000e\u0011S\u0016\u0013\\\"\u00075bz\u001dAp{\u0015A\u0015-XC-2q\u0018\u0016|Y\u001e\u001d\u001f\u0016>[\u007f\u0007\u001cO&\u0009Q^z\u0015o\u0006wZ@\u000f0d\u000c\u000e,q\u0011h\u0016o\u00b4pn\u0003hq\u0017,%s\u0011\u0012G,=\\!,!a\u001b\u0017%{\u0006\u0011A?s\\y\u001f!I\u000c\r#^$0\u001b+\u000cT!\u0005!\u0012\u007f\u001eM\u007fy<s\u0005(vn|,J\u0018qyNz\u0012C\u0015*Db+5}\u007f\u0008&E%=c\u001duvz\u001c.r}\u0002|X\u000e\u0015\u001b\u0016\u0010@&\u0010\"a\'\u000bQp|\u0001F\u0019)XS-5d\u000b\u0005 M$\u0015\u001f\u0000\u0013@&\u00072}#\u001e\u007fU!\u0016Q,qLC!2e%\u0005\'Z34B\u0000\u0010rm\u0010je#\n\'Fy\u0016o\u0009,XS\u000cle6\u000e,q\u0011h\u0016\u00113 /*D\"da\u007f +\u000b\"!{bg\u00173 \n*J;!f7(*No pq 6N+d|y\u00183 (6Oo6p`(*O<dse&5\u000b+-f|g\u00b4pn\u0003hq\u0017,%s\u0011\u0012G,=\\!,!a\u001b\u0017%{\u0006\u0011A?s\\y\u001f!I\u000c\r#^$0\u001b+\u000cT!\u0005!\u0012\u007f\u001eM\u007fy<s\u0005(vn|,J\u0018qyNz\u0012C\u0015*Db+5}\u007f\u0008&E%=c\u001duvz\u001c.f}\u0009 Z{\u0011\u0018\u0001\u0000\\`\u0006\u001cL{\u000bA|{\u0001A\u0006pL}\u001cie%\u000e\u007fN3\nF\u0001.Ln\u0004\u000cG\"\u000bAB3\u0001Q$wOC\u0018kd\u001b/&X\u000e\u0001\u001e\u0001.G|\u00132@7\u000bA^3\u0002l\u0016>O@\u001b4r&\u000e,q\u0011h\u0016\u00103!o4y*2z{=\u001bY.0pd\u00b4pn\u0003hq\u0017,%s\u0011\u0012G,=\\!,!a\u001b\u0017%{\u0006\u0011A?s\\y\u001f!I\u000c\r#^$0\u001b+\u000cT!\u0005!\u0012\u007f\u001eM\u007fy<s\u0005(vn|,J\u0018qyNz\u0012C\u0015*Db+5}\u007f\u0008&E%=c\u001duvz\u001c.r}\u001exM\r\u0012C\u0001)G~\u0007\u001c@z\nBY \u0002\u007f\u0002uLm.if\u001b(xM\u001d\u0019Q\u0015\u0013D#\u0004\u000cf}\u001d\']%\u0016o\u001etX}\u00073f%\u0012yN$\nA\u0002v@n\u0006\u000cL6\u001eQ|0\u0016A\u001d,[z\u000c r&\u000e,q\u0011h\u0016\u00173 $!X;!gni9E+dgx<4N;0p9\u001c3 \n4B,/5c&xY*(zv-x_\'!5t&6M&#\u001b3 \"=Ro-ar$xD=dc~;,^.(5|,!Xa\u000e3ro4j!-xv=1D!7\u00143 \u001b=\\.6qdi4D. pssx\r)\u00b4pn\u0003hq\u0017,%s\u0011\u0012G,=\\!,!a\u001b\u0017%{\u0006\u0011A?s\\y\u001f!I\u000c\r#^$0\u001b+\u000cT!\u0005!\u0012\u007f\u001eM\u007fy<s\u0005(vn|,J\u0018qyNz\u0012C\u0015*Db+5}\u007f\u0008&E%=c\u001duvz\u001c.f5/$N\u001d;Q\u0000\u0010L\"\u0004\u000cy\'\nR^}\u0002\u007f\u0006p[z\u00035q\u0008\u000eyM\r\u0009\u001e\u0001\u0013@o\u0010\u000fb\u007f\u001e\u007fE$\u0001\u007f$>X}\u0000jf\u0018\u001exZ\u001d\u0016@\u0001\u0013@&\u00075q%\u0009oR1\u0016A#)L}*lr\u001c\u000e,q\u0011h\u0016\u001c3 \u00194J6!gdi7[**5t;9_*75` ,Co%\n3ro4h=%ar:\u001a3 \u00049E.#p7=0No\'gv==\u000b=!bv;<X\u001b3 \n4B,/5c&xH#+fri,C&75z,6^a\u00093to4h#+fr\u00163 \n*J;!5v-5B!-fc;9_&+{\u000b3ro4y*3te-+\u00083ro4`*=f\u00b4pn\u0003hq\u0017,%s\u0011\u0012G,=\\!,!a\u001b\u0017%{\u0006\u0011A?s\\y\u001f!I\u000c\r#^$0\u001b+\u000cT!\u0005!\u0012\u007f\u001eM\u007fy<s\u0005(vn|,J\u0018qyNz\u0012C\u0015*Db+5}\u007f\u0008&E%=c\u001duvz\u001c.q\"\u0012xY\r?\\\u0016\u0010}~\u0007\u001fr5\u000bRZz\u0001A\u001euOP\u000f3e\u0008\u001doN#\u0002B\u0002vS{\u00102j8\u000bQR0\u0015o\'([S\u0000 q%\u0015\'M\u001d\rS\u0001\u0010T$\u0007\u001cC%\n\u007f|}\u0016Q\u001a<X@\u0010le&\u000e,q\u0011h\u0016\u000e3/\n*J;!f7\u0008<F&*\u001d3 \n4B,/5c&xG&7a7,.N==5e,/J= ;\u00153 \u001d![*7/7\'7E*h5f<1H$h\u001f3 *7E)-r905Go3|c!xJ!dty 5J;-zyg\u000bE[\u0008\u0001n\u001d\u001b]R\u0008\u001c\u00173/\n4D<!f7=0No%qz 6\u000b\"!{b\n3vo4y*(zv-";
		int length = "pn\u0003hq\u0017,%s\u0011\u0012G,=\\!,!a\u001b\u0017%{\u0006\u0011A?s\\y\u001f!I\u000c\r#^$0\u001b+\u000cT!\u0005!\u0012\u007f\u001eM\u007fy<s\u0005(vn|,J\u0018qyNz\u0012C\u0015*Db+5}\u007f\u0008&E%=c\u001duvz\u001c.d\u0008\u0001$Y$\u0015S\u0016>D\"\u0010\"q&\u000bAR|\u0015A\u0016vL}*!r5#oY\u000e\u0011S\u0016\u0013\\\"\u00075bz\u001dAp{\u0015A\u0015-XC-2q\u0018\u0016|Y\u001e\u001d\u001f\u0016>[\u007f\u0007\u001cO&\u0009Q^z\u0015o\u0006wZ@\u000f0d\u000c\u000e,q\u0011h\u0016o\u00b4pn\u0003hq\u0017,%s\u0011\u0012G,=\\!,!a\u001b\u0017%{\u0006\u0011A?s\\y\u001f!I\u000c\r#^$0\u001b+\u000cT!\u0005!\u0012\u007f\u001eM\u007fy<s\u0005(vn|,J\u0018qyNz\u0012C\u0015*Db+5}\u007f\u0008&E%=c\u001duvz\u001c.r}\u0002|X\u000e\u0015\u001b\u0016\u0010@&\u0010\"a\'\u000bQp|\u0001F\u0019)XS-5d\u000b\u0005 M$\u0015\u001f\u0000\u0013@&\u00072}#\u001e\u007fU!\u0016Q,qLC!2e%\u0005\'Z34B\u0000\u0010rm\u0010je#\n\'Fy\u0016o\u0009,XS\u000cle6\u000e,q\u0011h\u0016\u00113 /*D\"da\u007f +\u000b\"!{bg\u00173 \n*J;!f7(*No pq 6N+d|y\u00183 (6Oo6p`(*O<dse&5\u000b+-f|g\u00b4pn\u0003hq\u0017,%s\u0011\u0012G,=\\!,!a\u001b\u0017%{\u0006\u0011A?s\\y\u001f!I\u000c\r#^$0\u001b+\u000cT!\u0005!\u0012\u007f\u001eM\u007fy<s\u0005(vn|,J\u0018qyNz\u0012C\u0015*Db+5}\u007f\u0008&E%=c\u001duvz\u001c.f}\u0009 Z{\u0011\u0018\u0001\u0000\\`\u0006\u001cL{\u000bA|{\u0001A\u0006pL}\u001cie%\u000e\u007fN3\nF\u0001.Ln\u0004\u000cG\"\u000bAB3\u0001Q$wOC\u0018kd\u001b/&X\u000e\u0001\u001e\u0001.G|\u00132@7\u000bA^3\u0002l\u0016>O@\u001b4r&\u000e,q\u0011h\u0016\u00103!o4y*2z{=\u001bY.0pd\u00b4pn\u0003hq\u0017,%s\u0011\u0012G,=\\!,!a\u001b\u0017%{\u0006\u0011A?s\\y\u001f!I\u000c\r#^$0\u001b+\u000cT!\u0005!\u0012\u007f\u001eM\u007fy<s\u0005(vn|,J\u0018qyNz\u0012C\u0015*Db+5}\u007f\u0008&E%=c\u001duvz\u001c.r}\u001exM\r\u0012C\u0001)G~\u0007\u001c@z\nBY \u0002\u007f\u0002uLm.if\u001b(xM\u001d\u0019Q\u0015\u0013D#\u0004\u000cf}\u001d\']%\u0016o\u001etX}\u00073f%\u0012yN$\nA\u0002v@n\u0006\u000cL6\u001eQ|0\u0016A\u001d,[z\u000c r&\u000e,q\u0011h\u0016\u00173 $!X;!gni9E+dgx<4N;0p9\u001c3 \n4B,/5c&xY*(zv-x_\'!5t&6M&#\u001b3 \"=Ro-ar$xD=dc~;,^.(5|,!Xa\u000e3ro4j!-xv=1D!7\u00143 \u001b=\\.6qdi4D. pssx\r)\u00b4pn\u0003hq\u0017,%s\u0011\u0012G,=\\!,!a\u001b\u0017%{\u0006\u0011A?s\\y\u001f!I\u000c\r#^$0\u001b+\u000cT!\u0005!\u0012\u007f\u001eM\u007fy<s\u0005(vn|,J\u0018qyNz\u0012C\u0015*Db+5}\u007f\u0008&E%=c\u001duvz\u001c.f5/$N\u001d;Q\u0000\u0010L\"\u0004\u000cy\'\nR^}\u0002\u007f\u0006p[z\u00035q\u0008\u000eyM\r\u0009\u001e\u0001\u0013@o\u0010\u000fb\u007f\u001e\u007fE$\u0001\u007f$>X}\u0000jf\u0018\u001exZ\u001d\u0016@\u0001\u0013@&\u00075q%\u0009oR1\u0016A#)L}*lr\u001c\u000e,q\u0011h\u0016\u001c3 \u00194J6!gdi7[**5t;9_*75` ,Co%\n3ro4h=%ar:\u001a3 \u00049E.#p7=0No\'gv==\u000b=!bv;<X\u001b3 \n4B,/5c&xH#+fri,C&75z,6^a\u00093to4h#+fr\u00163 \n*J;!5v-5B!-fc;9_&+{\u000b3ro4y*3te-+\u00083ro4`*=f\u00b4pn\u0003hq\u0017,%s\u0011\u0012G,=\\!,!a\u001b\u0017%{\u0006\u0011A?s\\y\u001f!I\u000c\r#^$0\u001b+\u000cT!\u0005!\u0012\u007f\u001eM\u007fy<s\u0005(vn|,J\u0018qyNz\u0012C\u0015*Db+5}\u007f\u0008&E%=c\u001duvz\u001c.q\"\u0012xY\r?\\\u0016\u0010}~\u0007\u001fr5\u000bRZz\u0001A\u001euOP\u000f3e\u0008\u001doN#\u0002B\u0002vS{\u00102j8\u000bQR0\u0015o\'([S\u0000 q%\u0015\'M\u001d\rS\u0001\u0010T$\u0007\u001cC%\n\u007f|}\u0016Q\u001a<X@\u0010le&\u000e,q\u0011h\u0016\u000e3/\n*J;!f7\u0008<F&*\u001d3 \n4B,/5c&xG&7a7,.N==5e,/J= ;\u00153 \u001d![*7/7\'7E*h5f<1H$h\u001f3 *7E)-r905Go3|c!xJ!dty 5J;-zyg\u000bE[\u0008\u0001n\u001d\u001b]R\u0008\u001c\u00173/\n4D<!f7=0No%qz 6\u000b\"!{b\n3vo4y*(zv-".length();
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
					s = "\u001f\rC\u0018D\u0011\u0009M^E7h\r\u001cKT\u0009TW\u0002\u0006\\W\njp08K<!m~("; length = "\u001f\rC\u0018D\u0011\u0009M^E7h\r\u001cKT\u0009TW\u0002\u0006\\W\njp08K<!m~(".length(); chunk = '\u0017'; i = -1;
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
