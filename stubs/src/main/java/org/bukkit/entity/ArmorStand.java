// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class ArmorStand extends LivingEntity {
    private boolean visible = true;
    private boolean small;
    private boolean arms;
    private boolean basePlate = true;
    private boolean marker;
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
    public ItemStack getChestplate() { return getEquipment().getChestplate(); }
    public void setChestplate(ItemStack item) { getEquipment().setChestplate(item); }
    public ItemStack getLeggings() { return getEquipment().getLeggings(); }
    public void setLeggings(ItemStack item) { getEquipment().setLeggings(item); }
    public ItemStack getBoots() { return getEquipment().getBoots(); }
    public void setBoots(ItemStack item) { getEquipment().setBoots(item); }

    public EulerAngle getHeadPose() { return headPose; }
    public void setHeadPose(EulerAngle pose) { headPose = pose; }
    public EulerAngle getBodyPose() { return bodyPose; }
    public void setBodyPose(EulerAngle pose) { bodyPose = pose; }
    public EulerAngle getLeftArmPose() { return leftArmPose; }
    public void setLeftArmPose(EulerAngle pose) { leftArmPose = pose; }
    public EulerAngle getRightArmPose() { return rightArmPose; }
    public void setRightArmPose(EulerAngle pose) { rightArmPose = pose; }
    public EulerAngle getLeftLegPose() { return leftLegPose; }
    public void setLeftLegPose(EulerAngle pose) { leftLegPose = pose; }
    public EulerAngle getRightLegPose() { return rightLegPose; }
    public void setRightLegPose(EulerAngle pose) { rightLegPose = pose; }

    public boolean hasBasePlate() { return basePlate; }
    public void setBasePlate(boolean basePlate) { this.basePlate = basePlate; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean hasArms() { return arms; }
    public void setArms(boolean arms) { this.arms = arms; }
    public boolean isSmall() { return small; }
    public void setSmall(boolean small) { this.small = small; }
    public boolean isMarker() { return marker; }
    public void setMarker(boolean marker) { this.marker = marker; }
}
