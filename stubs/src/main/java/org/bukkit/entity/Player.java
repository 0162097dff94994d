// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

// A player on the server. Made by Server.addPlayer; every chat message the player receives is kept.
public class Player extends HumanEntity implements CommandSender {
    private final List<String> messages = new ArrayList<>();
    private boolean sneaking;
    private boolean online = true;
    private String displayName;
    private int taken;

    public Player(World world, Location location, String name) {
        super(world, location, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.displayName = name;
    }

    @Override
    public void sendMessage(String message) {
        if (message != null) messages.add(message);
    }

    // Stand-in only: every message received so far / the messages received since the last take.
    public List<String> getMessages() { return Collections.unmodifiableList(new ArrayList<>(messages)); }

    public List<String> takeMessages() {
        List<String> fresh = new ArrayList<>(messages.subList(taken, messages.size()));
        taken = messages.size();
        return fresh;
    }

    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneak) { sneaking = sneak; }
}
