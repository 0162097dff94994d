// A small replacement for Item-NBT-API (tr7zw), relocated into this package, written for this project.
// The server's version, read from Bukkit.getBukkitVersion() (e.g. "1.16.5-R0.1-SNAPSHOT" = MC1_16_R3).
package me.PM2.revoltCrates.nbt.backend.utils;

import java.lang.reflect.Method;

import org.bukkit.Bukkit;

public enum MinecraftVersion {
    UNKNOWN(Integer.MAX_VALUE),
    MC1_8_R3(183),
    MC1_9_R1(191),
    MC1_13_R1(1131),
    MC1_16_R3(1163),
    MC1_17_R1(1171);

    private final int versionId;

    MinecraftVersion(int versionId) {
        this.versionId = versionId;
    }

    public int getVersionId() {
        return versionId;
    }

    public static MinecraftVersion getVersion() {
        try {
            return valueOf("MC" + getPackageVersion().substring(1));
        } catch (IllegalArgumentException e) {
            return UNKNOWN;
        }
    }

    public static boolean isAtLeast(MinecraftVersion version) {
        return getVersion().getVersionId() >= version.getVersionId();
    }

    // The CraftBukkit / NMS package segment of the running version, e.g. "v1_16_R3".
    public static String getPackageVersion() {
        String[] numbers = Bukkit.getBukkitVersion().split("-")[0].split("\\.");
        int minor = numbers.length > 1 ? Integer.parseInt(numbers[1]) : 0;
        int patch = numbers.length > 2 ? Integer.parseInt(numbers[2]) : 0;
        int revision;
        switch (minor) {
            case 7: revision = 4; break;
            case 8: revision = patch <= 2 ? 1 : patch == 3 ? 2 : 3; break;
            case 9: revision = patch <= 2 ? 1 : 2; break;
            case 13: revision = patch == 0 ? 1 : 2; break;
            case 16: revision = patch <= 1 ? 1 : patch <= 3 ? 2 : 3; break;
            default: revision = 1; break;
        }
        return "v1_" + minor + "_R" + revision;
    }

    // net.minecraft.server.<package version>.<name>, or null when there is no such class (always here).
    public static Class<?> getNmsClass(String name) {
        try {
            return Class.forName("net.minecraft.server." + getPackageVersion() + "." + name);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    // The public method with that name and those parameter types, or null.
    public static Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        try {
            return clazz.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException | SecurityException e) {
            return null;
        }
    }
}
