// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.event;

/** Every stand-in event can be cancelled; the server reads the flag where a real one does. */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
