// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Sync tasks on the server tick; a delay of 0 means the next tick. */
public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;
    private int nextId = 1;

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        // A zero or negative period repeats every tick here; Bukkit turns a zero period into one
        // but runs a negative period only once.
        return add(task, delay, Math.max(1, period)).id;
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return add(task, delay, 0).id;
    }

    BukkitTask add(Runnable task, long delay, long period) {
        BukkitTask t = new BukkitTask(nextId++, task, currentTick + Math.max(1, delay), period);
        tasks.add(t);
        return t;
    }

    public void tick() {
        currentTick++;
        for (BukkitTask t : new ArrayList<>(tasks)) {
            if (t.cancelled || t.nextRun > currentTick) {
                continue;
            }
            if (t.period > 0) {
                t.nextRun += t.period;
            } else {
                t.cancelled = true;
            }
            try {
                t.task.run();
            } catch (RuntimeException e) {
                Bukkit.getServer().printException("Task #" + t.id + " generated an exception", e);
            }
        }
        tasks.removeIf(t -> t.cancelled);
    }

    public void cancelAll() {
        for (BukkitTask t : tasks) {
            t.cancel();
        }
        tasks.clear();
    }
}
