/*
 * Parses and writes enchantments in the "name;level" text form and applies them to items held by
 * an ItemBuilder. fromString resolves the name through XEnchantment first and falls back to a
 * case-insensitive match on Bukkit's own enchantment names, so text from toString can be read
 * back.
 */
package me.PM2.revoltCrates.utils;

import com.cryptomorin.xseries.XEnchantment;

import java.util.Arrays;
import java.util.Optional;

import me.PM2.revoltCrates.gui.ItemBuilder;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

/**
 * Compressed enchantment format
 * name;level
 */
public class CompressedEnchantment {
  private final Enchantment enchantment;
  private final int level;
  
  public CompressedEnchantment(Enchantment enchantment, int level) {
    this.enchantment = enchantment;
    this.level = level;
  }
  
  /**
   * For "sharpness;5", split gives ["sharpness", "5"], the name is matched as "SHARPNESS" and the
   * level is 5; text without a ';' fails with ArrayIndexOutOfBoundsException, and a non-numeric
   * level fails with NumberFormatException.
   */
  public static CompressedEnchantment fromString(String str) {
    String[] split = str.split(";");
    Optional<XEnchantment> result = XEnchantment.matchXEnchantment(split[0].toUpperCase());
    Enchantment enchantment;
    if (result.isPresent()) {
      enchantment = result.get().getEnchant();
    } else {
      enchantment = Arrays.stream(Enchantment.values())
        .filter(candidate -> candidate.getName().equalsIgnoreCase(split[0]))
        .findFirst()
        .orElse(null);
    }
    // An unknown name leaves enchantment null, and a plain checked Exception is then thrown
    // without being declared.
    if (enchantment == null) {
      throw sneakyThrow(new Exception());
    }

    return new CompressedEnchantment(enchantment, Integer.parseInt(split[1]));
  }
  
  /**
   * Enchanted-book style metas get a stored enchantment, with the level limit ignored; any other
   * item gets the enchantment directly on its stack through the unsafe call, so levels above the
   * vanilla maximum are kept.
   */
  public void applyTo(ItemBuilder itemBuilder) {
    if (itemBuilder.getItemMeta() instanceof EnchantmentStorageMeta) {
      EnchantmentStorageMeta itemMeta = (EnchantmentStorageMeta) itemBuilder.getItemMeta();
      itemMeta.addStoredEnchant(enchantment, level, true);
      itemBuilder.setItemMeta(itemMeta);
    } else {
      itemBuilder.getItemStack().addUnsafeEnchantment(enchantment, level);
    }
  }

  @Override
  public String toString() {
    return enchantment.getName() + ";" + level;
  }

  public Enchantment getEnchantment() {
    return enchantment;
  }

  public int getLevel() {
    return level;
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
