// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.Plugin;

// Tasks run only when the server ticks (Server.tick). A task scheduled with delay d while the server is at tick T
// runs at tick T + max(d, 1); a repeating one then every period ticks. "Async" tasks run in the tick too, on the same thread.
public class BukkitScheduler {
    private final Server server;
    private final List<Task> tasks = new ArrayList<>();
    private int nextId = 1;

    /**
     * BukkitScheduler is a class in this stub, built on a Server; in the server API it is an
     * interface that the server implements.
     */
    public BukkitScheduler(Server server) {
        this.server = server;
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) { return runTaskLater(plugin, task, 0); }
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, delay, -1, true); }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // Here any period below 1, including a negative one, repeats every tick; the server's
        // scheduler treats a period of 0 as 1 but does not repeat a task with a negative period.
        return schedule(plugin, task, delay, Math.max(1, period), true);
    }

    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, Math.max(1, period), false);
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return runTaskTimer(plugin, task, delay, period).getTaskId();
    }

    public synchronized void cancelTask(int taskId) {
        for (Task task : tasks) {
            if (task.id == taskId) task.cancelled = true;
        }
        tasks.removeIf(t -> t.id == taskId);
    }

    public synchronized void cancelTasks(Plugin plugin) {
        for (Task task : tasks) {
            if (task.owner == plugin) task.cancelled = true;
        }
        tasks.removeIf(t -> t.owner == plugin);
    }

    private synchronized BukkitTask schedule(Plugin plugin, Runnable runnable, long delay, long period, boolean sync) {
        if (plugin == null) throw new IllegalArgumentException("Plugin cannot be null");
        if (runnable == null) throw new IllegalArgumentException("Task cannot be null");
        if (!plugin.isEnabled()) throw new IllegalPluginAccessException("Plugin attempted to register task while disabled");
        Task task = new Task(nextId++, plugin, runnable, sync, server.getCurrentTick() + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    // Stand-in only: called by Server.tick for each tick; runs the tasks due, in (due tick, creation) order.
    public void heartbeat(long currentTick) {
        List<Task> due;
        synchronized (this) {
            due = new ArrayList<>();
            for (Task task : tasks) {
                if (task.nextRun <= currentTick) due.add(task);
            }
            due.sort(Comparator.comparingLong((Task t) -> t.nextRun).thenComparingInt(t -> t.id));
        }
        for (Task task : due) {
            if (task.cancelled) continue;
            try {
                task.runnable.run();
            } catch (Throwable ex) {
                server.reportError("Task #" + task.id + " for " + task.owner.getName() + " generated an exception", ex);
            }
            synchronized (this) {
                if (task.period > 0 && !task.cancelled) {
                    task.nextRun = currentTick + task.period;
                } else {
                    tasks.remove(task);
                }
            }
        }
    }

    private final class Task implements BukkitTask {
        final int id;
        final Plugin owner;
        final Runnable runnable;
        final boolean sync;
        final long period;
        long nextRun;
        volatile boolean cancelled;

        Task(int id, Plugin owner, Runnable runnable, boolean sync, long nextRun, long period) {
            this.id = id;
            this.owner = owner;
            this.runnable = runnable;
            this.sync = sync;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override public int getTaskId() { return id; }
        @Override public void cancel() { cancelTask(id); }
    }
}
