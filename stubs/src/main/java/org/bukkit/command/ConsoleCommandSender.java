// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.command;

import org.bukkit.Bukkit;

/** The console: what it is sent is printed. */
public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[CONSOLE] " + message);
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
