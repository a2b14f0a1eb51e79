// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit;

public enum Sound {
    AMBIENCE_THUNDER, ENDERDRAGON_GROWL, NOTE_PLING
}
