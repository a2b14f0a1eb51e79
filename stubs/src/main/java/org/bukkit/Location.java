// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit;

import org.bukkit.block.Block;

public class Location implements Cloneable {
    private World world;
    private double x;
    private double y;
    private double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setY(double y) {
        this.y = y;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public Block getBlock() {
        return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ());
    }

    public Chunk getChunk() {
        return world.getChunkAt(this);
    }

    public Location add(double dx, double dy, double dz) {
        x += dx;
        y += dy;
        z += dz;
        return this;
    }

    public double distance(Location o) {
        // Unlike Bukkit, which throws IllegalArgumentException for a null location or world, two
        // null worlds give a distance here and one null world throws NullPointerException.
        if (o.world != world) {
            throw new IllegalArgumentException("Cannot measure distance between " + world.getName() + " and " + o.world.getName());
        }
        return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
    }

    @Override
    public Location clone() {
        return new Location(world, x, y, z);
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%s %.1f %.1f %.1f", world == null ? "-" : world.getName(), x, y, z);
    }
}
