// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
// The one in-memory server, and the control surface for the example host and the tests: create it, add worlds
// and players, let ticks pass, make players act (each action builds the real event, calls it through the
// PluginManager and then does what the server would do by default), and read back what happened.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.stub.StandInConsole;
import org.bukkit.util.Vector;

public class Server {
    public static final String BUKKIT_VERSION = "1.16.5-R0.1-SNAPSHOT";

    private final Logger logger = Logger.getLogger("Minecraft");
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler(this);
    private final SimpleCommandMap commandMap = new SimpleCommandMap(this); // plug-ins reach it by reflection
    private final StandInConsole console = new StandInConsole(this);
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<UUID, Player> players = new LinkedHashMap<>();
    private final List<String> consoleCommands = new ArrayList<>();
    private final List<String> activity = new ArrayList<>();
    private final List<Throwable> errors = new ArrayList<>();
    private int activityTaken;
    private long currentTick;
    private int nextEntityId = 1;

    private Server() {
    }

    // Makes a new server and installs it as Bukkit's server (replacing any earlier one; all listeners are dropped).
    public static Server create() {
        Server server = new Server();
        HandlerList.unregisterAll();
        Bukkit.setServer(server);
        return server;
    }

    // ---- the server API ----

    public String getBukkitVersion() { return BUKKIT_VERSION; }
    public Logger getLogger() { return logger; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public Collection<? extends Player> getOnlinePlayers() { return Collections.unmodifiableList(new ArrayList<>(players.values())); }

    public Player getPlayerExact(String name) {
        for (Player player : players.values()) {
            if (player.getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    public World getWorld(String name) { return worlds.get(name); }

    // A command line without the leading slash. Console commands are recorded (getConsoleCommands).
    public boolean dispatchCommand(CommandSender sender, String commandLine) throws CommandException {
        if (sender == console) {
            consoleCommands.add(commandLine);
            log("console command: " + commandLine);
        }
        if (commandMap.dispatch(sender, commandLine)) return true;
        sender.sendMessage("Unknown command.");
        return false;
    }

    public Inventory createInventory(InventoryHolder owner, int size) { return createInventory(owner, size, null); }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size < 9 || size > 54 || size % 9 != 0) {
            throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
        }
        return new Inventory(owner, InventoryType.CHEST, size, title);
    }

    // ---- setting up ----

    public World createWorld(String name) {
        return worlds.computeIfAbsent(name, n -> new World(this, n));
    }

    // The player joins at the spawn of the first world (a world "world" is made if there is none); PlayerJoinEvent is fired.
    public Player addPlayer(String name) {
        World world = worlds.isEmpty() ? createWorld("world") : worlds.values().iterator().next();
        Player player = new Player(world, world.getSpawnLocation(), name);
        players.put(player.getUniqueId(), player);
        world.addPlayer(player);
        log(name + " joined");
        pluginManager.callEvent(new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game"));
        return player;
    }

    // ---- time ----

    public long getCurrentTick() { return currentTick; }

    public void tick() {
        currentTick++;
        scheduler.heartbeat(currentTick);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    // ---- player actions ----

    public <T extends Event> T callEvent(T event) {
        pluginManager.callEvent(event);
        return event;
    }

    public PlayerInteractEvent rightClickBlock(Player player, Block block) {
        return rightClickBlock(player, block, EquipmentSlot.HAND);
    }

    // Default outcome when not cancelled: a chest / ender chest opens; else a block held in the hand is placed on top.
    public PlayerInteractEvent rightClickBlock(Player player, Block block, EquipmentSlot hand) {
        PlayerInteractEvent event = callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, handItem(player, hand),
                block, BlockFace.UP, hand));
        ItemStack item = event.getItem();
        boolean container = block.getType() == Material.CHEST || block.getType() == Material.TRAPPED_CHEST
                || block.getType() == Material.ENDER_CHEST;
        if (container && event.useInteractedBlock() != Event.Result.DENY && !(player.isSneaking() && item != null)) {
            player.openInventory(block.getType() == Material.ENDER_CHEST ? player.getEnderChest() : block.getContainerInventory());
        } else if (item != null && item.getType().isBlock() && item.getType() != Material.TRIPWIRE_HOOK
                && event.useItemInHand() != Event.Result.DENY) { // a tripwire hook only goes on the side of a block
            placeBlock(player, block.getRelative(BlockFace.UP), hand, block);
        }
        return event;
    }

    public PlayerInteractEvent leftClickBlock(Player player, Block block) {
        return callEvent(new PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK, handItem(player, EquipmentSlot.HAND),
                block, BlockFace.UP, EquipmentSlot.HAND));
    }

    // Places the block item held in the main hand at 'target': the block is set, BlockPlaceEvent fired, and
    // either the replaced block is put back (cancelled) or one item is taken from the hand. Null if nothing placeable is held.
    public BlockPlaceEvent placeBlock(Player player, Block target) {
        return placeBlock(player, target, EquipmentSlot.HAND, target.getRelative(BlockFace.DOWN));
    }

    private BlockPlaceEvent placeBlock(Player player, Block target, EquipmentSlot hand, Block against) {
        ItemStack item = handItem(player, hand);
        if (item == null || !item.getType().isBlock()) return null;
        BlockState replaced = target.getState();
        target.setType(item.getType());
        BlockPlaceEvent event = callEvent(new BlockPlaceEvent(target, replaced, against, item, player, true, hand));
        if (event.isCancelled() || !event.canBuild()) {
            replaced.update(true);
        } else if (item.getAmount() > 1) {
            item.setAmount(item.getAmount() - 1);
        } else if (hand == EquipmentSlot.OFF_HAND) {
            player.getInventory().setItemInOffHand(null);
        } else {
            player.getInventory().setItemInMainHand(null);
        }
        return event;
    }

    // Fires PlayerInteractAtEntityEvent, then PlayerInteractEntityEvent (a client sends both for a right click on an
    // entity). True when either was cancelled. Nothing else happens by default (no armour stand manipulation).
    public boolean rightClickEntity(Player player, Entity entity) {
        Vector at = new Vector(0, 1, 0);
        boolean cancelled = callEvent(new PlayerInteractAtEntityEvent(player, entity, at, EquipmentSlot.HAND)).isCancelled();
        cancelled |= callEvent(new PlayerInteractEntityEvent(player, entity, EquipmentSlot.HAND)).isCancelled();
        return cancelled;
    }

    public InventoryClickEvent clickSlot(Player player, int rawSlot) { return clickSlot(player, rawSlot, ClickType.LEFT); }

    // A click on a raw slot of the open view (0.. top size-1 = the open inventory, then the player's 27 main slots,
    // then the 9 hotbar slots). Not cancelled: the item moves between the cursor and the slot (LEFT / RIGHT), or to
    // the other inventory (SHIFT_LEFT / SHIFT_RIGHT).
    public InventoryClickEvent clickSlot(Player player, int rawSlot, ClickType click) {
        InventoryView view = player.getOpenInventory();
        if (rawSlot != InventoryView.OUTSIDE && (rawSlot < 0 || rawSlot >= view.countSlots())) {
            throw new IllegalArgumentException("No raw slot " + rawSlot + " in a view of " + view.countSlots() + " slots");
        }
        ItemStack current = rawSlot == InventoryView.OUTSIDE ? null : view.getInventory(rawSlot).getItem(view.convertSlot(rawSlot));
        ItemStack cursor = player.getItemOnCursor().getType().isAir() ? null : player.getItemOnCursor();
        InventoryAction action = actionFor(click, current, cursor);
        InventoryClickEvent event = callEvent(new InventoryClickEvent(view, view.getSlotType(rawSlot), rawSlot, click, action));
        if (event.isCancelled() || rawSlot == InventoryView.OUTSIDE) return event;
        Inventory clicked = view.getInventory(rawSlot);
        int slot = view.convertSlot(rawSlot);
        current = clicked.getItem(slot);
        cursor = player.getItemOnCursor().getType().isAir() ? null : player.getItemOnCursor().clone();
        switch (action) {
            case PICKUP_ALL:
                player.setItemOnCursor(current);
                clicked.setItem(slot, null);
                break;
            case PICKUP_HALF: {
                ItemStack taken = current.clone();
                taken.setAmount((current.getAmount() + 1) / 2);
                current.setAmount(current.getAmount() - taken.getAmount());
                player.setItemOnCursor(taken);
                if (current.getAmount() <= 0) clicked.setItem(slot, null);
                break;
            }
            case PLACE_ALL:
            case PLACE_SOME:
            case PLACE_ONE: {
                int max = Math.min(cursor.getMaxStackSize(), clicked.getMaxStackSize());
                int have = current == null ? 0 : current.getAmount();
                int moved = Math.min(action == InventoryAction.PLACE_ONE ? 1 : cursor.getAmount(), max - have);
                ItemStack placed = cursor.clone();
                placed.setAmount(have + moved);
                clicked.setItem(slot, placed);
                cursor.setAmount(cursor.getAmount() - moved);
                player.setItemOnCursor(cursor.getAmount() > 0 ? cursor : null);
                break;
            }
            case SWAP_WITH_CURSOR:
                clicked.setItem(slot, cursor);
                player.setItemOnCursor(current);
                break;
            case MOVE_TO_OTHER_INVENTORY: {
                Inventory other = clicked == view.getTopInventory() ? view.getBottomInventory() : view.getTopInventory();
                if (other.getType() == InventoryType.CRAFTING) break;
                Map<Integer, ItemStack> left = other.addItem(current.clone());
                clicked.setItem(slot, left.isEmpty() ? null : left.get(0));
                break;
            }
            default:
                break;
        }
        return event;
    }

    private static InventoryAction actionFor(ClickType click, ItemStack current, ItemStack cursor) {
        if (current == null && cursor == null) return InventoryAction.NOTHING;
        if (click.isShiftClick()) return current == null ? InventoryAction.NOTHING : InventoryAction.MOVE_TO_OTHER_INVENTORY;
        if (cursor == null) return click.isRightClick() ? InventoryAction.PICKUP_HALF : InventoryAction.PICKUP_ALL;
        if (current == null) return click.isRightClick() ? InventoryAction.PLACE_ONE : InventoryAction.PLACE_ALL;
        if (!current.isSimilar(cursor)) return InventoryAction.SWAP_WITH_CURSOR;
        if (click.isRightClick()) return InventoryAction.PLACE_ONE;
        int max = Math.min(cursor.getMaxStackSize(), 64);
        if (current.getAmount() >= max) return InventoryAction.NOTHING;
        return current.getAmount() + cursor.getAmount() <= max ? InventoryAction.PLACE_ALL : InventoryAction.PLACE_SOME;
    }

    // Two clicks, as a player does it: pick up the held hotbar stack, then put it on the raw slot. If the first
    // click is cancelled (the cursor stays empty) the second is not made, and the first event is returned.
    public InventoryClickEvent placeHeldItem(Player player, int rawSlot) {
        InventoryView view = player.getOpenInventory();
        int held = player.getInventory().getHeldItemSlot();
        int heldRaw = -1;
        for (int raw = view.getTopInventory().getSize(); raw < view.countSlots(); raw++) {
            if (view.getInventory(raw) == view.getBottomInventory() && view.convertSlot(raw) == held) heldRaw = raw;
        }
        InventoryClickEvent first = clickSlot(player, heldRaw);
        if (player.getItemOnCursor().getType().isAir()) return first;
        return clickSlot(player, rawSlot);
    }

    public void closeInventory(Player player) { player.closeInventory(); }

    // A chat command such as "/crates open"; false if no command has that label.
    public boolean command(Player player, String line) {
        String commandLine = line.startsWith("/") ? line.substring(1) : line;
        try {
            return dispatchCommand(player, commandLine);
        } catch (CommandException ex) {
            reportError(ex.getMessage(), ex.getCause());
            player.sendMessage(ChatColor.RED + "An internal error occurred while running this command.");
            return true;
        }
    }

    public void sneak(Player player, boolean sneaking) { player.setSneaking(sneaking); }

    private static ItemStack handItem(Player player, EquipmentSlot hand) {
        ItemStack item = hand == EquipmentSlot.OFF_HAND ? player.getInventory().getItem(40)
                : player.getInventory().getItem(player.getInventory().getHeldItemSlot());
        return item == null || item.getType().isAir() || item.getAmount() == 0 ? null : item;
    }

    // ---- reading back ----

    // Every command line dispatched with the console as sender, in order.
    public List<String> getConsoleCommands() { return Collections.unmodifiableList(new ArrayList<>(consoleCommands)); }

    // Readable lines of what happened in the worlds: spawned/removed entities, block changes, chest lids,
    // inventories opened/closed, console commands, players joining/leaving.
    public List<String> getActivity() { return Collections.unmodifiableList(new ArrayList<>(activity)); }

    public List<String> takeActivity() {
        List<String> fresh = new ArrayList<>(activity.subList(activityTaken, activity.size()));
        activityTaken = activity.size();
        return fresh;
    }

    // Exceptions thrown by event handlers, tasks, commands and onEnable (logged and swallowed, as the server does).
    public List<Throwable> getErrors() { return Collections.unmodifiableList(new ArrayList<>(errors)); }

    // ---- internal (used by the other stand-in classes) ----

    public void log(String line) { activity.add("[" + currentTick + "] " + line); }

    public void reportError(String message, Throwable error) {
        errors.add(new RuntimeException(message, error));
        logger.log(Level.SEVERE, message, error);
    }

    public int nextEntityId() { return nextEntityId++; }
}
