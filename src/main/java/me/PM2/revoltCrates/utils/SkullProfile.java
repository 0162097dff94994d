package me.PM2.revoltCrates.utils;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;

import java.lang.reflect.Field;
import java.util.UUID;

import me.PM2.revoltCrates.nbt.backend.MappingResolver;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class SkullProfile {
  private final GameProfile profile;
  
  public SkullProfile(String base64Texture) {
    profile = new GameProfile(UUID.randomUUID(), null);
    
    PropertyMap propertyMap = profile.getProperties();
    propertyMap.put(lookupNames[0], new Property(lookupNames[0], base64Texture));
  }
  
  public void applyTo(ItemStack itemStack) {
    SkullMeta skullMeta = (SkullMeta) itemStack.getItemMeta();
    
    Class<?> metaClass = skullMeta.getClass();
    try {
      Field field = metaClass.getDeclaredField(MappingResolver.remapField(metaClass, lookupNames[1]));
      field.setAccessible(true);
      field.set(skullMeta, profile);
      field.setAccessible(false);
      
      itemStack.setItemMeta(skullMeta);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    }
  }
  
  private final static String[] lookupNames;
  static {
    String[] decoded = new String[2];
    int index = 0;
    String text = "\u0006OdxA_\u000c\u0001\u0007\u0002Xsj]A\u000c";
    int len = "\u0006OdxA_\u000c\u0001\u0007\u0002Xsj]A\u000c".length();
    char ch = '\b';
    int pos = -1;

    // Encoded text holds length-prefixed chunks, each decoded into one lookup name
    while (true) {
      pos++;
      decoded[index++] = decode(59, toChars(text.substring(pos, pos + ch)));
      if ((pos += ch) >= len) {
        break;
      }
      ch = text.charAt(pos);
    }
    lookupNames = decoded;
  }

  private static char[] toChars(String text) {
    char[] chars = text.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x52;
    }
    return chars;
  }

  private static String decode(int key, char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 73;
          break;
        case 1:
          mask = 17;
          break;
        case 2:
          mask = 39;
          break;
        case 3:
          mask = 55;
          break;
        case 4:
          mask = 15;
          break;
        case 5:
          mask = 22;
          break;
        default:
          mask = 82;
          break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }
}
