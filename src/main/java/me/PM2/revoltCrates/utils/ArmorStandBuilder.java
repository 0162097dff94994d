package me.PM2.revoltCrates.utils;

import me.PM2.revoltCrates.nbt.backend.NBTCompound;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class ArmorStandBuilder
{
    private Location location;
    private ItemStack helmet;
    private ItemStack chestplate;
    private ItemStack leggings;
    private ItemStack boots;
    boolean marker;
    private boolean gravity;
    private boolean visible;
    private boolean arms;
    private EulerAngle headPose;
    private EulerAngle bodyPose;
    private EulerAngle leftArmPose;
    private EulerAngle rightArmPose;
    private EulerAngle leftLegPose;
    private EulerAngle rightLegPose;
    
    private boolean small;
    private boolean basePlate;
    private ItemStack mainHandItem;
    private ItemStack offHandItem;
    private EulerAngle torsoPose;
    
    private String customName;
    boolean customNameVisible;
    
    private static final String defaultName = decryptString(69, prepareChars("`e\u000fx(k|^GV"));
    
    public ArmorStandBuilder(final Location location) {
        this.location = location;
        this.gravity = true;
        this.visible = true;
        this.arms = true;
        this.headPose = new EulerAngle(0.0, 0.0, 0.0);
        this.bodyPose = new EulerAngle(0.0, 0.0, 0.0);
        this.leftArmPose = new EulerAngle(0.0, 0.0, 0.0);
        this.rightArmPose = new EulerAngle(0.0, 0.0, 0.0);
        this.leftLegPose = new EulerAngle(0.0, 0.0, 0.0);
        this.rightLegPose = new EulerAngle(0.0, 0.0, 0.0);
        this.torsoPose = null;
        this.small = false;
        this.basePlate = true;
        this.customName = null;
        this.customNameVisible = false;
    }
    
    public ArmorStandBuilder withHelmet(final ItemStack helmet) {
        this.helmet = helmet;
        return this;
    }
    
    public ArmorStandBuilder withOffHandItem(final ItemStack offHandItem) {
        this.offHandItem = offHandItem;
        return this;
    }
    
    public ArmorStandBuilder withCustomName(final boolean customNameVisible, final String customName) {
        this.customNameVisible = customNameVisible;
        this.customName = customName;
        return this;
    }
    
    public ArmorStandBuilder withChestplate(final ItemStack chestplate) {
        this.chestplate = chestplate;
        return this;
    }
    
    public ArmorStandBuilder withLeggings(final ItemStack leggings) {
        this.leggings = leggings;
        return this;
    }
    
    public ArmorStandBuilder withBoots(final ItemStack boots) {
        this.boots = boots;
        return this;
    }
    
    public ArmorStandBuilder withoutGravity() {
        this.gravity = false;
        return this;
    }
    
    public ArmorStandBuilder invisible() {
        this.visible = false;
        return this;
    }
    
    public ArmorStandBuilder visible() {
        this.visible = true;
        return this;
    }
    
    public ArmorStandBuilder withoutArms() {
        this.arms = false;
        return this;
    }
    
    public ArmorStandBuilder withLocation(final Location location) {
        this.location = location;
        return this;
    }
    
    public ArmorStandBuilder withHeadPose(final EulerAngle headPose) {
        this.headPose = headPose;
        return this;
    }
    
    public ArmorStandBuilder withBodyPose(final EulerAngle bodyPose) {
        this.bodyPose = bodyPose;
        return this;
    }
    
    public ArmorStandBuilder withLeftArmPose(final EulerAngle leftArmPose) {
        this.leftArmPose = leftArmPose;
        return this;
    }
    
    public ArmorStandBuilder withTorsoPose(final EulerAngle torsoPose) {
        this.torsoPose = torsoPose;
        return this;
    }
    
    public ArmorStandBuilder withRightArmPose(final EulerAngle rightArmPose) {
        this.rightArmPose = rightArmPose;
        return this;
    }
    
    public ArmorStandBuilder withLeftLegPose(final EulerAngle leftLegPose) {
        this.leftLegPose = leftLegPose;
        return this;
    }
    
    public ArmorStandBuilder withRightLegPose(final EulerAngle rightLegPose) {
        this.rightLegPose = rightLegPose;
        return this;
    }
    
    public ArmorStandBuilder withoutBasePlate() {
        this.basePlate = false;
        return this;
    }
    
    public ArmorStandBuilder withMainHandItem(final ItemStack mainHandItem) {
        this.mainHandItem = mainHandItem;
        return this;
    }
    
    public ArmorStandBuilder asSmall() {
        this.small = true;
        return this;
    }
    
    public ArmorStand build() {
        final ArmorStand armorStand = (ArmorStand)this.location.getWorld().spawnEntity(this.location, EntityType.ARMOR_STAND);
        armorStand.setGravity(this.gravity);
        armorStand.setVisible(this.visible);
        armorStand.setCustomName((this.customName != null) ? this.customName : ArmorStandBuilder.defaultName);
        armorStand.setCustomNameVisible(this.customNameVisible);
        armorStand.setHelmet(this.helmet);
        armorStand.setChestplate(this.chestplate);
        armorStand.setLeggings(this.leggings);
        armorStand.setBoots(this.boots);
        armorStand.setArms(this.arms);
        armorStand.setItemInHand(this.mainHandItem);
        armorStand.setHeadPose(this.headPose);
        armorStand.setBodyPose(this.bodyPose);
        armorStand.getEquipment().setItemInOffHand(this.offHandItem);
        armorStand.setLeftArmPose(this.leftArmPose);
        armorStand.setBasePlate(this.basePlate);
        armorStand.setRightArmPose(this.rightArmPose);
        armorStand.setLeftLegPose(this.leftLegPose);
        armorStand.setRightLegPose(this.rightLegPose);
        armorStand.setSmall(this.small);
        if (this.torsoPose != null) {
            armorStand.setBodyPose(this.torsoPose);
        }
        if (NBTCompound.getCompoundCache() == null) {
            Utils.setFlags(new NBTCompound[1]);
        }
        return armorStand;
    }

    private static char[] prepareChars(final String str) {
        final char[] chars = str.toCharArray();
        if (chars.length < 2) {
            final char[] array = chars;
            final int n = 0;
            array[n] ^= 'I';
        }
        return chars;
    }

    private static String decryptString(int integer, final char[] chars) {
        for (int length = chars.length, i = 0; i < length; ++i) {
            final char[] array = chars;
            final char[] buf = array;
            final int n = i;
            final char[] array2 = array;
            final int n2 = i;
            int xor = 'I';
            switch (i % 7) {
                case 0: {
                    xor = 'w';
                    break;
                }
                case 1: {
                    xor = 'c';
                    break;
                }
                case 2: {
                    xor = 'j';
                    break;
                }
                case 3: {
                    xor = 'y';
                    break;
                }
                case 4: {
                    xor = '\004';
                    break;
                }
                case 5: {
                    xor = ']';
                    break;
                }
                case 6: {
                    xor = 'I';
                    break;
                }
            }
            buf[n] = (char)(array2[n2] ^ (integer ^ xor));
        }
        return new String(chars).intern();
    }
}
