package me.PM2.revoltCrates.hologramHandler;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import me.PM2.revoltCrates.nbt.backend.NBTCompound;
import me.PM2.revoltCrates.nbt.backend.MappingResolver;
import me.PM2.revoltCrates.nbt.backend.utils.MinecraftVersion;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Hologram {
	private static String versionPrefix;
	private static Method sendPacketMethod;
	
	private final static Class<?> craftWorldClass;
	private final static Class<?> worldClass;
	private final static Class<?> armorStandClass;
	private final static Class<?> spawnLivingPacketClass;
	private final static Class<?> destroyPacketClass;
	private final static Class<?> metadataPacketClass;
	private final static Class<?> teleportPacketClass;
	private final static Class<?> entityBaseClass;
	private final static Class<?> dataWatcherClass;
	private final static Class<?> entityLivingClass;
	
	private static Constructor<?> armorStandConstructor;
	private static Constructor<?> spawnLivingPacketConstructor;
	private static Constructor<?> destroyPacketConstructor;
	private static Constructor<?> metadataPacketConstructor;
	private static Constructor<?> teleportPacketConstructor;
	
	private static Method setInvisibleMethod;
    private static Method setCustomNameVisibleMethod;
    private static Method setCustomNameMethod;
    private static Method getIdMethod;
    private static Method getDataWatcherMethod;
	private static Method setLocationMethod;
    private static Method setArmsMethod;
	
	private Location location;
	private String text;
	
	private final Set<Player> viewers = new HashSet<Player>();
	
	private final Object armorStand;
	private final int entityId;
	
	private final Object spawnPacket;
	private final Object destroyPacket;
	
	// Control-flow flag; the regular paths below are taken while it is clear.
	private static boolean flag;
	private static final String[] decodedStrings;
	
	private static Class<?> findNmsClass(final String className) {
		try {
			return Class.forName(MappingResolver.remapName(decodedStrings[22] + versionPrefix + "." + className));
		} catch (ClassNotFoundException e) {
			System.out.println(e);
			throw new RuntimeException(decodedStrings[5], e);
		}
	}
	
	private static Class<?> findObcClass(final String className) {
		try {
			return Class.forName(MappingResolver.remapName(decodedStrings[12] + versionPrefix + "." + className));
		} catch (ClassNotFoundException e) {
			System.out.println(e);
			throw new RuntimeException(decodedStrings[10], e);
		}
	}
	
	private static class IChatBaseComponent {
		private static final Logger logger = Logger.getLogger(IChatBaseComponent.class.getName());
		private static final Class<?> chatComponentClass;
		private static Method fromJsonMethod;
		private static final String[] decodedStrings;
		
		static {
			final String[] strings = new String[4];
			int count = 0;
			String data = "j&\u0012\u0001\u0018bu-\u007f>;>I{4M0&>d`";
			int length = data.length();
			int chunkLength = 2;
			int key = 78;
			int start = 0;
			
			// Each chunk after the first is prefixed by its length.
			while(true) {
				strings[count++] = decodeString(key, toDecodableChars(data.substring(start, start + chunkLength)));
				start += chunkLength;
				if(start < length) {
					chunkLength = data.charAt(start);
					start++;
					continue;
				}
				if(key == 5) {
					break;
				}
				data = "K\u007f-0u\u0004un*a+z\u00134IC\u000e\u00112\u0015|bda/s\u0004gfba2w\u0002|lta<}\u0003xg0/0fVvf0\'0g\u0018p\u0009x25:j\u0002692";
				length = data.length();
				chunkLength = '8';
				key = 5;
				start = 0;
			}
			decodedStrings = strings;
			
			chatComponentClass = findNmsClass(decodedStrings[1]);
			fromJsonMethod = null;
			
			try {
				Class<?> chatSerializerClass = IChatBaseComponent.chatComponentClass.getDeclaredClasses()[0];
				final Class<?>[] parameterTypes = { String.class };
				IChatBaseComponent.fromJsonMethod = chatSerializerClass.getMethod(MappingResolver.remapMethod("a", chatSerializerClass, parameterTypes), parameterTypes);
			} catch(NoSuchMethodException e) {
				logger.log(Level.SEVERE, decodedStrings[2]);
			}
		}
		
		private static Object fromJson(final String jsonText) throws IllegalAccessException, InvocationTargetException {
			return fromJsonMethod.invoke(null, decodedStrings[3] + jsonText + decodedStrings[0]);
		}
		
		private static char[] toDecodableChars(final String s) {
			final char[] chars = s.toCharArray();
			if(chars.length < 2) {
				chars[0] ^= 0x11;
			}
			return chars;
		}
		
		private static String decodeString(final int key, final char[] chars) {
			for(int i = 0; i < chars.length; i++) {
				int mask;
				switch(i % 7) {
				case 0:
					mask = 6;
					break;
				case 1:
					mask = 21;
					break;
				case 2:
					mask = 68;
					break;
				case 3:
					mask = 90;
					break;
				case 4:
					mask = 23;
					break;
				case 5:
					mask = 115;
					break;
				default:
					mask = 17;
					break;
				}
				chars[i] = (char) (chars[i] ^ (key ^ mask));
			}
			return new String(chars).intern();
		}
	}
	
	private static void sendPacket(final Player player, final Object packet) {
		final boolean flagClear = isFlagClear();

		try {
			final Object entityPlayer = getHandle(player);
			final Class<?> entityPlayerClass = entityPlayer.getClass();
			final Field playerConnectionField = entityPlayerClass.getField(MappingResolver.remapField(entityPlayerClass, decodedStrings[8]));
			final Object playerConnection = playerConnectionField.get(entityPlayer);
			
			if(!flagClear) return;
			
			if(Hologram.sendPacketMethod == null) {
				final Class<?> connectionClass = playerConnection.getClass();
				final Class<?>[] parameterTypes = { findNmsClass(decodedStrings[20]) };
				Hologram.sendPacketMethod = connectionClass.getMethod(MappingResolver.remapMethod(decodedStrings[24], connectionClass, parameterTypes), parameterTypes);
			}
			
			Hologram.sendPacketMethod.invoke(playerConnection, packet);
		} catch(NoSuchMethodException | NoSuchFieldException | IllegalAccessException|InvocationTargetException e) {
			System.out.println(e);
		}
	}
	
	static {
		final String[] strings = new String[26];
		int count = 0;
		String data = "\u0014V}\u000eR\u001a\u0013Xl\u0009S?Z/Xv-C?O-Mf\u0016O\u000fo0M}\rO\u0006\u0006W{\u000bB2\u001b\u0013Xl\u0009S?Z/Xv-C?O-Mf\u0016O\u0006o7Xk\u0003B*\u00070\\{#D&y5\u000bVc\rQ9k.\u0003/,{\u0018* Un\u0011Ekd,M/\u0004Y>d\'\u0019i\rDk~+P|BE.x5\\}B@.x0P`\u000c\n\u0000Kn\u0004B\u001ce1Uk\u001b\u0013Xl\u0009S?Z/Xv-C?O-Mf\u0016O\u001fo/\\\u007f\rD?\u00103Un\u001bS9I,Wa\u0007U?c,W\u0005$\\{+R=\u000bVc\rQ9k.\u0003/!D*l7{z\u0009]\"~cZc\u0003E8*-V{BP$\u007f-]/\u0004Y9*7Qf\u0011\u00168o1Oj\u0010\u0016=o1Jf\rX\u000b0\\{.Y(k7P`\u000c\u0017,KhLT>a(P{LU9k%Mm\u0017] c7\u0017\u0009$\\{*W%n/\\\u0010\u0006W{\u000bB2K1T`\u0010e?k-]\u001e\u0013Xl\u0009S?Z/Xv-C?Y3Xx\u000cs%~*Mv._=c-^\u000c0\\{+X=c0Pm\u000eS\u000c\u0006W{\u000bB2F*Of\u000cQ\u000e$\\{&W?k\u0014X{\u0001^.x1\u000bVc\rQ9k.\u0003/\u0016^.*+Vc\rQ9k.\u0019|\u0016W%ncZ`\u0017Z/*-V{BT.* Kj\u0003B.n\u0006\u0013Xl\u0009S?\u00140\\{!C8~,TA\u0003[.\\*Jf\u0000Z.\u0015-\\{L[\"d&Z}\u0003P?$0\\}\u0014S9$\r0\\{!C8~,TA\u0003[.";
		int length = data.length();
		int chunkLength = 5;
		int key = 32;
		setFlag(false);
		int start = 0;
		
		// Each chunk after the first is prefixed by its length.
		while(true) {
			strings[count++] = decodeString(key, toDecodableChars(data.substring(start, start + chunkLength)));
			start += chunkLength;
			if(start < length) {
				chunkLength = data.charAt(start);
				start++;
				continue;
			}
			if(key == 94) {
				break;
			}
			data = "N\"\u001fx\u0018T\u0017V\"\u0005\u000by&\u0005}\u001fT\u0000^/\u0014n";
			length = data.length();
			chunkLength = '\n';
			key = 94;
			start = 0;
		}
		decodedStrings = strings;
		
		final String className = Bukkit.getServer().getClass().getName();
		final String[] parts = className.replace('.', ',').split(",");
		
		if(parts.length >= 4) {
			versionPrefix = parts[3];
		} else {
			versionPrefix = "";
		}
		
		Hologram.sendPacketMethod = null;
		craftWorldClass = findObcClass(decodedStrings[6]);
		
		worldClass = findNmsClass(decodedStrings[0]);
		armorStandClass = findNmsClass(decodedStrings[14]);
		spawnLivingPacketClass = findNmsClass(decodedStrings[15]);
		
		destroyPacketClass = findNmsClass(decodedStrings[1]);
		metadataPacketClass = findNmsClass(decodedStrings[3]);
		teleportPacketClass = findNmsClass(decodedStrings[7]);
		entityBaseClass = findNmsClass(decodedStrings[2]);
		dataWatcherClass = findNmsClass(decodedStrings[25]);
		entityLivingClass = findNmsClass(decodedStrings[17]);
		
		armorStandConstructor = null;
		spawnLivingPacketConstructor = null;
		destroyPacketConstructor = null;
		metadataPacketConstructor = null;
		teleportPacketConstructor = null;
		
		Method setInvisibleMethod = null;
	    Method setCustomNameVisibleMethod = null;
	    Method setCustomNameMethod = null;
	    Method getIdMethod = null;
	    Method getDataWatcherMethod = null;
		Method setLocationMethod = null;
	    
	    try {
		    armorStandConstructor = armorStandClass.getConstructor(worldClass, Double.TYPE, Double.TYPE, Double.TYPE);
			spawnLivingPacketConstructor = spawnLivingPacketClass.getConstructor(entityLivingClass);
			destroyPacketConstructor = destroyPacketClass.getConstructor(int[].class);
			metadataPacketConstructor = metadataPacketClass.getConstructor(Integer.TYPE, dataWatcherClass, Boolean.TYPE);
			teleportPacketConstructor = teleportPacketClass.getConstructor(entityBaseClass);
			
			final Class<?>[] invisibleTypes = { Boolean.TYPE };
			setInvisibleMethod = armorStandClass.getMethod(MappingResolver.remapMethod(decodedStrings[16], armorStandClass, invisibleTypes), invisibleTypes);
			
			if(MinecraftVersion.isAtLeast(MinecraftVersion.MC1_9_R1)) {
				final Class<?>[] armsTypes = { Boolean.TYPE };
		        setArmsMethod = armorStandClass.getMethod(MappingResolver.remapMethod(decodedStrings[4], armorStandClass, armsTypes), armsTypes);
		    }
		    
			final Class<?>[] nameVisibleTypes = { Boolean.TYPE };
			setCustomNameVisibleMethod = armorStandClass.getMethod(MappingResolver.remapMethod(decodedStrings[21], armorStandClass, nameVisibleTypes), nameVisibleTypes);
			final Class<?>[] locationTypes = { Double.TYPE, Double.TYPE, Double.TYPE, Float.TYPE, Float.TYPE };
			setLocationMethod = entityBaseClass.getMethod(MappingResolver.remapMethod(decodedStrings[11], entityBaseClass, locationTypes), locationTypes);
			
		    try {
		    	final Class<?>[] nameTypes = { String.class };
		        setCustomNameMethod = armorStandClass.getMethod(MappingResolver.remapMethod(decodedStrings[23], armorStandClass, nameTypes), nameTypes);
		    } catch(NoSuchMethodException e) {
		    	final Class<?>[] nameTypes = { IChatBaseComponent.chatComponentClass };
		        setCustomNameMethod = armorStandClass.getMethod(MappingResolver.remapMethod(decodedStrings[23], armorStandClass, nameTypes), nameTypes);
		    }

		    final Class<?>[] idTypes = new Class[0];
		    getIdMethod = armorStandClass.getMethod(MappingResolver.remapMethod(decodedStrings[9], armorStandClass, idTypes), idTypes);
		    final Class<?>[] dataWatcherTypes = new Class[0];
		    getDataWatcherMethod = entityBaseClass.getMethod(MappingResolver.remapMethod(decodedStrings[18], entityBaseClass, dataWatcherTypes), dataWatcherTypes);
		} catch(NoSuchMethodException e) {}
	    
	    Hologram.setInvisibleMethod = setInvisibleMethod;
	    Hologram.setCustomNameVisibleMethod = setCustomNameVisibleMethod;
	    Hologram.setCustomNameMethod = setCustomNameMethod;
		Hologram.getIdMethod = getIdMethod;
		Hologram.getDataWatcherMethod = getDataWatcherMethod;
		Hologram.setLocationMethod = setLocationMethod;
	}
	
	private static Object getHandle(final Object obj) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		final Class<?> clazz = obj.getClass();
		final Class<?>[] parameterTypes = new Class[0];
		final Method m = clazz.getMethod(MappingResolver.remapMethod(decodedStrings[13], clazz, parameterTypes), parameterTypes);
		return m.invoke(obj);
	}
	
	public Hologram(final Location location, final String text) {
		final boolean flagClear = isFlagClear();
		
		this.location = location;
		this.text = text;
		
		try {
			this.armorStand = armorStandConstructor.newInstance(getHandle(craftWorldClass.cast(location.getWorld())), location.getX(), location.getY(), location.getZ());
			
			setInvisibleMethod.invoke(this.armorStand, true);
			
			final boolean supports19 = MinecraftVersion.isAtLeast(MinecraftVersion.MC1_9_R1);
			boolean stringName = supports19;
			
			if(flagClear) {
				if(supports19) {
					setArmsMethod.invoke(this.armorStand, true);
				}
				
				setCustomNameVisibleMethod.invoke(this.armorStand, true);
				stringName = setCustomNameMethod.getParameterTypes()[0].equals(String.class);
			}
			
			int state;
			if(!stringName) {
				state = 1;
			} else {
				setCustomNameMethod.invoke(this.armorStand, text);
				state = 0;
			}

			while(true) {
				if(state == 0) {
					if(!flagClear) {
						NBTCompound.setCompoundCache(new NBTCompound[5]);
						state = 1;
						continue;
					}
					break;
				}
				setCustomNameMethod.invoke(this.armorStand, IChatBaseComponent.fromJson(text));
				if(flagClear) break;
				
				state = 0;
			}
			
			this.entityId = (int)getIdMethod.invoke(this.armorStand);

			this.spawnPacket = spawnLivingPacketConstructor.newInstance(this.armorStand);
			this.destroyPacket = destroyPacketConstructor.newInstance(new int[] { this.entityId });
		} catch(NoSuchMethodException|InvocationTargetException|IllegalAccessException|InstantiationException e) {
			throw new RuntimeException(decodedStrings[19], e);
		}
	}
	
	public void showTo(final Player... players) throws Exception {
		final boolean flagSet = getFlag();
		
		try {
			int i = 0;
			final Player[] array = players;
			final int length = array.length;
			boolean checkBounds = !flagSet;
			
			while(true) {
				if(checkBounds) {
					if(i >= length) {
						return;
					}
					checkBounds = false;
				} else {
					final Player player = array[i];
					
					if(flagSet) {
						this.sendMetadata(player);
					} else if(this.viewers.add(player)) {
						sendPacket(player, this.spawnPacket);
						this.sendMetadata(player);
					}
					
					++i;
					checkBounds = true;
				}
			}
		} catch(InvocationTargetException|IllegalAccessException|InstantiationException e) {}
	}
	
	public void hideFrom(final Player... players) throws Exception {
		final boolean flagClear = isFlagClear();
		
		final Player[] array = players;
		final int length = array.length;
		int i = 0;
		boolean checkBounds = flagClear;
		
		while(true) {
			if(checkBounds) {
				if(i >= length) {
					if(NBTCompound.getCompoundCache() != null) {
						return;
					}
					setFlag(!flagClear);
					return;
				}
				checkBounds = false;
				continue;
			}
			
			final Player player = array[i];
			if(this.viewers.remove(player)) {
				sendPacket(player, this.destroyPacket);
			}
			++i;
			checkBounds = true;
		}
	}

	public void teleport(final Location location) {
		try {
			setLocationMethod.invoke(this.armorStand, location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
			
			this.location = location;
			this.sendTeleport();
		} catch(InvocationTargetException|IllegalAccessException|InstantiationException e) {}
	}

	public void setText(final String text) throws Exception {
		final boolean flagClear = isFlagClear();
		
		try {
			final Class<?> type = setCustomNameMethod.getParameterTypes()[0];

			if(flagClear) {
				if(type.equals(String.class)) {
					setCustomNameMethod.invoke(this.armorStand, text);
				} else {
					setCustomNameMethod.invoke(this.armorStand, IChatBaseComponent.fromJson(text));
				}
			}
			
			this.text = text;
			this.refreshMetadata();
		} catch(InvocationTargetException|IllegalAccessException|InstantiationException e) {}
	}

	public Location getLocation() {
		return this.location;
	}

	public String getText() {
		return this.text;
	}

	private void refreshMetadata() throws IllegalAccessException, InstantiationException, InvocationTargetException {
		final boolean flagClear = isFlagClear();
		
		final Object packet = metadataPacketConstructor.newInstance(this.entityId, getDataWatcherMethod.invoke(this.armorStand), true);
		Iterator<Player> iterator = this.viewers.iterator();
		boolean checkNext = flagClear;
		
		while(true) {
			if(checkNext) {
				if(!iterator.hasNext()) {
					return;
				}
				checkNext = false;
				continue;
			}
			sendPacket(iterator.next(), packet);
			checkNext = true;
		}
	}

	private void sendMetadata(final Player player) throws IllegalAccessException, InstantiationException, InvocationTargetException {
		sendPacket(player, metadataPacketConstructor.newInstance(this.entityId, getDataWatcherMethod.invoke(this.armorStand), true));
	}
	
	private void sendTeleport() throws IllegalAccessException, InstantiationException, InvocationTargetException {
		final boolean flagSet = getFlag();
		
		Iterator<Player> iterator = this.viewers.iterator();
		boolean checkNext = !flagSet;
		
		while(true) {
			if(checkNext) {
				if(!iterator.hasNext()) {
					return;
				}
				checkNext = false;
				continue;
			}
			sendPacket(iterator.next(), teleportPacketConstructor.newInstance(this.armorStand));
			checkNext = true;
		}
	}

	public static void setFlag(final boolean flag) {
		Hologram.flag = flag;
	}

	public static boolean getFlag() {
		return flag;
	}

	public static boolean isFlagClear() {
		return !getFlag();
	}

	private static char[] toDecodableChars(final String s) {
		final char[] chars = s.toCharArray();
		if(chars.length < 2) {
			chars[0] ^= 0x2a;
		}
		return chars;
	}

	private static String decodeString(final int key, final char[] chars) {
		for(int i = 0; i < chars.length; i++) {
			int mask;
			switch(i % 7) {
			case 0:
				mask = 99;
				break;
			case 1:
				mask = 25;
				break;
			case 2:
				mask = 47;
				break;
			case 3:
				mask = 66;
				break;
			case 4:
				mask = 22;
				break;
			case 5:
				mask = 107;
				break;
			default:
				mask = 42;
				break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
}
