package me.PM2.revoltCrates.animations;

import java.util.ArrayList;
import java.util.List;

import me.PM2.revoltCrates.RevoltCrates;
import me.PM2.revoltCrates.cratesHandler.Crate;
import me.PM2.revoltCrates.nbt.backend.NBTItem;
import me.PM2.revoltCrates.utils.RepeatingTaskHelper;
import me.PM2.revoltCrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class QuickCrate extends BukkitRunnable
{
    final RepeatingTaskHelper taskHelper;
    private final Player player;

    private final ArmorStand leftStand, rightStand;
    private final Location origin;
    private final String crateName;
    private final String direction;

    private final Location startRight;
    private final Location startLeft;
    private final Location endRight;
    private final Location endLeft;
    private final ItemStack prize;

    private final Utils utils;

    public QuickCrate(RepeatingTaskHelper taskHelper, ArmorStand leftStand, ArmorStand rightStand,
                      Location origin, String crateName, String direction, ItemStack prize, Player player, Utils utils, Material blockType)
    {
        this.taskHelper = taskHelper;

        this.leftStand = leftStand;
        this.rightStand = rightStand;
        this.origin = origin;
        this.crateName = crateName;
        this.direction = direction;
        this.prize = prize.clone();
        this.player = player;
        this.utils = utils;

        Location startLft = origin.clone();
        Location startRght = origin.clone();
        Location endRght = origin.clone();
        Location endLft = origin.clone();

        if (direction.equalsIgnoreCase(strings[1]) || direction.equalsIgnoreCase(strings[2]))
        {
            startRght.add(1.482, 0.75, 0.887);
            startRght.setYaw(90);
            startLft.add(-0.482, 0.75, 0.144);
            startLft.setYaw(270);

            endRght.add(0.875, 0.25, 0.887);
            endRght.setYaw(90);
            endLft.add(0.125, 0.25, 0.144);
            endLft.setYaw(270);
            Material headMaterial = utils.isLegacy() ? Material.valueOf(strings[0]) : Material.PLAYER_HEAD;

            if (blockType == headMaterial) {
                endLft.add(0.175, -0.3, 0);
                endRght.add(-0.175, -0.3, 0);
            }
        }
        else
        {
            startRght.add(0.875, 0.75, -0.426);
            startLft.add(0.125, 0.75, 1.457);
            startLft.setYaw(180);

            endRght.add(0.875, 0.25, 0.165);
            endLft.add(0.125, 0.25, 0.850);
            endLft.setYaw(180);
            Material headMaterial = utils.isLegacy() ? Material.valueOf(strings[0]) : Material.PLAYER_HEAD;

            if (blockType == headMaterial) {
                endLft.add(0, -0.3, -0.125);
                endRght.add(0, -0.3, 0.125);
            }
        }

        this.startLeft = startLft;
        this.startRight = startRght;

        this.endLeft = endLft;
        this.endRight = endRght;
    }

    @Override
    public void run()
    {
        if(taskHelper.getCount() == 14)
        {
            new BukkitRunnable() {
                private static final String[] decodedStrings;

                // Decodes the encrypted string table in two passes with different keys.
                static {
                    String[] decoded = new String[6];
                    int index = 0;
                    String data = "`{_w2\u001d#@\u007f]}-;\u0005E\u007f[|\u0017\r\u0013`{_w2\u001d#@\u007f]}-*\u0012SjLQ:\u0008\u0017nEy\'\u000c\u0012\u0017\r\u0017nEy\'\u000c\u0012mpHu;L";
                    int dataLength = "`{_w2\u001d#@\u007f]}-;\u0005E\u007f[|\u0017\r\u0013`{_w2\u001d#@\u007f]}-*\u0012SjLQ:\u0008\u0017nEy\'\u000c\u0012\u0017\r\u0017nEy\'\u000c\u0012mpHu;L".length();
                    char chunkLength = '\u0014';
                    int position = -1;
                    outer:
                    while (true) {
                        int key = 19;
                        position++;
                        String chunk = data.substring(position, position + chunkLength);
                        int pass = -1;
                        while (true) {
                            String value = decode(key, toChars(chunk));
                            switch (pass) {
                                case 0:
                                    decoded[index++] = value;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        break;
                                    }
                                    decodedStrings = decoded;
                                    break outer;
                                default:
                                    decoded[index++] = value;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        continue outer;
                                    }
                                    data = "$\u000f~H\u000644g\u000foA\u000644#GyG\u000b1?d\u000fw\\\u001bx0#^m@\u000c3q`]y]\nx#fXy[\u000bcq`G}J\u0004x%kNl\u0009\u001b04#LwD\u00029?g\u000f}Q\u0006+%p\u000fyG\u000bx8p\u000flP\u001f=5#]qN\u0007,\u007f#X}}_\u00004%@]y]\n+\u000c#{pLO*4tNjMO;>nByG\u000bxv";
                                    dataLength = "$\u000f~H\u000644g\u000foA\u000644#GyG\u000b1?d\u000fw\\\u001bx0#^m@\u000c3q`]y]\nx#fXy[\u000bcq`G}J\u0004x%kNl\u0009\u001b04#LwD\u00029?g\u000f}Q\u0006+%p\u000fyG\u000bx8p\u000flP\u001f=5#]qN\u0007,\u007f#X}}_\u00004%@]y]\n+\u000c#{pLO*4tNjMO;>nByG\u000bxv".length();
                                    chunkLength = 'b';
                                    position = -1;
                                    break;
                            }
                            key = 34;
                            position++;
                            chunk = data.substring(position, position + chunkLength);
                            pass = 0;
                        }
                    }
                }

                @Override
                public void run() {
                    final Crate crateFromName = RevoltCrates.getCrateHandler().findCrate(crateName);
                    final NBTItem item = new NBTItem(prize);
                    final String tag = item.getString(decodedStrings[0]);
                    if (crateFromName.getItemsToGive().contains(prize)) {
                        item.removeKey(decodedStrings[0]);
                        item.removeKey(decodedStrings[1]);
                        if (player.getInventory().firstEmpty() != -1) {
                            player.getInventory().addItem(item.getItem());
                        }
                        else {
                            player.getWorld().dropItem(player.getLocation(), item.getItem());
                        }
                    }
                    List<String> commands = crateFromName.getRewardCommandsFor(tag);
                    if (commands == null) {
                        commands = new ArrayList<>();
                    }
                    for (String s : commands) {
                        try {
                            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), s.replaceAll(decodedStrings[2], player.getName()).replaceAll(decodedStrings[3], player.getName()));
                        }
                        catch (Exception ex) {
                            System.out.println(decodedStrings[5] + s + decodedStrings[4]);
                            System.out.println(ex);
                        }
                    }
                    for (String message : crateFromName.getRewardMessagesFor(tag)) {
                        utils.sendMessage(player, message);
                    }
                    rightStand.remove();
                    leftStand.remove();
                }

                private static char[] toChars(String s) {
                    char[] chars = s.toCharArray();
                    if (chars.length < 2) {
                        chars[0] ^= 0x73;
                    }
                    return chars;
                }

                private static String decode(int key, char[] chars) {
                    for (int index = 0; index < chars.length; index++) {
                        int mask;
                        switch (index % 7) {
                            case 0:
                                mask = 33;
                                break;
                            case 1:
                                mask = 13;
                                break;
                            case 2:
                                mask = 58;
                                break;
                            case 3:
                                mask = 11;
                                break;
                            case 4:
                                mask = 77;
                                break;
                            case 5:
                                mask = 122;
                                break;
                            default:
                                mask = 115;
                                break;
                        }
                        chars[index] = (char) (chars[index] ^ (key ^ mask));
                    }
                    return new String(chars).intern();
                }
            }.runTaskLater(RevoltCrates.getInstance(), 60L);

            taskHelper.cancel();
            return;
        }

        Location leftStandLoc = utils.interpolate(startLeft, endLeft, 13, taskHelper.getCount());
        Location rightStandLoc = utils.interpolate(startRight, endRight, 13, taskHelper.getCount());

        if(direction.equalsIgnoreCase(strings[1]) || direction.equalsIgnoreCase(strings[2]))
        {
            rightStandLoc.setYaw(90);
            leftStandLoc.setYaw(270);
        }
        else
        {
            leftStandLoc.setYaw(180);
        }
        leftStand.teleport(leftStandLoc);
        rightStand.teleport(rightStandLoc);

        taskHelper.increment();
    }

    public Location getOrigin() {
        return origin;
    }

    private static final String[] strings;

    // Decodes the encrypted string table.
    static {
        String[] decoded = new String[3];
        int index = 0;
        String data = "\u0011<Zw9;G\u00162B\u0005\u000c8]o=\u0005\u00118Zo=";
        int dataLength = "\u0011<Zw9;G\u00162B\u0005\u000c8]o=\u0005\u00118Zo=".length();
        char chunkLength = '\n';
        int position = -1;
        while (true) {
            position++;
            decoded[index++] = decode(83, toChars(data.substring(position, position + chunkLength)));
            if ((position += chunkLength) >= dataLength) {
                break;
            }
            chunkLength = data.charAt(position);
        }
        strings = decoded;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x5d;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 17;
                    break;
                case 1:
                    mask = 36;
                    break;
                case 2:
                    mask = 92;
                    break;
                case 3:
                    mask = 104;
                    break;
                case 4:
                    mask = 38;
                    break;
                case 5:
                    mask = 55;
                    break;
                default:
                    mask = 93;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

}
