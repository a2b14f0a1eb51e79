// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean isOp();

    String getName();
}
