package me.PM2.revoltCrates.utils;

import org.bukkit.Material;

// Materials the plug-in names without depending on the server version
public enum DynamicMaterial {
    STONE(Material.STONE);

    private final Material material;

    DynamicMaterial(Material material) {
        this.material = material;
    }

    public Material getMaterial() {
        return material;
    }
}
