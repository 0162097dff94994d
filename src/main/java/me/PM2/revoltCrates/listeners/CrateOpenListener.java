package me.PM2.revoltCrates.listeners;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.revoltCrates.RevoltCrates;
import me.PM2.revoltCrates.animations.NoAnimation;
import me.PM2.revoltCrates.animations.RouletteAnimation;
import me.PM2.revoltCrates.cratesHandler.Crate;
import me.PM2.revoltCrates.cratesHandler.CrateUtils;
import me.PM2.revoltCrates.items.ArmorStandTypeRoulette;
import me.PM2.revoltCrates.locationHandler.LocationConfigInfo;
import me.PM2.revoltCrates.locationHandler.LocationHandler;
import me.PM2.revoltCrates.menu.RewardPreview;
import me.PM2.revoltCrates.nbt.backend.NBTCompound;
import me.PM2.revoltCrates.nbt.backend.utils.MinecraftVersion;
import me.PM2.revoltCrates.utils.ArmorStandBuilder;
import me.PM2.revoltCrates.utils.RepeatingTaskHelper;
import me.PM2.revoltCrates.utils.SkullProfile;
import me.PM2.revoltCrates.utils.Utils;
import me.PM2.revoltCrates.uuidHandler.PlayerData;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class CrateOpenListener implements Listener {
    RevoltCrates plugin;
    Utils utils;
    CrateUtils crateUtils;
    private boolean quickReopenAllowed;
    private boolean keyInHandOnly;
    private static final String[] STRINGS;
    private static NBTCompound[] flags;

    // Decodes the packed string table in two passes with different keys.
    static {
        String[] decoded = new String[28];
        int count = 0;
        String packed = "<\u007fD\u0009e\u000b$uHPd\"|\'q_\u0019\u0003ti\u000b\n\u001c[d1A\u0013\u0018\u001bU|\u0018h0F\u0015d 4o\u007fA\u0018c%?(0P]n>0;u\u001f\u0006!\u007f\u001c\u0016h5\u0003th\u000b\u0004!\u007f_\u0018\u0008j`]\u001ct)#j-isa\u0011h-\"*0F\u001cd8}oi^\u0008--#*0B\u0009d =o\u007fA\u0018c%?(0P]n>0;u\u001f\u0005\u001c_d)E\u0007,|P\u000e~%2\u0004\nQb)\u0003tj\u000b\u0007\"iB\u0009h>(\u00068\u007fC\u0011iv\u0005\u0001_c)E.ise\u0015d?q,bP\u0009hl9 |U\u000e-\">o`C\u0014w)q)\u007fC]t#$obX\u001ae8q!\u007fFS\u0004*qB\u0009\u0010\"iB\u0009h>(bx^\u0011b+#.}\u0005>eX\u001ef\u0004\u0018Ub)2\u0014BT\u000bb %\u000cbP\u0009h?\u000coS^\u0008a(q!\u007fE]\u007f9?odY\u0018-/>!c^\u0011hl2 }\\\u001cc(qh\u000b\u001f\\p$H\u001e\u000e\u0007Up9\u0005!\u007fC\u0009e\u000c>eX\u001efa#*\u007fA\u0018c";
        int length = "<\u007fD\u0009e\u000b$uHPd\"|\'q_\u0019\u0003ti\u000b\n\u001c[d1A\u0013\u0018\u001bU|\u0018h0F\u0015d 4o\u007fA\u0018c%?(0P]n>0;u\u001f\u0006!\u007f\u001c\u0016h5\u0003th\u000b\u0004!\u007f_\u0018\u0008j`]\u001ct)#j-isa\u0011h-\"*0F\u001cd8}oi^\u0008--#*0B\u0009d =o\u007fA\u0018c%?(0P]n>0;u\u001f\u0005\u001c_d)E\u0007,|P\u000e~%2\u0004\nQb)\u0003tj\u000b\u0007\"iB\u0009h>(\u00068\u007fC\u0011iv\u0005\u0001_c)E.ise\u0015d?q,bP\u0009hl9 |U\u000e-\">o`C\u0014w)q)\u007fC]t#$obX\u001ae8q!\u007fFS\u0004*qB\u0009\u0010\"iB\u0009h>(bx^\u0011b+#.}\u0005>eX\u001ef\u0004\u0018Ub)2\u0014BT\u000bb %\u000cbP\u0009h?\u000coS^\u0008a(q!\u007fE]\u007f9?odY\u0018-/>!c^\u0011hl2 }\\\u001cc(qh\u000b\u001f\\p$H\u001e\u000e\u0007Up9\u0005!\u007fC\u0009e\u000c>eX\u001efa#*\u007fA\u0018c".length();
        char chunkLength = '\u0005';
        int pos = -1;
        outer: while (true) {
            int key = 36;
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, unmask(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < length) {
                            chunkLength = packed.charAt(pos);
                            break;
                        }
                        STRINGS = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < length) {
                            chunkLength = packed.charAt(pos);
                            continue outer;
                        }
                        packed = "w5\u000e[\"ro`\u0004r?\u0008C";
                        length = "w5\u000e[\"ro`\u0004r?\u0008C".length();
                        chunkLength = '\b';
                        pos = -1;
                        break;
                }
                key = 110;
                pos++;
                chunk = packed.substring(pos, pos + chunkLength);
                stage = 0;
            }
        }
    }

    public CrateOpenListener(RevoltCrates plugin, Utils utils, CrateUtils crateUtils) {
        this.quickReopenAllowed = false;
        this.keyInHandOnly = false;
        this.plugin = plugin;
        this.utils = utils;
        this.crateUtils = crateUtils;

        if (plugin.getConfig().contains(STRINGS[25])) {
            this.quickReopenAllowed = plugin.getConfig().getBoolean(STRINGS[25]);
        }

        if (plugin.getConfig().contains(STRINGS[1])) {
            this.keyInHandOnly = plugin.getConfig().getBoolean(STRINGS[1]);
        }

    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if (MinecraftVersion.isAtLeast(MinecraftVersion.MC1_9_R1)) {
            if (event.getHand() == EquipmentSlot.OFF_HAND) return;
        }
        Location location = event.getClickedBlock().getLocation();
        LocationHandler locationHandler = plugin.getLocationHandler();
        LocationConfigInfo crateInfo = locationHandler.findByKey(STRINGS[15] + location.getWorld().getName() + STRINGS[6] + location.getX() + STRINGS[2] + location.getY() + STRINGS[13] + location.getZ());
        if (crateInfo == null) return;

        Crate crateFile = RevoltCrates.getCrateHandler().findCrate(crateInfo.getCrateType());
        if (crateFile == null) return;
        PlayerData data = plugin.getPlayerDataHandler().findPlayerData(event.getPlayer().getUniqueId());
        if (data == null) {
            data = new PlayerData(event.getPlayer().getUniqueId());

            plugin.getPlayerDataHandler().addPlayerData(data);
        }
        if (data.isBusy()) {
            utils.sendMessage(event.getPlayer(), utils.format(STRINGS[9]));
            event.setCancelled(true);
            return;
        }

        String crateType = crateInfo.getCrateType();

        Crate crate = RevoltCrates.getCrateHandler().findCrate(crateType);
        event.setCancelled(true);
        if (crate.getPrizeItems(event.getPlayer()).isEmpty()) {
            utils.sendMessage(event.getPlayer(), STRINGS[17]);
            return;
        }
        if (crate.getPrizeItems(event.getPlayer()).size() == 0) {
            utils.sendMessage(event.getPlayer(), STRINGS[17]);
            return;
        }

        Block block = event.getClickedBlock();
        BlockState state = block.getState();
        String crateDirection = crateInfo.getDirection();
        if (crate.isLocked()) {
            event.setCancelled(true);
            return;
        }
        if (crate.isFlagged(event.getClickedBlock().getLocation())) {
            // A crate already opening here may only be reopened for this type when allowed in the config.
            if (!crate.getOpenAnimation().equalsIgnoreCase(STRINGS[20]) || !this.quickReopenAllowed) {
                event.setCancelled(true);
                return;
            }
        }
        Player player = event.getPlayer();
        ItemStack key = crate.getKeyItem();
        boolean hasKey = false;
        int keySlot = -1;
        Inventory inventory = player.getInventory();
        if (this.keyInHandOnly) {
            ItemStack inHand;
            if (MinecraftVersion.isAtLeast(MinecraftVersion.MC1_9_R1)) {
                inHand = player.getInventory().getItemInMainHand().clone();
            } else {
                inHand = player.getItemInHand().clone();
            }
            inHand.setAmount(1);
            if (inHand.isSimilar(key)) {
                hasKey = true;
                keySlot = player.getInventory().getHeldItemSlot();
                data.setEnabled(true);
            }
        } else {
            for (int i = 0; i < inventory.getSize(); i++) {
                if (inventory.getItem(i) != null) {

                    ItemStack clone = inventory.getItem(i).clone();
                    clone.setAmount(1);
                    if (clone.isSimilar(key)) {
                        hasKey = true;
                        keySlot = i;
                        data.setEnabled(true);
                    }
                }
            }
        }
        if (!hasKey) {
            // No physical key: fall back to the stored virtual keys.
            int keysLeft = 0;
            if (data.getCounts() != null && !data.getCounts().isEmpty()) {
                if (data.getCounts() != null && data.getCounts().containsKey(crateType)) {
                    keysLeft = data.getCountFor(crateType);
                }
            }
            if (keysLeft <= 0) {
                this.utils.sendMessage(player, this.utils.getMessages().get(STRINGS[5]));
                event.setCancelled(true);
                return;
            }
            keysLeft--;
            data.putCount(crateType, keysLeft);
            plugin.saveKeys();
            data.setEnabled(false);
        }
        if (hasKey) {
            if (player.getInventory().getItem(keySlot).getAmount() > 1) {
                player.getInventory().getItem(keySlot).setAmount(player.getInventory().getItem(keySlot).clone().getAmount() - 1);
            } else {
                player.getInventory().setItem(keySlot, new ItemStack(Material.AIR));
            }
        }
        if (crate.getOpenAnimation().equalsIgnoreCase(STRINGS[7])) {
            event.setCancelled(true);
            new NoAnimation(crate, player, utils);
            return;
        }
        if (player.isSneaking() && crate.isSneakSkipAllowed()) {
            new NoAnimation(crate, player, utils);
            event.setCancelled(true);
            return;
        }
        crate.setLocked(true);
        data.setBusy(true);
        crateUtils.hideDisplay(event.getClickedBlock().getLocation(), crateType);
        crate.setFlag(event.getClickedBlock().getLocation(), true);
        crate.getSavedBlockTypes().put(event.getClickedBlock().getLocation(), event.getClickedBlock().getType());

        if (utils.isLegacy()) {
            crate.getSavedLegacyData().put(event.getClickedBlock().getLocation(), event.getClickedBlock().getData());
        } else {
            crate.getSavedBlockData().put(event.getClickedBlock().getLocation(), event.getClickedBlock().getBlockData());
        }

        String animation = crate.getOpenAnimation();
        new CrateReleaseTask(this, crate).runTaskLater(plugin, 2L);
        if (animation.equalsIgnoreCase(STRINGS[14])) {
            block.setType(Material.AIR);
            data.clearLocations();
            data.setCount(0);
            data.getMessages().clear();
            for (String cmd : new ArrayList<>(crate.getOpenCommands())) {
                try {
                    Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), cmd.replaceAll(STRINGS[8], player.getName()));
                } catch (Exception e) {
                    System.out.println(STRINGS[22] + cmd + STRINGS[4]);
                    System.out.println(e);
                }
            }
            Location center = event.getClickedBlock().getLocation();
            center.add(0.5, 1.0, 0.5);
            Location hologramLocation;
            if (crateDirection.equalsIgnoreCase(STRINGS[24])) {
                center.setYaw(180.0F);
                hologramLocation = center.clone().add(-4.0, -2.0, 0.0);
            } else if (crateDirection.equalsIgnoreCase(STRINGS[27])) {
                center.setYaw(90.0F);
                hologramLocation = center.clone().add(0.0, -2.0, 4.0);
            } else if (crateDirection.equalsIgnoreCase(STRINGS[0])) {
                center.setYaw(0.0F);
                hologramLocation = center.clone().add(4.0, -2.0, 0.0);
            } else {
                center.setYaw(-90.0F);
                hologramLocation = center.clone().add(0.0, -2.0, -4.0);
            }
            String offset = crate.getHologramOffset();
            if (offset != null && !offset.isEmpty()) {
                // Reads the x, y and z offsets one after another from the configured value.
                String remaining = offset;
                String offsetX = null;
                String offsetY = null;
                String offsetZ = null;
                String[] parts = remaining.split(" ");
                for (String part : parts) {
                    switch (remaining.split(" ").length) {
                        case 1:
                            offsetZ = part;
                            break;
                        case 2:
                            offsetY = part;
                            remaining = remaining.replaceFirst(offsetY + " ", "");
                            break;
                        case 3:
                            offsetX = part;
                            remaining = remaining.replaceFirst(offsetX + " ", "");
                            break;
                        default:
                            break;
                    }
                }
                hologramLocation.add(Double.parseDouble(offsetX), Double.parseDouble(offsetY), Double.parseDouble(offsetZ));
            }
            data.setOrigin(hologramLocation);

            Location secondHologramLocation = center.clone();
            if (crateDirection.equalsIgnoreCase(STRINGS[24])) {
                secondHologramLocation.add(4.0, -2.0, 0.0);
            } else if (crateDirection.equalsIgnoreCase(STRINGS[27])) {
                secondHologramLocation.add(0.0, -2.0, -4.0);
            } else if (crateDirection.equalsIgnoreCase(STRINGS[0])) {
                secondHologramLocation.add(-4.0, -2.0, 0.0);
            } else if (crateDirection.equalsIgnoreCase(STRINGS[18])) {
                secondHologramLocation.add(0.0, -2.0, 4.0);
            }
            String secondOffset = crate.getSecondHologramOffset();
            if (secondOffset != null && !secondOffset.equals("")) {
                String remaining = secondOffset;
                String offsetX = null;
                String offsetY = null;
                String offsetZ = null;
                String[] parts = remaining.split(" ");
                for (String part : parts) {
                    switch (remaining.split(" ").length) {
                        case 1:
                            offsetZ = part;
                            break;
                        case 2:
                            offsetY = part;
                            remaining = remaining.replaceFirst(offsetY + " ", "");
                            break;
                        case 3:
                            offsetX = part;
                            remaining = remaining.replaceFirst(offsetX + " ", "");
                            break;
                        default:
                            break;
                    }
                }
                secondHologramLocation.add(Double.parseDouble(offsetX), Double.parseDouble(offsetY), Double.parseDouble(offsetZ));
            }
            data.setTarget(secondHologramLocation);

            data.setCount(0);
            if (data.getOrigin() != null) {
                if (data.getHolograms() != null && !data.getHolograms().isEmpty()) {
                    for (ArmorStand stand : data.getHolograms()) {
                        stand.remove();
                    }
                    data.clearHolograms();
                }
                data.setHolograms(this.utils.spawnHologram(data.getOrigin(), player, STRINGS[19], crate, null));
            }

            int slotsToCreate = crate.getMysteryBoxCount();
            List<ArmorStand> slots = new ArrayList<>();
            ItemStack inHandItem = new ItemStack(crate.getMysteryBoxMaterial());
            ArmorStandBuilder armorStandBuilder = (new ArmorStandBuilder(null)).invisible().withoutGravity().withHelmet(inHandItem);
            ArmorStandBuilder armorStandBuilderEmpty = (new ArmorStandBuilder(null)).invisible().withoutGravity().asSmall();
            List<Location> slotsLocations = this.utils.getMysteryBoxLocations(center, slotsToCreate, crateDirection);
            List<Location> spawns = new ArrayList<>();
            for (Location loc : slotsLocations) {
                if (crateDirection.equalsIgnoreCase(STRINGS[12])) {
                    slots.add(armorStandBuilder.withLocation(loc).withHeadPose(new EulerAngle(Math.toRadians(0.0D), Math.toRadians(270.0D), Math.toRadians(0.0D))).build());
                } else if (crateDirection.equalsIgnoreCase(STRINGS[10])) {
                    slots.add(armorStandBuilder.withLocation(loc).build());
                } else if (crateDirection.equalsIgnoreCase(STRINGS[21])) {
                    slots.add(armorStandBuilder.withLocation(loc).withHeadPose(new EulerAngle(Math.toRadians(0.0D), Math.toRadians(90.0D), Math.toRadians(0.0D))).build());
                } else {
                    slots.add(armorStandBuilder.withLocation(loc).withHeadPose(new EulerAngle(Math.toRadians(0.0D), Math.toRadians(180.0D), Math.toRadians(0.0D))).build());
                }
                spawns.add(loc);
            }
            ArmorStand arrowStand = armorStandBuilderEmpty.withLocation(new Location(center.getWorld(), center.getX(), center.getY() + 3.0D, center.getZ())).build();
            this.plugin.addStand(arrowStand);
            List<ArmorStand> stands = new ArrayList<>();
            for (ArmorStand stand : slots) {
                stands.add(stand);
                this.plugin.addStand(stand);
            }
            data.setStands(stands);
            data.setSpawns(spawns);
            data.setLabel(crateType);
            data.setCrate(crate);
            data.setNameTag(arrowStand);
            data.setTask(Bukkit.getScheduler().runTaskLater(RevoltCrates.getInstance(), () -> this.crateUtils.finishMystery(event.getPlayer()), crate.getMysteryTimeout()));
            new MysteryEndWatchTask(this, data, crate, event, state, location, crateType).runTaskTimerAsynchronously(RevoltCrates.getInstance(), 20L, 20L);
            return;
        }
        if (animation.equalsIgnoreCase(STRINGS[26])) {
            event.setCancelled(true);
            block.setType(Material.AIR);
            List<Location> slotsLocations = new ArrayList<>();
            Location middle = new Location(event.getClickedBlock().getLocation().getWorld(), event.getClickedBlock().getLocation().getX() + 0.5D, event.getClickedBlock().getLocation().getY() + 2.5D, event.getClickedBlock().getLocation().getZ() + 0.5D);
            double addX = 0.0D;
            double addZ = 0.0D;
            if (crateDirection.equalsIgnoreCase(STRINGS[10]) || crateDirection.equalsIgnoreCase(STRINGS[16])) {
                addX = 1.0D;
            } else {
                addZ = 1.0D;
            }
            // Two half circles around the crate: the first above, the second mirrored below.
            for (int i = 0; i < 2; i++) {
                for (double start = 0.0D; start <= Math.PI; start += 0.06283185307179587D) {
                    double sin = Math.sin(start);
                    double cos = Math.cos(start);
                    double x = addX * sin;
                    double z = addZ * sin;
                    if (i == 0) {
                        slotsLocations.add(middle.clone().add(x * 3.2D, cos * 3.2D, z * 2.7D));
                    } else {
                        slotsLocations.add(middle.clone().subtract(x * 3.2D, cos * 3.2D, z * 3.7D));
                    }
                }
            }
            ArmorStandBuilder itemStandBuilder = (new ArmorStandBuilder(null)).withoutGravity().invisible();

            List<ArmorStand> armorStands = new ArrayList<>();
            List<ArmorStand> prizeHolograms = new ArrayList<>();

            Map<ArmorStand, Integer> slotIndexes = new HashMap<>();
            if (crateDirection.equalsIgnoreCase(STRINGS[24]) || crateDirection.equalsIgnoreCase(STRINGS[18])) {
                Collections.reverse(slotsLocations);
            }
            for (int j = 0; j < 14; j++) {
                Location loc = slotsLocations.get(slotsLocations.size() / 13 * j).clone();
                ItemStack prize = crate.getPrizeItems(player).get(ThreadLocalRandom.current().nextInt(0, crate.getPrizeItems(player).size()));
                ArmorStandTypeRoulette armorStandTypeRoulette = ArmorStandTypeRoulette.fromMaterial(prize.getType());
                loc.add(armorStandTypeRoulette.getStandOffsetX(), armorStandTypeRoulette.getStandOffsetY(), armorStandTypeRoulette.getStandOffsetZ());
                ArmorStand itemStand = itemStandBuilder.withLocation(loc).withMainHandItem(prize).build();
                this.plugin.addStand(itemStand);
                armorStands.add(itemStand);
                slotIndexes.put(itemStand, slotsLocations.size() / 13 * j);
            }
            for (ArmorStand armorStand : armorStands) {
                ArmorStandTypeRoulette armorStandType = ArmorStandTypeRoulette.fromMaterial(armorStand.getItemInHand().getType());
                armorStand.setRightArmPose(new EulerAngle(armorStandType.getArmPoseX(), armorStandType.getArmPoseY(), armorStandType.getArmPoseZ()));
                String prizeName = armorStand.getItemInHand().getItemMeta().getDisplayName();

                Location hologramLocation = armorStand.getLocation();
                hologramLocation.add(armorStandType.getTvOffsetX(), armorStandType.getTvOffsetY() + Math.abs(armorStandType.getStandOffsetY()), armorStandType.getTvOffsetZ());

                ArmorStand prizeHologram = (new ArmorStandBuilder(hologramLocation)).asSmall().invisible().withoutGravity().withCustomName(true, this.utils.color(prizeName)).build();
                this.plugin.addStand(prizeHologram);
                prizeHolograms.add(prizeHologram);
            }
            Material headMaterial;
            if (this.utils.isLegacy()) {
                headMaterial = Material.valueOf(STRINGS[3]);
            } else {
                headMaterial = Material.valueOf(STRINGS[23]);
            }
            ItemStack leftHead = new ItemStack(headMaterial, 1, (short) 3);
            ItemStack rightHead = new ItemStack(headMaterial, 1, (short) 3);
            String leftTexture = crate.getLeftHeadTexture();
            String rightTexture = crate.getRightHeadTexture();
            if (crate.getLeftHeadMaterial() != null && (crate.getLeftHeadMaterial().equalsIgnoreCase(STRINGS[3]) || crate.getLeftHeadMaterial().equalsIgnoreCase(STRINGS[23]))) {
                if (leftTexture != null) {
                    new SkullProfile(leftTexture).applyTo(leftHead);
                }
            }
            if (crate.getRightHeadMaterial() != null && (crate.getRightHeadMaterial().equalsIgnoreCase(STRINGS[3]) || crate.getRightHeadMaterial().equalsIgnoreCase(STRINGS[23]))) {
                if (rightTexture != null) {
                    new SkullProfile(rightTexture).applyTo(rightHead);
                }
            }
            Location leftLocation;
            Location rightLocation;
            if (crateDirection.equalsIgnoreCase(STRINGS[24])) {
                leftLocation = new Location(event.getClickedBlock().getLocation().getWorld(), event.getClickedBlock().getLocation().getX() - 1.7D, event.getClickedBlock().getLocation().getY() + 1.5D, event.getClickedBlock().getLocation().getZ() + 0.5D);
                leftLocation.setYaw(180.0F);
                rightLocation = new Location(event.getClickedBlock().getLocation().getWorld(), event.getClickedBlock().getLocation().getX() - 3.6D, event.getClickedBlock().getLocation().getY() + 1.5D, event.getClickedBlock().getLocation().getZ() + 0.5D);
                rightLocation.setYaw(180.0F);
            } else if (crateDirection.equalsIgnoreCase(STRINGS[0])) {
                rightLocation = new Location(event.getClickedBlock().getLocation().getWorld(), event.getClickedBlock().getLocation().getX() + 4.65D, event.getClickedBlock().getLocation().getY() + 1.5D, event.getClickedBlock().getLocation().getZ() + 0.5D);
                leftLocation = new Location(event.getClickedBlock().getLocation().getWorld(), event.getClickedBlock().getLocation().getX() + 2.67D, event.getClickedBlock().getLocation().getY() + 1.5D, event.getClickedBlock().getLocation().getZ() + 0.5D);
            } else if (crateDirection.equalsIgnoreCase(STRINGS[27])) {
                leftLocation = new Location(event.getClickedBlock().getLocation().getWorld(), event.getClickedBlock().getLocation().getX() + 0.49D, event.getClickedBlock().getLocation().getY() + 1.5D, event.getClickedBlock().getLocation().getZ() + 2.4D);
                leftLocation.setYaw(90.0F);
                rightLocation = new Location(event.getClickedBlock().getLocation().getWorld(), event.getClickedBlock().getLocation().getX() + 0.49D, event.getClickedBlock().getLocation().getY() + 1.5D, event.getClickedBlock().getLocation().getZ() + 4.28D);
                rightLocation.setYaw(90.0F);
            } else {
                leftLocation = new Location(event.getClickedBlock().getLocation().getWorld(), event.getClickedBlock().getLocation().getX() + 0.44D, event.getClickedBlock().getLocation().getY() + 1.5D, event.getClickedBlock().getLocation().getZ() - 2.0D);
                leftLocation.setYaw(270.0F);
                rightLocation = new Location(event.getClickedBlock().getLocation().getWorld(), event.getClickedBlock().getLocation().getX() + 0.44D, event.getClickedBlock().getLocation().getY() + 1.5D, event.getClickedBlock().getLocation().getZ() - 4.05D);
                rightLocation.setYaw(270.0F);
            }
            ArmorStand leftStand = (new ArmorStandBuilder(leftLocation)).withoutGravity().invisible().withHelmet(leftHead).build();
            ArmorStand rightStand = (new ArmorStandBuilder(rightLocation)).withoutGravity().invisible().withHelmet(rightHead).build();
            this.plugin.addStand(leftStand);
            this.plugin.addStand(rightStand);
            List<ArmorStand> holograms = this.utils.spawnRouletteHolograms(event.getClickedBlock().getLocation().clone().add(0.5D, 3.5D, 0.5D), player, crateType, crateDirection);
            RepeatingTaskHelper taskHelper = new RepeatingTaskHelper();
            taskHelper.setTaskId(Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(RevoltCrates.getInstance(),
                    new RouletteAnimation(taskHelper, armorStands, prizeHolograms, slotsLocations, crateType, crateDirection,
                            event.getClickedBlock().getLocation().add(0.5D, 2.0D, 0.5D), leftStand, rightStand,
                            holograms, player, this.plugin, this.utils, this.crateUtils, slotIndexes, state), 0L, 1L));
            return;
        }
        if (animation.equalsIgnoreCase(STRINGS[20])) {
            event.setCancelled(true);
            Location rightLocation = event.getClickedBlock().getLocation();
            Location leftLocation = event.getClickedBlock().getLocation();
            if (crateDirection.equalsIgnoreCase(STRINGS[10]) || crateDirection.equalsIgnoreCase(STRINGS[16])) {
                rightLocation.add(1.482D, 0.75D, 0.887D);
                rightLocation.setYaw(90.0F);
                leftLocation.add(-0.482D, 0.75D, 0.144D);
                leftLocation.setYaw(270.0F);
            } else {
                rightLocation.add(0.875D, 0.75D, -0.426D);
                leftLocation.add(0.125D, 0.75D, 1.457D);
                leftLocation.setYaw(180.0F);
            }

            ArmorStandBuilder standBuilder = (new ArmorStandBuilder(null)).invisible().withoutGravity().withRightArmPose(new EulerAngle(Math.toRadians(45.0D), Math.toRadians(0.0D), Math.toRadians(0.0D)));

            ArmorStand rightStand = standBuilder.withLocation(rightLocation).build();
            ArmorStand leftStand = standBuilder.withLocation(leftLocation).build();
            this.plugin.addStand(rightStand);
            this.plugin.addStand(leftStand);
            ItemStack prize = crate.getPrizeItems(player).get(ThreadLocalRandom.current().nextInt(0, crate.getPrizeItems(player).size()));
            new QuickCrateStartTask(this, rightStand, leftStand, event, crateType,
                    crateDirection, prize, player, block, location, crate).runTaskLater(RevoltCrates.getInstance(), 2L);
            return;
        }
        animation.equalsIgnoreCase(STRINGS[11]);
    }

    static NBTCompound[] getFlags() {
        return flags;
    }

    static void setFlags(NBTCompound[] flags) {
        CrateOpenListener.flags = flags;
    }

    // Left-clicking a placed crate shows its rewards
    @EventHandler
    public void onCratePreview(PlayerInteractEvent event) {
        if (event.getAction() != Action.LEFT_CLICK_BLOCK) return;
        Location location = event.getClickedBlock().getLocation();
        LocationConfigInfo crateInfo = plugin.getLocationHandler().findByKey(STRINGS[15] + location.getWorld().getName() + STRINGS[6] + location.getX() + STRINGS[2] + location.getY() + STRINGS[13] + location.getZ());
        if (crateInfo == null) return;
        Crate crate = RevoltCrates.getCrateHandler().findCrate(crateInfo.getCrateType());
        if (crate == null) return;
        event.setCancelled(true);
        new RewardPreview(plugin, event.getPlayer(), null, crate.getMenuTitle(), utils, crate);
    }

    private static char[] unmask(String chunk) {
        char[] chars = chunk.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x75;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 107;
                    break;
                case 1:
                    mask = 52;
                    break;
                case 2:
                    mask = 21;
                    break;
                case 3:
                    mask = 89;
                    break;
                case 4:
                    mask = 41;
                    break;
                case 5:
                    mask = 104;
                    break;
                default:
                    mask = 117;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
