// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {
    private FireworkMeta meta = (FireworkMeta) new ItemStack(Material.FIREWORK).getItemMeta();

    public Firework(Location location) {
        super(EntityType.FIREWORK, location);
    }

    public FireworkMeta getFireworkMeta() {
        return meta.clone();
    }

    /** Everyone sees the firework: its effects are printed. */
    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta.clone();
        Bukkit.getServer().print("[" + getWorld().getName() + "] firework " + meta.getEffects() + " power " + meta.getPower());
    }
}
