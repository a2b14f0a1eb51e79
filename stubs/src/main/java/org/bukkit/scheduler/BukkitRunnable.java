// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        task = Bukkit.getServer().getScheduler().add(this, delay, Math.max(1, period));
        return task;
    }

    public synchronized void cancel() {
        task.cancel();
    }
}
