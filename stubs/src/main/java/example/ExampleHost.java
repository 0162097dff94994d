/*
 * Example host: does the Minecraft server's part for this project's example runs, on the stand-in server API.
 * It is not part of the plug-in. It loads RevoltCrates the way a server does (plugin.yml, data folder, enable),
 * then reads one player action or tick per line from standard input and prints what the players see.
 */
package example;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ExampleHost {
    private static final String HELP = String.join("\n",
            "join NAME | op NAME | perm NAME NODE | give NAME MATERIAL [AMOUNT] [DISPLAY NAME] (console /give)",
            "hold NAME SLOT | sneak NAME on|off | place NAME X Y Z | right NAME X Y Z | left NAME X Y Z",
            "cmd NAME /LINE | click NAME RAWSLOT | put NAME RAWSLOT | close NAME | entity NAME ID",
            "tick N | show NAME | quit");

    private static Server server;
    private static World world;
    private static int errorsShown;

    public static void main(String[] args) throws Exception {
        File dataFolder = new File(args.length > 0 ? args[0] : "run/plugins/RevoltCrates");
        server = Server.create();
        world = server.createWorld("world");

        Map<String, Object> description;
        try (InputStream in = ExampleHost.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, dataFolder, (String) description.get("name"));
        server.getPluginManager().enablePlugin(plugin);
        System.out.println("Enabled " + description.get("name") + " with data folder " + dataFolder + ". Commands:\n" + HELP);
        report();

        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.equals("quit")) break;
            System.out.println("> " + line);
            try {
                run(line.split(" +"));
            } catch (RuntimeException e) {
                System.out.println("  ? " + e + "\n" + HELP);
            }
            report();
        }
        server.getPluginManager().disablePlugins();
        System.out.println("Disabled.");
        report();
    }

    private static void run(String[] a) {
        Player p = a.length > 1 && !a[0].equals("join") && !a[0].equals("tick") ? player(a[1]) : null;
        switch (a[0]) {
            case "join": server.addPlayer(a[1]); break;
            case "op": p.setOp(true); break;
            case "perm": p.addPermission(a[2]); break;
            case "give":
                ItemStack item = new ItemStack(Material.valueOf(a[2].toUpperCase()), a.length > 3 ? Integer.parseInt(a[3]) : 1);
                if (a.length > 4) {
                    ItemMeta meta = item.getItemMeta();
                    meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', String.join(" ", Arrays.copyOfRange(a, 4, a.length))));
                    item.setItemMeta(meta);
                }
                p.getInventory().addItem(item);
                break;
            case "hold": p.getInventory().setHeldItemSlot(Integer.parseInt(a[2])); break;
            case "sneak": server.sneak(p, a[2].equals("on")); break;
            case "place": server.placeBlock(p, block(a)); break;
            case "right": server.rightClickBlock(p, block(a)); break;
            case "left": server.leftClickBlock(p, block(a)); break;
            case "cmd": server.command(p, String.join(" ", Arrays.copyOfRange(a, 2, a.length))); break;
            case "click": server.clickSlot(p, Integer.parseInt(a[2])); break;
            case "put": server.placeHeldItem(p, Integer.parseInt(a[2])); break;
            case "close": server.closeInventory(p); break;
            case "entity":
                for (Entity entity : world.getEntities()) {
                    if (entity.getEntityId() == Integer.parseInt(a[2])) server.rightClickEntity(p, entity);
                }
                break;
            case "tick": server.tick(Integer.parseInt(a[1])); break;
            case "show": show(p); break;
            default: throw new IllegalArgumentException("unknown action " + a[0]);
        }
    }

    private static Player player(String name) {
        Player player = server.getPlayerExact(name);
        if (player == null) throw new IllegalArgumentException("no player " + name);
        return player;
    }

    private static Block block(String[] a) {
        return world.getBlockAt(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
    }

    // What happened since the last line: the server's log, chat, errors
    private static void report() {
        for (String line : server.takeActivity()) System.out.println("  " + line);
        for (Player player : server.getOnlinePlayers()) {
            for (String message : player.takeMessages()) System.out.println("  chat to " + player.getName() + ": " + message);
        }
        List<Throwable> errors = server.getErrors();
        for (Throwable error : errors.subList(errorsShown, errors.size())) {
            System.out.println("  ERROR " + error);
            if (error.getCause() != null) error.getCause().printStackTrace(System.out);
        }
        errorsShown = errors.size();
    }

    private static void show(Player p) {
        InventoryView view = p.getOpenInventory();
        System.out.println("  open: '" + view.getTitle() + "'");
        items(view.getTopInventory());
        System.out.println("  own inventory (held slot " + p.getInventory().getHeldItemSlot() + "):");
        items(p.getInventory());
    }

    private static void items(Inventory inventory) {
        ItemStack[] contents = inventory.getContents();
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] != null && contents[slot].getType() != Material.AIR) {
                System.out.println("    [" + slot + "] " + contents[slot]);
            }
        }
    }
}
