// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}
