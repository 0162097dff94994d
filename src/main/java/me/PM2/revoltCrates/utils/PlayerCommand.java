/*
 * Bukkit command base that passes every execution to executeAsPlayer with the sender and
 * arguments, leaving out the label.
 */
package me.PM2.revoltCrates.utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class PlayerCommand extends Command {
  protected PlayerCommand(String name) {
    super(name);
  }
  
  protected abstract void executeAsPlayer(CommandSender sender, String[] args);
  
  @Override
  public boolean execute(CommandSender sender, String label, String[] args) {
    executeAsPlayer(sender, args);
    // Always reports success, so Bukkit never shows the usage message, whatever the subclass does.
    return true;
  }
}
