// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit;

public class WorldBorder {
    private final World world;
    private double centerX;
    private double centerZ;
    private double size = 60000000;
    private int warningDistance = 5;
    private int warningTime = 15;
    private double damageAmount = 0.2;

    WorldBorder(World world) {
        this.world = world;
    }

    public void setCenter(double x, double z) {
        centerX = x;
        centerZ = z;
    }

    public double getSize() {
        return size;
    }

    /** Everyone sees the border move; the console prints it. */
    public void setSize(double size) {
        this.size = size;
        world.server.print("[" + world.getName() + "] border size " + size);
    }

    public void setWarningDistance(int distance) {
        warningDistance = distance;
    }

    public void setWarningTime(int seconds) {
        warningTime = seconds;
    }

    public void setDamageAmount(double damage) {
        damageAmount = damage;
    }
}
