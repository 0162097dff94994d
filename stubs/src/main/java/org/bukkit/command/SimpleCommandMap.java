// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.command;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Server;

// The server's commands, by label ("name", "prefix:name" and each alias).
public class SimpleCommandMap implements CommandMap {
    protected final Map<String, Command> knownCommands = new LinkedHashMap<>();
    private final Server server;

    /**
     * This map starts empty, while Bukkit's constructor registers its built-in commands, such as
     * version, reload and plugins.
     */
    public SimpleCommandMap(Server server) {
        this.server = server;
    }

    @Override
    public boolean register(String fallbackPrefix, Command command) {
        return register(command.getName(), fallbackPrefix, command);
    }

    @Override
    public boolean register(String label, String fallbackPrefix, Command command) {
        label = label.toLowerCase(Locale.ENGLISH).trim();
        fallbackPrefix = fallbackPrefix.toLowerCase(Locale.ENGLISH).trim();
        boolean registered = register(label, command, false, fallbackPrefix);
        for (String alias : command.getAliases()) {
            // The alias result is ignored, so an alias that lost its label stays in the command's
            // list, while Bukkit removes it. This stub also makes no command.register(this) call
            // at the end, as Bukkit does.
            register(alias.toLowerCase(Locale.ENGLISH).trim(), command, true, fallbackPrefix);
        }
        if (!registered) command.setLabel(fallbackPrefix + ":" + label);
        return registered;
    }

    private boolean register(String label, Command command, boolean isAlias, String fallbackPrefix) {
        knownCommands.put(fallbackPrefix + ":" + label, command);
        if (isAlias && knownCommands.containsKey(label)) return false;
        if (knownCommands.containsKey(label) && knownCommands.get(label).getLabel().equals(label)) return false;
        if (!isAlias) command.setLabel(label);
        knownCommands.put(label, command);
        return true;
    }

    // Runs "label arg1 arg2..." (without the leading slash). False when no command has that label.
    @Override
    public boolean dispatch(CommandSender sender, String commandLine) throws CommandException {
        String[] parts = commandLine.trim().split(" ");
        if (parts.length == 0 || parts[0].isEmpty()) return false;
        String sentLabel = parts[0].toLowerCase(Locale.ENGLISH);
        Command target = getCommand(sentLabel);
        if (target == null) return false;
        try {
            target.execute(sender, sentLabel, Arrays.copyOfRange(parts, 1, parts.length));
        } catch (CommandException ex) {
            throw ex;
        } catch (Throwable ex) {
            throw new CommandException("Unhandled exception executing '" + commandLine + "' in " + target, ex);
        }
        return true;
    }

    @Override
    public Command getCommand(String name) { return knownCommands.get(name.toLowerCase(Locale.ENGLISH)); }
}
