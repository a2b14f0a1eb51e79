// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.scoreboard;

public enum DisplaySlot {
    BELOW_NAME, PLAYER_LIST, SIDEBAR
}
