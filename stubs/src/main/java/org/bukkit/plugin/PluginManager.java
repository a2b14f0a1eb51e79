// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** Calls every handler whose parameter accepts the event, LOWEST to MONITOR. */
public class PluginManager {
    private final List<Object[]> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned here, while Bukkit also finds non-public declared
        // handlers.
        for (Method m : listener.getClass().getMethods()) {
            EventHandler h = m.getAnnotation(EventHandler.class);
            if (h != null && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                handlers.add(new Object[] {listener, m, h.priority(), plugin});
            }
        }
        handlers.sort(Comparator.comparingInt(h -> ((Enum<?>) h[2]).ordinal()));
    }

    public void callEvent(Event event) {
        for (Object[] h : new ArrayList<>(handlers)) {
            Method m = (Method) h[1];
            // Handlers match by instanceof here, while Bukkit dispatches through each event
            // class's own handler list.
            if (m.getParameterTypes()[0].isInstance(event)) {
                try {
                    m.invoke(h[0], event);
                } catch (InvocationTargetException e) {
                    Bukkit.getServer().printException("Could not pass event " + event.getClass().getSimpleName()
                            + " to " + ((Plugin) h[3]).getName(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public void clear() {
        handlers.clear();
    }
}
