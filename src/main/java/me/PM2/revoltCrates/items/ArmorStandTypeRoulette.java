package me.PM2.revoltCrates.items;

import org.bukkit.Material;

// How a roulette item stand is placed and posed, per kind of item held in its right hand.
// Stand offset: moves the stand so the held item sits on the wheel slot.
// Tv offset: from the item stand to its name stand (Y counted from the slot), just above the item.
// Arm pose: right arm, in radians.
public enum ArmorStandTypeRoulette {
    DEFAULT(0.32, -0.8, -0.15, -0.32, -0.55, 0.15, -0.26, 0.0, 0.0),
    TOOL(0.32, -1.1, -0.35, -0.32, -0.4, 0.35, -0.5, 0.0, 0.0),
    BLOCK(0.32, -0.75, -0.2, -0.32, -0.6, 0.2, -0.26, 0.0, 0.0);

    private final double standOffsetX;
    private final double standOffsetY;
    private final double standOffsetZ;
    private final double tvOffsetX;
    private final double tvOffsetY;
    private final double tvOffsetZ;
    private final double armPoseX;
    private final double armPoseY;
    private final double armPoseZ;

    ArmorStandTypeRoulette(double standOffsetX, double standOffsetY, double standOffsetZ,
                           double tvOffsetX, double tvOffsetY, double tvOffsetZ,
                           double armPoseX, double armPoseY, double armPoseZ) {
        this.standOffsetX = standOffsetX;
        this.standOffsetY = standOffsetY;
        this.standOffsetZ = standOffsetZ;
        this.tvOffsetX = tvOffsetX;
        this.tvOffsetY = tvOffsetY;
        this.tvOffsetZ = tvOffsetZ;
        this.armPoseX = armPoseX;
        this.armPoseY = armPoseY;
        this.armPoseZ = armPoseZ;
    }

    // Never null: tools, then blocks, else the default
    public static ArmorStandTypeRoulette fromMaterial(Material material) {
        if (material == null || material == Material.AIR) {
            return DEFAULT;
        }
        String name = material.name();
        if (name.endsWith("_SWORD") || name.endsWith("_AXE") || name.endsWith("_PICKAXE")
                || name.endsWith("_SHOVEL") || name.endsWith("_SPADE") || name.endsWith("_HOE")) {
            return TOOL;
        }
        if (material.isBlock()) {
            return BLOCK;
        }
        return DEFAULT;
    }

    public double getStandOffsetX() {
        return standOffsetX;
    }

    public double getStandOffsetY() {
        return standOffsetY;
    }

    public double getStandOffsetZ() {
        return standOffsetZ;
    }

    public double getTvOffsetX() {
        return tvOffsetX;
    }

    public double getTvOffsetY() {
        return tvOffsetY;
    }

    public double getTvOffsetZ() {
        return tvOffsetZ;
    }

    public double getArmPoseX() {
        return armPoseX;
    }

    public double getArmPoseY() {
        return armPoseY;
    }

    public double getArmPoseZ() {
        return armPoseZ;
    }
}
