// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.craftbukkit.v1_8_R1.entity;

import net.minecraft.server.v1_8_R1.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
    private final EntityPlayer handle = new EntityPlayer(this);

    public CraftPlayer(Server server, String name, Location location) {
        super(server, name, location);
    }

    public EntityPlayer getHandle() {
        return handle;
    }
}
