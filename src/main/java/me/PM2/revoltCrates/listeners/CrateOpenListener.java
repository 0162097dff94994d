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
    private boolean particlesEnabled;
    private boolean hologramsEnabled;
    private static final String[] STRINGS;

    // Decodes the packed string table in two passes with different keys.
    static {
        String[] decoded = new String[28];
        int count = 0;
        String packed = "";
        int length = "".length();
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
                        packed = "";
                        length = "".length();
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
        this.particlesEnabled = false;
        this.hologramsEnabled = false;
        this.plugin = plugin;
        this.utils = utils;
        this.crateUtils = crateUtils;

        if (plugin.getConfig().contains(STRINGS[25])) {
            this.particlesEnabled = plugin.getConfig().getBoolean(STRINGS[25]);
        }

        if (plugin.getConfig().contains(STRINGS[1])) {
            this.hologramsEnabled = plugin.getConfig().getBoolean(STRINGS[1]);
        }

    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if (MinecraftVersion.a(MinecraftVersion.MC1_9_R1)) {
            if (event.getHand() == EquipmentSlot.OFF_HAND) return;
        }
        Location location = event.getClickedBlock().getLocation();
        LocationHandler locationHandler = plugin.o();
        LocationConfigInfo crateInfo = locationHandler.a(STRINGS[15] + location.getWorld().getName() + STRINGS[6] + location.getX() + STRINGS[2] + location.getY() + STRINGS[13] + location.getZ());
        if (crateInfo == null) return;

        Crate crateFile = RevoltCrates.n().a(crateInfo.c());
        if (crateFile == null) return;
        PlayerData data = plugin.g().a(event.getPlayer().getUniqueId());
        if (data == null) {
            data = new PlayerData(event.getPlayer().getUniqueId());

            plugin.g().a(data);
        }
        if (data.z()) {
            utils.a(event.getPlayer(), utils.g(STRINGS[9]));
            event.setCancelled(true);
            return;
        }

        String crateType = crateInfo.c();

        Crate crate = RevoltCrates.n().a(crateType);
        event.setCancelled(true);
        if (crate.a(event.getPlayer()).isEmpty()) {
            utils.a(event.getPlayer(), STRINGS[17]);
            return;
        }
        if (crate.a(event.getPlayer()).size() == 0) {
            utils.a(event.getPlayer(), STRINGS[17]);
            return;
        }

        Block block = event.getClickedBlock();
        BlockState state = block.getState();
        String crateDirection = crateInfo.d();
        if (crate.v()) {
            event.setCancelled(true);
            return;
        }
        if (crate.a(event.getClickedBlock().getLocation())) {
            // A crate already opening here may only be reopened for this type when allowed in the config.
            if (!crate.C().equalsIgnoreCase(STRINGS[20]) || !this.particlesEnabled) {
                event.setCancelled(true);
                return;
            }
        }
        Player player = event.getPlayer();
        ItemStack key = crate.Q();
        boolean hasCrateInInv = false;
        int heldSlot = -1;
        Inventory inventory = player.getInventory();
        if (this.hologramsEnabled) {
            ItemStack inHand;
            if (MinecraftVersion.a(MinecraftVersion.MC1_9_R1)) {
                inHand = player.getInventory().getItemInMainHand().clone();
            } else {
                inHand = player.getItemInHand().clone();
            }
            inHand.setAmount(1);
            if (inHand.isSimilar(key)) {
                hasCrateInInv = true;
                heldSlot = player.getInventory().getHeldItemSlot();
                data.a(true);
            }
        } else {
            for (int i = 0; i < inventory.getSize(); i++) {
                if (inventory.getItem(i) != null) {

                    ItemStack clone = inventory.getItem(i).clone();
                    clone.setAmount(1);
                    if (clone.isSimilar(key)) {
                        hasCrateInInv = true;
                        heldSlot = i;
                        data.a(true);
                    }
                }
            }
        }
        if (!hasCrateInInv) {
            // No physical key: fall back to the stored virtual keys.
            int keysLeft = 0;
            if (data.h() != null && !data.h().isEmpty()) {
                if (data.h() != null && data.h().containsKey(crateType)) {
                    keysLeft = data.b(crateType);
                }
            }
            if (keysLeft <= 0) {
                this.utils.a(player, (String) this.utils.h().get(STRINGS[5]));
                event.setCancelled(true);
                return;
            }
            keysLeft--;
            data.a(crateType, keysLeft);
            data.a(false);
        }
        if (hasCrateInInv) {
            if (player.getInventory().getItem(heldSlot).getAmount() > 1) {
                player.getInventory().getItem(heldSlot).setAmount(player.getInventory().getItem(heldSlot).clone().getAmount() - 1);
            } else {
                player.getInventory().setItem(heldSlot, new ItemStack(Material.AIR));
            }
        }
        if (crate.C().equalsIgnoreCase(STRINGS[7])) {
            event.setCancelled(true);
            new NoAnimation(crate, player, utils);
            return;
        }
        if (player.isSneaking() && crate.j()) {
            new NoAnimation(crate, player, utils);
            event.setCancelled(true);
            return;
        }
        crate.c(true);
        data.b(true);
        crateUtils.a(event.getClickedBlock().getLocation(), crateType);
        crate.a(event.getClickedBlock().getLocation(), true);
        crate.H().put(event.getClickedBlock().getLocation(), event.getClickedBlock().getType());

        if (utils.e()) {
            crate.x().put(event.getClickedBlock().getLocation(), event.getClickedBlock().getData());
        } else {
            crate.s().put(event.getClickedBlock().getLocation(), event.getClickedBlock().getBlockData());
        }

        String crateName = crate.C();
        new CrateOpenListenerClosure(this, crate).runTaskLater(plugin, 2L);
        if (crateName.equalsIgnoreCase(STRINGS[14])) {
            block.setType(Material.AIR);
            data.a();
            data.a(0);
            data.u().clear();
            for (Object entry : new ArrayList<>(crate.M())) {
                String cmd = (String) entry;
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
            String title = crate.P();
            if (title != null && !title.isEmpty()) {
                // Reads the x, y and z offsets one after another from the configured value.
                String remaining = title;
                String offsetX = null;
                String offsetY = null;
                String offsetZ = null;
                String[] parts = remaining.split("");
                for (String part : parts) {
                    switch (remaining.split("").length) {
                        case 1:
                            offsetZ = part;
                            break;
                        case 2:
                            offsetY = part;
                            remaining = remaining.replaceFirst(offsetY + "", "");
                            break;
                        case 3:
                            offsetX = part;
                            remaining = remaining.replaceFirst(offsetX + "", "");
                            break;
                        default:
                            break;
                    }
                }
                hologramLocation.add(Double.parseDouble(offsetX), Double.parseDouble(offsetY), Double.parseDouble(offsetZ));
            }
            data.a(hologramLocation);

            Location hologramLocation2 = center.clone();
            if (crateDirection.equalsIgnoreCase(STRINGS[24])) {
                hologramLocation2.add(4.0, -2.0, 0.0);
            } else if (crateDirection.equalsIgnoreCase(STRINGS[27])) {
                hologramLocation2.add(0.0, -2.0, -4.0);
            } else if (crateDirection.equalsIgnoreCase(STRINGS[0])) {
                hologramLocation2.add(-4.0, -2.0, 0.0);
            } else if (crateDirection.equalsIgnoreCase(STRINGS[18])) {
                hologramLocation2.add(0.0, -2.0, 4.0);
            }
            String subtitle = crate.L();
            if (subtitle != null && !subtitle.equals("")) {
                String remaining = subtitle;
                String offsetX = null;
                String offsetY = null;
                String offsetZ = null;
                String[] parts = remaining.split("");
                for (String part : parts) {
                    switch (remaining.split("").length) {
                        case 1:
                            offsetZ = part;
                            break;
                        case 2:
                            offsetY = part;
                            remaining = remaining.replaceFirst(offsetY + "", "");
                            break;
                        case 3:
                            offsetX = part;
                            remaining = remaining.replaceFirst(offsetX + "", "");
                            break;
                        default:
                            break;
                    }
                }
                hologramLocation2.add(Double.parseDouble(offsetX), Double.parseDouble(offsetY), Double.parseDouble(offsetZ));
            }
            data.e(hologramLocation2);

            data.a(0);
            if (data.y() != null) {
                if (data.d() != null && !data.d().isEmpty()) {
                    for (Object stand : data.d()) {
                        ((ArmorStand) stand).remove();
                    }
                    data.v();
                }
                data.c(this.utils.a(data.y(), player, STRINGS[19], crate, null));
            }

            int slotsToCreate = crate.q();
            List<ArmorStand> slots = new ArrayList<>();
            ItemStack inHandItem = new ItemStack(crate.B());
            ArmorStandBuilder armorStandBuilder = (new ArmorStandBuilder(null)).a().g().a(inHandItem);
            ArmorStandBuilder armorStandBuilderEmpty = (new ArmorStandBuilder(null)).a().g().c();
            List slotsLocations = this.utils.a(center, slotsToCreate, crateDirection);
            List<Location> slots2 = new ArrayList<>();
            for (Object entry : slotsLocations) {
                Location loc = (Location) entry;
                if (crateDirection.equalsIgnoreCase(STRINGS[12])) {
                    slots.add(armorStandBuilder.a(loc).g(new EulerAngle(Math.toRadians(0.0D), Math.toRadians(270.0D), Math.toRadians(0.0D))).b());
                } else if (crateDirection.equalsIgnoreCase(STRINGS[10])) {
                    slots.add(armorStandBuilder.a(loc).b());
                } else if (crateDirection.equalsIgnoreCase(STRINGS[21])) {
                    slots.add(armorStandBuilder.a(loc).g(new EulerAngle(Math.toRadians(0.0D), Math.toRadians(90.0D), Math.toRadians(0.0D))).b());
                } else {
                    slots.add(armorStandBuilder.a(loc).g(new EulerAngle(Math.toRadians(0.0D), Math.toRadians(180.0D), Math.toRadians(0.0D))).b());
                }
                slots2.add(loc);
            }
            ArmorStand arrowStand = armorStandBuilderEmpty.a(new Location(center.getWorld(), center.getX(), center.getY() + 3.0D, center.getZ())).b();
            this.plugin.a(arrowStand);
            List<ArmorStand> flares = new ArrayList<>();
            for (ArmorStand stand : slots) {
                flares.add(stand);
                this.plugin.a(stand);
            }
            data.b(flares);
            data.d(slots2);
            data.a(crateType);
            data.a(crate);
            data.f(arrowStand);
            data.a(Bukkit.getScheduler().runTaskLater(RevoltCrates.k(), () -> this.crateUtils.b(event.getPlayer()), crate.A()));
            new CrateOpenListenerClosure2(this, data, crate, event, state, location, crateType).runTaskTimerAsynchronously(RevoltCrates.k(), 20L, 20L);
            return;
        }
        if (crateName.equalsIgnoreCase(STRINGS[26])) {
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
            ArmorStandBuilder itemStandBuilder = (new ArmorStandBuilder(null)).g().a();

            List<ArmorStand> armorStands = new ArrayList<>();
            List<ArmorStand> prizeHolograms = new ArrayList<>();

            Map<ArmorStand, Integer> rpl = new HashMap<>();
            if (crateDirection.equalsIgnoreCase(STRINGS[24]) || crateDirection.equalsIgnoreCase(STRINGS[18])) {
                Collections.reverse(slotsLocations);
            }
            for (int j = 0; j < 14; j++) {
                Location loc = slotsLocations.get(slotsLocations.size() / 13 * j).clone();
                ItemStack prize = (ItemStack) crate.a(player).get(ThreadLocalRandom.current().nextInt(0, crate.a(player).size()));
                ArmorStandTypeRoulette armorStandTypeRoulette = ArmorStandTypeRoulette.a(prize.getType());
                loc.add(armorStandTypeRoulette.g(), armorStandTypeRoulette.h(), armorStandTypeRoulette.e());
                ArmorStand itemStand = itemStandBuilder.a(loc).c(prize).b();
                this.plugin.a(itemStand);
                armorStands.add(itemStand);
                rpl.put(itemStand, slotsLocations.size() / 13 * j);
            }
            for (ArmorStand armorStand : armorStands) {
                ArmorStandTypeRoulette armorStandType = ArmorStandTypeRoulette.a(armorStand.getItemInHand().getType());
                armorStand.setRightArmPose(new EulerAngle(armorStandType.d(), armorStandType.b(), armorStandType.a()));
                String prizeName = armorStand.getItemInHand().getItemMeta().getDisplayName();

                Location hologramLocation = armorStand.getLocation();
                hologramLocation.add(armorStandType.f(), armorStandType.c() + Math.abs(armorStandType.h()), armorStandType.i());

                ArmorStand prizeHologram = (new ArmorStandBuilder(hologramLocation)).c().a().g().a(true, this.utils.f(prizeName)).b();
                this.plugin.a(prizeHologram);
                prizeHolograms.add(prizeHologram);
            }
            Material headMaterial;
            if (this.utils.e()) {
                headMaterial = Material.valueOf(STRINGS[3]);
            } else {
                headMaterial = Material.valueOf(STRINGS[23]);
            }
            ItemStack leftHead = new ItemStack(headMaterial, 1, (short) 3);
            ItemStack rightHead = new ItemStack(headMaterial, 1, (short) 3);
            String leftTexture = crate.l();
            String rightTexture = crate.R();
            if (crate.i() != null && (crate.i().equalsIgnoreCase(STRINGS[3]) || crate.i().equalsIgnoreCase(STRINGS[23]))) {
                if (leftTexture != null) {
                    new SkullProfile(leftTexture).a(leftHead);
                }
            }
            if (crate.p() != null && (crate.p().equalsIgnoreCase(STRINGS[3]) || crate.p().equalsIgnoreCase(STRINGS[23]))) {
                if (rightTexture != null) {
                    new SkullProfile(rightTexture).a(rightHead);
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
            ArmorStand leftStand = (new ArmorStandBuilder(leftLocation)).g().a().a(leftHead).b();
            ArmorStand rightStand = (new ArmorStandBuilder(rightLocation)).g().a().a(rightHead).b();
            this.plugin.a(leftStand);
            this.plugin.a(rightStand);
            List holograms = this.utils.a(event.getClickedBlock().getLocation().clone().add(0.5D, 3.5D, 0.5D), player, crateType, crateDirection);
            RepeatingTaskHelper taskHelper = new RepeatingTaskHelper();
            taskHelper.a(Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(RevoltCrates.k(),
                    new RouletteAnimation(taskHelper, armorStands, prizeHolograms, slotsLocations, crateType, crateDirection,
                            event.getClickedBlock().getLocation().add(0.5D, 2.0D, 0.5D), leftStand, rightStand,
                            holograms, player, this.plugin, this.utils, this.crateUtils, rpl, state), 0L, 1L));
            return;
        }
        if (crateName.equalsIgnoreCase(STRINGS[20])) {
            event.setCancelled(true);
            Location handlerLocation = event.getClickedBlock().getLocation();
            Location targetLocation = event.getClickedBlock().getLocation();
            if (crateDirection.equalsIgnoreCase(STRINGS[10]) || crateDirection.equalsIgnoreCase(STRINGS[16])) {
                handlerLocation.add(1.482D, 0.75D, 0.887D);
                handlerLocation.setYaw(90.0F);
                targetLocation.add(-0.482D, 0.75D, 0.144D);
                targetLocation.setYaw(270.0F);
            } else {
                handlerLocation.add(0.875D, 0.75D, -0.426D);
                targetLocation.add(0.125D, 0.75D, 1.457D);
                targetLocation.setYaw(180.0F);
            }

            ArmorStandBuilder standBuilder = (new ArmorStandBuilder(null)).a().g().e(new EulerAngle(Math.toRadians(45.0D), Math.toRadians(0.0D), Math.toRadians(0.0D)));

            ArmorStand mainNozzleHandler = standBuilder.a(handlerLocation).b();
            ArmorStand targetLocationHandler = standBuilder.a(targetLocation).b();
            this.plugin.a(mainNozzleHandler);
            this.plugin.a(targetLocationHandler);
            ItemStack prize = (ItemStack) crate.a(player).get(ThreadLocalRandom.current().nextInt(0, crate.a(player).size()));
            new CrateOpenListenerClosure3(this, mainNozzleHandler, targetLocationHandler, event, crateType,
                    crateDirection, prize, player, block, location, crate).runTaskLater(RevoltCrates.k(), 2L);
            return;
        }
        crateName.equalsIgnoreCase(STRINGS[11]);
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
