// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
// The server console: keeps the messages sent to it.
package org.bukkit.stub;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;

public final class StandInConsole implements ConsoleCommandSender {
    private final Server server;
    private final List<String> messages = new ArrayList<>();

    public StandInConsole(Server server) {
        this.server = server;
    }

    @Override
    public void sendMessage(String message) {
        if (message != null) messages.add(message);
    }

    @Override public String getName() { return "CONSOLE"; }
    @Override public boolean isOp() { return true; }

    @Override
    public void setOp(boolean value) { throw new UnsupportedOperationException("Cannot change operator status of server console"); }

    @Override public boolean hasPermission(String name) { return true; }
}
