/*
 * Holds the per-player state for a crate plugin: keyed counters, clicked and spawn locations,
 * armor-stand entities grouped as name tag, stands, holograms and seats, queued commands, messages
 * and items, plus flags and a scheduled task. Most members plainly read, write or mutate one
 * field, and list getters hand back the live list, so callers edit this object's state directly. A
 * static int array shared by every instance is set when the class loads, and several methods
 * branch on whether it is null.
 */
package me.PM2.revoltCrates.uuidHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.PM2.revoltCrates.cratesHandler.Crate;
import me.PM2.revoltCrates.menu.MenuBuilder;
import me.PM2.revoltCrates.nbt.backend.NBTCompound;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitTask;

public class PlayerData {
    private final UUID uuid;
    /**
     * Per-key counters; getCountFor inserts 0 for a key it has not seen, so reading a key also
     * creates it.
     */
    private HashMap<String, Integer> counts;
    private final List<Location> locations;
    private String label;
    private Crate crate;
    private List<Location> spawns;
    private ArmorStand nameTag;
    private List<ArmorStand> stands;
    private List<ArmorStand> holograms;
    private List<ArmorStand> seats;


    /**
     * Single running counter kept apart from the keyed map above; incrementCount is its only
     * step-up.
     */
    private int count;
    private List<String> commands;
    private Location origin;
    private Location target;
    private BukkitTask task;
    private boolean active;
    private MenuBuilder menu;
    private boolean busy = false;
    private List<ItemStack> items = new ArrayList<>();

    /**
     * One array shared by all instances and by PlayerDataHandler; replacing it through setMarker
     * changes how every instance behaves.
     */
    private static int[] marker;

    static {
        // Runs once at class load, so the marker is a 5-slot array unless setMarker(null) is
        // called later.
        if (getMarker() == null) {
            setMarker(new int[5]);
        }
    }

    public PlayerData(UUID uuid) {
        this.uuid = uuid;
        this.counts = new HashMap<>();
        this.label = "";
        this.locations = new ArrayList<>();
        this.spawns = new ArrayList<>();
        int[] intArray = getMarker();
        this.stands = new ArrayList<>();
        this.holograms = new ArrayList<>();
        this.seats = new ArrayList<>();
        this.count = 0;
        this.commands = new ArrayList<>();
        this.setActive(false);

        // Only when the marker is null, a fresh 4-slot cache is installed on NBTCompound; after
        // the static block this needs an earlier setMarker(null).
        if (intArray == null) NBTCompound.setCompoundCache(new NBTCompound[4]);
    }

    public UUID getUuid() {
        return this.uuid;
    }

    public HashMap<String, Integer> getCounts() {
        HashMap<String, Integer> counts;
        int[] marker = getMarker();

        // Returns the stored map whenever it exists; when the field is null and the marker is set,
        // a new empty map comes back that is not stored, so puts into it are lost.
        if ((counts = this.counts) != null || marker == null) return counts;
        return new HashMap<>();
    }

    public void setCounts(HashMap<String, Integer> counts) {
        this.counts = counts;
    }

    public int getCountFor(String key) {
        int[] ints = getMarker();
        // The counts field must be non-null here, because the lookup runs before any other check.
        Integer count = this.counts.get(key);

        if (ints == null) {
            // without a marker the lookup repeats without end
            while (true) {
                count = this.counts.get(key);
            }
        }

        // First read of an unseen key stores 0, e.g. getCountFor("a") on an empty map leaves {a=0}
        // and returns 0.
        if (count == null) {
            this.counts.put(key, 0);
        }
        count = this.counts.get(key);

        // When NBTCompound has no cache, the shared marker is replaced by a 4-slot array, which
        // every instance sees.
        if (NBTCompound.getCompoundCache() == null) setMarker(new int[4]);
        // Never null at this point, since a missing key was filled with 0 above.
        return count;
    }

    public void putCount(String key, int value) {
        this.counts.put(key, value);
    }

    public boolean hasLocation(Location loc) {
        return this.locations.contains(loc);
    }

    public void addLocation(Location loc) {
        this.locations.add(loc);
    }

    public boolean isLocationsEmpty() {
        List<Location> locations;
        boolean isEmpty = false;

        // A null list counts as empty.
        if ((locations = this.locations) == null) return true;
        isEmpty = locations.isEmpty();

        if (!isEmpty) return false;
        return true;
    }

    public void clearLocations() {
        this.locations.clear();
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<Location> getSpawns() {
        return this.spawns;
    }

    public void addSpawn(Location loc) {
        this.spawns.add(loc);
    }

    /**
     * Stores the given list itself, so later addSpawn and clearSpawns act on the caller's list.
     */
    public void setSpawns(List<Location> spawns) {
        this.spawns = spawns;
    }

    public void clearSpawns() {
        this.spawns.clear();
    }

    public ArmorStand getNameTag() {
        return this.nameTag;
    }

    public void setNameTag(ArmorStand nameTag) {
        this.nameTag = nameTag;
    }

    public void removeNameTag() {
        int[] marker = getMarker();

        // With the marker set, a missing name tag ends the call here; otherwise the entity is
        // removed below.
        if (this.nameTag != null || marker != null)
            if (this.nameTag == null) return;
        // Removes the armor stand from the world; the field is then nulled so a second call with
        // the marker set does nothing.
        this.nameTag.remove();
        this.nameTag = null;
    }

    public List<ArmorStand> getStands() {
        return this.stands;
    }

    public void addStand(ArmorStand stand) { this.stands.add(stand); }

    public void removeStand(ArmorStand stand) {
        this.stands.remove(stand);
    }

    public void clearStands() { this.stands.clear(); }

    public void setStands(List<ArmorStand> stands) {
        this.stands = stands;
    }

    public List<ArmorStand> getHolograms() {
        return this.holograms;
    }

    public void addHologram(ArmorStand stand) { this.holograms.add(stand); }

    public void removeHologram(ArmorStand stand) { this.holograms.remove(stand); }

    public void clearHolograms() { this.holograms.clear(); }

    public void setHolograms(List<ArmorStand> holograms) {
        this.holograms = holograms;
    }

    public List<ArmorStand> getSeats() {
        return this.seats;
    }

    public void addSeat(ArmorStand stand) { this.seats.add(stand); }

    public void removeSeat(ArmorStand stand) { this.seats.remove(stand); }

    public void clearSeats() {
        int[] marker = getMarker();

        // With the marker set, a null seat list ends the call; otherwise the list is emptied
        // without removing the entities.
        if (this.seats != null || marker != null)
            if (this.seats == null) return;
        this.seats.clear();
    }

    public void setSeats(List<ArmorStand> seats) {
        this.seats = seats;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void incrementCount() {
        // Plain int increment, so Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
        this.count++;
    }

    public List<String> getCommands() {
        return this.commands;
    }

    public void addCommand(String command) {
        this.commands.add(command);
    }

    public void clearCommands() {
        this.commands.clear();
    }

    public void setCommands(List<String> commands) {
        this.commands = commands;
    }

    public Location getOrigin() {
        return this.origin;
    }

    public void setOrigin(Location origin) {
        this.origin = origin;
    }

    public Location getTarget() {
        return this.target;
    }

    public void setTarget(Location target) {
        this.target = target;
    }

    public BukkitTask getTask() {
        return this.task;
    }

    public void setTask(BukkitTask task) {
        this.task = task;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public MenuBuilder getMenu() {
        return this.menu;
    }

    public void setMenu(MenuBuilder menu) {
        this.menu = menu;
    }

    public boolean isBusy() {
        return this.busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * Starts as an empty list, so callers can add without a null check until setItems(null) is
     * called.
     */
    public List<ItemStack> getItems() {
        return this.items;
    }

    public void setItems(List<ItemStack> items) {
        this.items = items;
    }

    public Crate getCrate() {
        return this.crate;
    }

    public void setCrate(Crate crate) {
        this.crate = crate;
    }

    /**
     * New instances start enabled.
     */
    private boolean enabled = true;

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private List<String> messages = new ArrayList<>();

    public List<String> getMessages() {
        return this.messages;
    }

    public void setMessages(List<String> messages) {
        this.messages = messages;
    }

    /**
     * Static, so the change reaches every PlayerData and PlayerDataHandler.getPlayerData at once.
     */
    public static void setMarker(int[] marker) {
        PlayerData.marker = marker;
    }

    public static int[] getMarker() {
        return marker;
    }
}
