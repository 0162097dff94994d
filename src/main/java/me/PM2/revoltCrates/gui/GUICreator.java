/*
 * Wraps a Bukkit inventory created for one player and keeps the raw title apart from the formatted
 * one shown in the inventory. Slot writes beyond the inventory's real size are ignored, and
 * opening does nothing without a player.
 */
package me.PM2.revoltCrates.gui;

import me.PM2.revoltCrates.RevoltCrates;
import me.PM2.revoltCrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class GUICreator
{
    private Inventory inventory; // Inventario
    private Player player; // Player dal quale è stato lanciato
    private String title = ""; // Titolo del GUI

    int size;

    RevoltCrates plugin;
    Utils utils;

    public GUICreator(Player player, String inventoryName, int inventorySize, RevoltCrates plugin, Utils utils)
    {
        this.title = inventoryName;
        this.size = inventorySize;
        this.player = player;
        this.plugin = plugin;
        this.utils = utils;

        // Bukkit expects chest inventory sizes in multiples of 9.
        inventory = Bukkit.createInventory(this.player, this.size, utils.format(inventoryName));
    }

    public GUICreator(Player player, String inventoryName, int inventorySize, RevoltCrates plugin, Utils utils, int minInventorySize)
    {
        this.title = inventoryName;
        this.size = inventorySize;
        this.player = player;
        this.plugin = plugin;
        this.utils = utils;

        // The inventory size is raised to at least the minimum, but the size field keeps the
        // requested value. With 9 requested and a minimum of 27, the inventory has 27 slots while
        // size stays 9, and getSize() reports 27.
        inventory = Bukkit.createInventory(this.player, Math.max(minInventorySize, this.size), utils.format(inventoryName));
    }

    public void clearSlots()
    {
        // Uses the real inventory size, so slots added by the minimum size are cleared too.
        for (int i = 0; i < this.inventory.getSize(); i++)
        {
            this.setItem(i, new ItemStack(Material.AIR));
        }
    }

    public int getSize() {
        return getInventory().getSize();
    }

    public String getTitle() {
        return title;
    }

    public void setItem(int slot, ItemStack stack) {
        // The check uses the live inventory, so after setInventory the bound follows the new
        // inventory.
        if (getSize() > slot) getInventory().setItem(slot, stack);
    }

    public ItemStack getItem(int slot) {
        return getInventory().getItem(slot);
    }

    public void open() {
        if (getPlayer() != null) getPlayer().openInventory(getInventory());
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }
}
