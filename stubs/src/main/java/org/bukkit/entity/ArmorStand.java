// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class ArmorStand extends LivingEntity {
    private boolean visible = true;
    /**
     * The poses and the small, arms and base-plate flags are only stored and cannot be read back.
     * Bukkit's ArmorStand offers getHeadPose, isSmall, hasArms, hasBasePlate and the like.
     */
    private boolean small;
    private boolean arms;
    private boolean basePlate = true;
    private EulerAngle headPose = EulerAngle.ZERO;
    private EulerAngle bodyPose = EulerAngle.ZERO;
    private EulerAngle leftArmPose = new EulerAngle(Math.toRadians(-10), 0, Math.toRadians(-10));
    private EulerAngle rightArmPose = new EulerAngle(Math.toRadians(-15), 0, Math.toRadians(10));
    private EulerAngle leftLegPose = new EulerAngle(Math.toRadians(-1), 0, Math.toRadians(-1));
    private EulerAngle rightLegPose = new EulerAngle(Math.toRadians(1), 0, Math.toRadians(1));

    public ArmorStand(World world, Location location) {
        super(world, location, EntityType.ARMOR_STAND, null);
    }

    public ItemStack getItemInHand() { return getEquipment().getItemInMainHand(); }
    public void setItemInHand(ItemStack item) { getEquipment().setItemInMainHand(item); }
    public ItemStack getHelmet() { return getEquipment().getHelmet(); }
    public void setHelmet(ItemStack item) { getEquipment().setHelmet(item); }
    public void setChestplate(ItemStack item) { getEquipment().setChestplate(item); }
    public void setLeggings(ItemStack item) { getEquipment().setLeggings(item); }
    public void setBoots(ItemStack item) { getEquipment().setBoots(item); }

    public void setHeadPose(EulerAngle pose) { headPose = pose; }
    public void setBodyPose(EulerAngle pose) { bodyPose = pose; }
    public void setLeftArmPose(EulerAngle pose) { leftArmPose = pose; }
    public void setRightArmPose(EulerAngle pose) { rightArmPose = pose; }
    public void setLeftLegPose(EulerAngle pose) { leftLegPose = pose; }
    public void setRightLegPose(EulerAngle pose) { rightLegPose = pose; }

    public void setBasePlate(boolean basePlate) { this.basePlate = basePlate; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public void setArms(boolean arms) { this.arms = arms; }
    public void setSmall(boolean small) { this.small = small; }
}
