/*
 * Maps a reward's display item to and from a config section. save writes material, amount, name,
 * lore, enchantments and potion effects under a path, and load reads that same layout back into a
 * new builder. Keys with nothing to write are set to null, which removes them, so load's defaults
 * apply (STONE, amount 1, no name or lore). Enchantments and effects travel as
 * CompressedEnchantment and CompressedPotionEffect strings, and an entry that fails to parse is
 * skipped with a console line.
 */
package me.PM2.revoltCrates.reward;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.PM2.revoltCrates.config.SimpleConfig;
import me.PM2.revoltCrates.gui.ItemBuilder;
import me.PM2.revoltCrates.nbt.backend.NBTCompound;
import me.PM2.revoltCrates.utils.CompressedEnchantment;
import me.PM2.revoltCrates.utils.CompressedPotionEffect;
import me.PM2.revoltCrates.utils.DynamicMaterial;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;

// A reward's display item, written to and read from the rewards data file
public class SaveableItemBuilder extends ItemBuilder {
    /**
     * One array shared by every builder, starting as two null slots; getCompounds and setCompounds
     * read and replace it.
     */
    private static NBTCompound[] compounds;

    static {
        compounds = new NBTCompound[2];
    }

    public SaveableItemBuilder(DynamicMaterial material, int amount) {
        super(material.getMaterial(), amount);
    }

    /**
     * ItemBuilder's stack constructor clones, so this builder does not share a stack with the one
     * passed in.
     */
    public SaveableItemBuilder(ItemBuilder builder) {
        super(builder.getItemStack());
    }

    // null removes the name
    public void setDisplayName(String name) {
        ItemMeta meta = getItemMeta();
        if (meta == null) {
            return;
        }
        // Only null clears the name; an empty string is passed on as is, unlike
        // ItemBuilder.setName.
        meta.setDisplayName(name == null ? null : ChatColor.translateAlternateColorCodes('&', name));
        setItemMeta(meta);
    }

    public boolean hasDisplayName() {
        ItemMeta meta = getItemMeta();
        return meta != null && meta.hasDisplayName();
    }

    // "" when unnamed
    public String getDisplayName() {
        // The name comes back with its colour codes already translated; load translates it again,
        // which leaves it unchanged because only '&' is rewritten.
        return hasDisplayName() ? getItemMeta().getDisplayName() : "";
    }

    // Writes the item under path; keys without content are removed
    public void save(SimpleConfig config, String path, boolean unused) {
        ItemStack item = getItemStack();
        // Stored by enum name, so load can find it again with Material.matchMaterial.
        config.set(path + ".material", item.getType().name());
        config.set(path + ".amount", item.getAmount());
        config.set(path + ".name", hasDisplayName() ? getDisplayName() : null);
        List<String> lore = getLore();
        // An empty lore is removed rather than written as an empty list.
        config.set(path + ".lore", lore != null && !lore.isEmpty() ? lore : null);

        List<String> enchantments = new ArrayList<>();
        for (Map.Entry<Enchantment, Integer> entry : item.getEnchantments().entrySet()) {
            enchantments.add(new CompressedEnchantment(entry.getKey(), entry.getValue()).toString());
        }
        // Enchanted books keep their enchantments as stored enchants, and these go into the same
        // list as applied ones, so the saved strings do not tell the two apart.
        if (getItemMeta() instanceof EnchantmentStorageMeta) {
            EnchantmentStorageMeta meta = (EnchantmentStorageMeta) getItemMeta();
            for (Map.Entry<Enchantment, Integer> entry : meta.getStoredEnchants().entrySet()) {
                enchantments.add(new CompressedEnchantment(entry.getKey(), entry.getValue()).toString());
            }
        }
        config.set(path + ".enchantments", enchantments.isEmpty() ? null : enchantments);

        List<String> potions = new ArrayList<>();
        for (PotionEffect effect : CompressedPotionEffect.getEffects(item)) {
            potions.add(new CompressedPotionEffect(effect.getType(), effect.getDuration(), effect.getAmplifier()).toString());
        }
        config.set(path + ".potions", potions.isEmpty() ? null : potions);
    }

    // Reads back what save wrote; a missing section gives the default stone
    public static SaveableItemBuilder load(ConfigurationSection section) {
        if (section == null) {
            return new SaveableItemBuilder(DynamicMaterial.STONE, 1);
        }
        // A missing or unknown material name falls back to STONE.
        Material material = Material.matchMaterial(section.getString("material", "STONE"));
        if (material == null) {
            material = Material.STONE;
        }
        // An amount of 0 or below becomes 1; the stack is built by ItemBuilder and then cloned
        // into this builder.
        SaveableItemBuilder builder = new SaveableItemBuilder(new ItemBuilder(material, Math.max(1, section.getInt("amount", 1))));
        if (section.contains("name")) {
            builder.setDisplayName(section.getString("name"));
        }
        // getStringList gives an empty list for a missing key, so lore is set only when lines were
        // saved.
        List<String> lore = section.getStringList("lore");
        if (!lore.isEmpty()) {
            builder.setLore(lore);
        }
        for (String enchantment : section.getStringList("enchantments")) {
            try {
                // A bad entry is skipped and the loop goes on, so one broken string does not lose
                // the rest.
                CompressedEnchantment.fromString(enchantment).applyTo(builder);
            } catch (Exception e) {
                System.out.println("[RevoltCrates] Skipped unknown enchantment " + enchantment);
            }
        }
        for (String potion : section.getStringList("potions")) {
            try {
                // Applied to the live stack rather than a copy from build(), so the effect stays
                // on the builder's item.
                CompressedPotionEffect.fromString(potion).applyTo(builder.getItemStack());
            } catch (Exception e) {
                System.out.println("[RevoltCrates] Skipped unknown potion effect " + potion);
            }
        }
        return builder;
    }

    public static NBTCompound[] getCompounds() {
        return compounds;
    }

    public static void setCompounds(NBTCompound[] compounds) {
        SaveableItemBuilder.compounds = compounds;
    }
}
