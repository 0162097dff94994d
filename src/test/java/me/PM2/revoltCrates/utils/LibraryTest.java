/*
 * Calls the plug-in's helper classes one at a time and checks their results for hex colours,
 * enchantment and potion strings, item tags, skull textures and an annotation-based version gate.
 * Each test starts from a freshly created server, whose reported Bukkit version is what the gate
 * compares against. The three empty annotated methods never run; the last test only looks them up
 * by reflection for CheckUtil.
 */
package me.PM2.revoltCrates.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import me.PM2.revoltCrates.gui.ItemBuilder;
import me.PM2.revoltCrates.nbt.NBTapi;
import me.PM2.revoltCrates.nbt.backend.NbtApiException;
import me.PM2.revoltCrates.nbt.backend.utils.MinecraftVersion;
import me.PM2.revoltCrates.nbt.backend.utils.annotations.AvaliableSince;
import me.PM2.revoltCrates.nbt.backend.utils.annotations.CheckUtil;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The plug-in's helper library, called directly on the stand-in server (no plug-in enabled). */
class LibraryTest {

    @BeforeEach
    void installServer() {
        Server.create();
    }

    @Test
    void hexColoursExpandToTheSectionFormCompactBackAndStrip() {
        String expanded = ColorUtils.translateHex("#12ab3F text #000000");
        // Each of the six digits gets its own section sign after a leading §x, and digit case is
        // kept.
        assertEquals("§x§1§2§a§b§3§F text §x§0§0§0§0§0§0", expanded);
        assertEquals("12ab3F text 000000", ColorUtils.compactHex(expanded));
        // Only a full six-digit code is expanded; #12ab has four digits and is left as it is.
        assertEquals("plain #12ab text", ColorUtils.translateHex("plain #12ab text"));
        // Every colour pair is removed, including all parts of the §x form, while the spaces
        // around them stay: hence the leading space and the double space before and.
        assertEquals(" text  and bold", ColorUtils.stripColors(expanded + " and §c§lbold"));
    }

    @Test
    void compressedEnchantmentReadsModernAndLegacyNamesAndAppliesToItemsAndBooks() {
        CompressedEnchantment sharpness = CompressedEnchantment.fromString("sharpness;3");
        assertEquals(Enchantment.DAMAGE_ALL, sharpness.getEnchantment());
        assertEquals(3, sharpness.getLevel());
        // toString writes the Bukkit field name, not the key it was read from.
        assertEquals("DAMAGE_ALL;3", sharpness.toString());
        CompressedEnchantment legacy = CompressedEnchantment.fromString("DAMAGE_ALL;2");
        assertEquals(Enchantment.DAMAGE_ALL, legacy.getEnchantment());
        assertEquals(2, legacy.getLevel());

        ItemBuilder sword = new ItemBuilder(Material.DIAMOND_SWORD);
        sharpness.applyTo(sword);
        assertEquals(Map.of(Enchantment.DAMAGE_ALL, 3), sword.getItemStack().getEnchantments());

        ItemBuilder book = new ItemBuilder(Material.ENCHANTED_BOOK);
        sharpness.applyTo(book);
        // On a book it goes into the stored enchantments only, not the book's own.
        assertEquals(Map.of(Enchantment.DAMAGE_ALL, 3), ((EnchantmentStorageMeta) book.getItemMeta()).getStoredEnchants());
        assertTrue(book.getItemStack().getEnchantments().isEmpty());

        assertThrows(Exception.class, () -> CompressedEnchantment.fromString("no_such_enchantment;1"));
    }

    @Test
    void compressedPotionEffectRoundTripsThroughStringAndPotion() {
        CompressedPotionEffect speed = CompressedPotionEffect.fromString("SPEED;200;1");
        assertEquals("SPEED;200;1", speed.toString());

        ItemStack potion = speed.applyTo(new ItemStack(Material.POTION));
        List<PotionEffect> effects = CompressedPotionEffect.getEffects(potion);
        assertEquals(1, effects.size());
        assertEquals(PotionEffectType.SPEED, effects.get(0).getType());
        assertEquals(200, effects.get(0).getDuration());
        assertEquals(1, effects.get(0).getAmplifier());

        ItemStack stone = speed.applyTo(new ItemStack(Material.STONE));
        // Applied to a stack that is not a potion, the effect is dropped and the stone stays equal
        // to a plain one.
        assertEquals(new ItemStack(Material.STONE), stone);
        assertTrue(CompressedPotionEffect.getEffects(stone).isEmpty());
    }

    @Test
    void nbtApiWritesReadsAndFindsStringTags() throws Exception {
        ItemStack plain = new ItemStack(Material.STONE);
        // Tags go on a clone, so plain stays untagged for the checks below.
        ItemStack tagged = NBTapi.writeTag("RcTest", "value", plain.clone());
        assertEquals("value", NBTapi.readTag("RcTest", tagged));
        assertTrue(NBTapi.hasTag("RcTest", tagged));
        assertFalse(NBTapi.hasTag("Other", tagged));
        assertTrue(NBTapi.hasAnyTags(tagged));

        // A missing tag reads as an empty string rather than null.
        assertEquals("", NBTapi.readTag("RcTest", plain));
        assertFalse(NBTapi.hasTag("RcTest", plain));
        assertFalse(NBTapi.hasAnyTags(plain));
        assertFalse(NBTapi.hasTag("RcTest", new ItemStack(Material.AIR)));
        assertFalse(NBTapi.hasAnyTags(new ItemStack(Material.AIR)));
    }

    @Test
    void skullProfileStoresTheTextureInTheHeadsProfile() throws Exception {
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        new SkullProfile("dGV4dHVyZQ==").applyTo(head);

        ItemMeta meta = head.getItemMeta();
        // The test reads the meta's private profile field by reflection to see the profile the
        // texture was stored in.
        Field field = meta.getClass().getDeclaredField("profile");
        field.setAccessible(true);
        GameProfile profile = (GameProfile) field.get(meta);
        List<Property> textures = List.copyOf(profile.getProperties().get("textures"));
        assertEquals(1, textures.size());
        assertEquals("dGV4dHVyZQ==", textures.get(0).getValue());
        // GameProfile rejects a null ID together with a missing name, so a null name here means
        // the profile was built with an ID.
        assertNull(profile.getName());
    }

    @AvaliableSince(version = MinecraftVersion.MC1_13_R1)
    void since113() {
    }

    @AvaliableSince(version = MinecraftVersion.MC1_16_R3)
    void since1163() {
    }

    @AvaliableSince(version = MinecraftVersion.MC1_17_R1)
    void since117() {
    }

    @Test
    void checkUtilAllowsMethodsFromTheirVersionOnAndRejectsNewerOnes() throws Exception {
        // the stand-in server runs 1.16.5 = MC1_16_R3
        assertTrue(CheckUtil.isAvailable(getClass().getDeclaredMethod("since113")));
        assertTrue(CheckUtil.isAvailable(getClass().getDeclaredMethod("since1163")));
        // getPackageVersion derives the running version from minor 16 and patch 5 (revision 3),
        // giving id 1163; MC1_17_R1 has id 1171, which is higher, so this method should be
        // refused.
        Method newer = getClass().getDeclaredMethod("since117");
        // Refusal is an NbtApiException, not a false return, and its message must name both the
        // method and its required version.
        NbtApiException e = assertThrows(NbtApiException.class, () -> CheckUtil.isAvailable(newer));
        assertTrue(e.getMessage().contains("since117") && e.getMessage().contains("MC1_17_R1"), e.getMessage());
    }
}
