// A small replacement for Item-NBT-API (tr7zw), relocated into this package, written for this project.
// Only arrays of it are made by the project (as the marker statics of its classes); the static cache below is
// non-null from the start.
package me.PM2.revoltCrates.nbt.backend;

public class NBTCompound {
    private static NBTCompound[] compoundCache;

    static {
        compoundCache = new NBTCompound[0];
    }

    protected NBTCompound() {
    }

    public static NBTCompound[] getCompoundCache() {
        return compoundCache;
    }

    public static void setCompoundCache(NBTCompound[] cache) {
        compoundCache = cache;
    }
}
