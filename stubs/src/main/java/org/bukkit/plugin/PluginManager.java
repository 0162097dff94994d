// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * PluginManager is a concrete class in this stub; in the server API it is an interface that the
 * server implements.
 */
public class PluginManager {
    private final Server server;
    private final List<Plugin> plugins = new ArrayList<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    // Each @EventHandler method goes to the handler list of its event class (the nearest class declaring getHandlerList()).
    public void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled()) {
            throw new IllegalPluginAccessException("Plugin attempted to register " + listener + " while not enabled");
        }
        Set<Method> methods = new LinkedHashSet<>();
        Collections.addAll(methods, listener.getClass().getMethods());
        Collections.addAll(methods, listener.getClass().getDeclaredMethods());
        for (Method method : methods) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null || method.isBridge() || method.isSynthetic()) continue;
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                server.getLogger().severe(plugin.getName() + " attempted to register an invalid EventHandler method signature \"" + method + "\"");
                continue;
            }
            handlerListOf(params[0].asSubclass(Event.class))
                    .register(new RegisteredListener(listener, method, handler.priority(), plugin, handler.ignoreCancelled()));
        }
    }

    private static HandlerList handlerListOf(Class<? extends Event> eventClass) {
        for (Class<?> c = eventClass; c != null && Event.class.isAssignableFrom(c) && c != Event.class; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod("getHandlerList");
                if (Modifier.isStatic(method.getModifiers())) {
                    method.setAccessible(true);
                    return (HandlerList) method.invoke(null);
                }
            } catch (NoSuchMethodException e) {
                // look at the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalPluginAccessException(e.toString());
            }
        }
        throw new IllegalPluginAccessException("Unable to find handler list for event " + eventClass.getName()
                + ". Static getHandlerList method required!");
    }

    // Calls the handlers in priority order; an exception in one is logged (Server.getErrors) and the rest still run.
    public void callEvent(Event event) {
        // Unlike the server, which throws IllegalStateException when an asynchronous event is
        // called from the main thread or a synchronous one from another thread, this stub checks
        // no thread and takes no lock.
        for (RegisteredListener registration : event.getHandlers().getRegisteredListeners()) {
            if (!registration.getPlugin().isEnabled()) continue;
            try {
                registration.callEvent(event);
            } catch (Throwable ex) {
                server.reportError("Could not pass event " + event.getEventName() + " to " + registration.getPlugin().getName(), ex);
            }
        }
    }

    // Stand-in only: JavaPlugin.init adds the plug-in here.
    public void addPlugin(Plugin plugin) {
        if (!plugins.contains(plugin)) plugins.add(plugin);
    }

    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) return;
        addPlugin(plugin);
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable ex) {
            server.reportError("Error occurred while enabling " + plugin.getName(), ex);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable ex) {
            server.reportError("Error occurred while disabling " + plugin.getName(), ex);
        }
        // Of the server's clean-up on disable, only cancelling tasks and removing listeners happen
        // here; services and plug-in messaging channels stay registered.
        server.getScheduler().cancelTasks(plugin);
        HandlerList.unregisterAll(plugin);
    }

    public void disablePlugins() {
        List<Plugin> reversed = new ArrayList<>(plugins);
        Collections.reverse(reversed);
        for (Plugin plugin : reversed) disablePlugin(plugin);
    }
}
