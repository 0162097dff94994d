/*
 * Potion effect that can be written as and read from "type;duration;amplifier" text and added to
 * potion items. On the 1.8 R3 server version, the old Potion API is used as well as PotionMeta
 * custom effects.
 */
package me.PM2.revoltCrates.utils;

import java.util.ArrayList;
import java.util.List;

import me.PM2.revoltCrates.nbt.backend.utils.MinecraftVersion;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CompressedPotionEffect extends PotionEffect {
  public CompressedPotionEffect(PotionEffectType type, int duration, int amplifier) {
    super(type, duration, amplifier);
  }
  
  /**
   * The given stack is changed in place and also returned; an existing custom effect of the same
   * type is overwritten.
   */
  public ItemStack applyTo(ItemStack itemStack) {
    // Only on 1.8 R3, the item's own potion data is read from the stack and written back before
    // the custom effect is added.
    if (MinecraftVersion.getVersion() == MinecraftVersion.MC1_8_R3) {
      Potion potion = Potion.fromItemStack(itemStack);
      potion.apply(itemStack);
    }
    if (itemStack.getItemMeta() instanceof PotionMeta) {
      PotionMeta itemMeta = (PotionMeta) itemStack.getItemMeta();
      itemMeta.addCustomEffect(this, true);
      itemStack.setItemMeta(itemMeta);
    }
    return itemStack;
  }
  
  /**
   * On 1.8 R3 the effects come from the Potion API, and any exception there yields an empty list;
   * on other versions only PotionMeta custom effects are returned, and non-potion items give an
   * empty list.
   */
  public static List<PotionEffect> getEffects(ItemStack itemStack) {
    if (MinecraftVersion.getVersion() == MinecraftVersion.MC1_8_R3) {
      try {
        Potion potion = Potion.fromItemStack(itemStack);
        return new ArrayList<>(potion.getEffects());
      } catch (Exception ignored) {
        return new ArrayList<>();
      }
    }
    ItemMeta itemMeta = itemStack.getItemMeta();
    if (itemMeta instanceof PotionMeta) {
      return ((PotionMeta) itemStack.getItemMeta()).getCustomEffects();
    }
    return new ArrayList<>();
  }
  
  @Override
  public String toString() {
    return getType().getName() + ";" + getDuration() + ";" + getAmplifier();
  }
  
  /**
   * For "SPEED;200;1", the result is Speed for 200 ticks with amplifier 1 (level II); a missing
   * part throws ArrayIndexOutOfBoundsException.
   */
  public static CompressedPotionEffect fromString(String str) {
    String[] split = str.split(";");
    return new CompressedPotionEffect(PotionEffectType.getByName(split[0]),
                                      Integer.parseInt(split[1]),
                                      Integer.parseInt(split[2]));
  }
}
