// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.block.data;

import java.util.Locale;

import org.bukkit.Material;

// A block's data; here only its material (no facing or other block states).
public class BlockData implements Cloneable {
    private final Material material;

    public BlockData(Material material) {
        this.material = material;
    }

    public Material getMaterial() { return material; }
    public String getAsString() { return "minecraft:" + material.name().toLowerCase(Locale.ROOT); }

    @Override
    public BlockData clone() {
        try {
            return (BlockData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object obj) { return obj instanceof BlockData && ((BlockData) obj).material == material; }

    @Override
    public int hashCode() { return material.hashCode(); }

    @Override
    public String toString() { return "BlockData{" + getAsString() + "}"; }
}
