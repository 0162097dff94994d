/*
 * Registers the revoltcrates command, which opens a new MainMenu for a player holding
 * revoltcrates.admin; refresh draws it.
 */
package me.PM2.revoltCrates.command;

import me.PM2.revoltCrates.RevoltCrates;
import me.PM2.revoltCrates.menu.MainMenu;
import me.PM2.revoltCrates.utils.PlayerCommand;
import me.PM2.revoltCrates.utils.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /revoltcrates: opens the admin menu
 */
public class CratesCommand extends PlayerCommand {
    private final RevoltCrates plugin;
    private final Utils utils;

    public CratesCommand(RevoltCrates plugin, Utils utils) {
        super("revoltcrates");
        this.plugin = plugin;
        this.utils = utils;
        setPermission("revoltcrates.admin");
    }

    @Override
    protected void executeAsPlayer(CommandSender sender, String[] args) {
        // The sender must be a Player and pass the permission check; console senders and players
        // without the permission get no menu.
        if (sender instanceof Player && testPermission(sender)) {
            new MainMenu(plugin, (Player) sender, null, utils).refresh();
        }
    }
}
