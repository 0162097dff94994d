/*
 * Abstract base for per-player inventory menus. The constructor stores the plugin, player, parent
 * and title, then finds or creates the player's PlayerData by UUID. Subclasses build their
 * inventory through createGui, call openMenu to mark the data active and register themselves as
 * the current menu, and handle slot clicks in onClick. updatePlayer, refreshParent and
 * updateParent all funnel into refresh, which does nothing unless overridden.
 */
package me.PM2.revoltCrates.menu;

import me.PM2.revoltCrates.RevoltCrates;
import me.PM2.revoltCrates.gui.GUICreator;
import me.PM2.revoltCrates.utils.Utils;
import me.PM2.revoltCrates.uuidHandler.PlayerData;

import org.bukkit.entity.Player;

public abstract class MenuBuilder {
    /**
     * One array shared by every subclass; the static block sets it to three null entries unless
     * something already assigned it.
     */
    private static String[] cachedStrings;

    RevoltCrates plugin;

    Player player;
    String title;
    GUICreator gui;
    MenuBuilder parent;
    /**
     * Stays -1 here; this class only exposes a getter and never changes it.
     */
    int page = -1;
    Utils utils;

    PlayerData playerData;

    static {
        if (getCachedStrings() == null) {
            setCachedStrings(new String[3]);
        }
    }

    public MenuBuilder(RevoltCrates plugin, Player player, MenuBuilder parent, String title, Utils utils) {
        this.plugin = plugin;
        this.player = player;
        this.title = title;
        this.parent = parent;
        this.utils = utils;
        // With a null player, playerData stays null, and openMenu then has nothing to dereference,
        // so it needs a real player.
        if (player == null) {
            return;
        }
        // Find-or-create ensures every menu built with a player holds non-null PlayerData.
        this.playerData = plugin.getPlayerDataHandler().findPlayerData(player.getUniqueId());
        if (playerData == null) {
            this.playerData = plugin.getPlayerDataHandler().createPlayerData(player.getUniqueId());
        }
    }

    public void updatePlayer(Player player) {
        this.player = player;
        refresh();
    }

    public void refreshParent() {
        // Requires a non-null parent; a top-level menu built with parent null cannot call this.
        this.parent.refresh();
    }

    public boolean canHandle(String command, String args) {
        return false;
    }

    public void openMenu() {
        // Marks the player's data active and makes this object their current menu.
        getPlayerData().setActive(true);
        getPlayerData().setMenu(this);
    }

    public GUICreator createGui(int slots) {
        this.gui = new GUICreator(this.player, this.title, slots, this.plugin, this.utils);
        return gui;
    }

    public GUICreator createGui(int size, int slots) {
        // An inventory holds at most 54 slots
        if (size > 54) {
            // For example, a requested size of 63 becomes 54.
            size = 54;
        }
        this.gui = new GUICreator(this.player, this.title, slots, this.plugin, this.utils, size);
        return gui;
    }

    public void updateParent() {
        this.parent.refresh();
    }

    public void saveAll() {
        plugin.reload();
    }

    public abstract void onClick(int slot);

    /**
     * Override hook that updatePlayer and the parent methods call.
     */
    public void refresh() {

    }

    public RevoltCrates getPlugin() {
        return plugin;
    }

    public void setPlugin(RevoltCrates plugin) {
        this.plugin = plugin;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public GUICreator getGui() {
        return gui;
    }

    public void setGui(GUICreator gui) {
        this.gui = gui;
    }

    public MenuBuilder getParent() {
        return parent;
    }

    public void setParent(MenuBuilder parent) {
        this.parent = parent;
    }

    public int getPage() {
        return page;
    }

    public PlayerData getPlayerData() {
        return this.playerData;
    }

    public static String[] getCachedStrings() {
        return MenuBuilder.cachedStrings;
    }

    public static void setCachedStrings(String[] cachedStrings) {
        MenuBuilder.cachedStrings = cachedStrings;
    }
}
