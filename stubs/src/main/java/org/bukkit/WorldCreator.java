// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit;

public class WorldCreator {
    private final String name;
    private World.Environment environment = World.Environment.NORMAL;
    private boolean structures = true;

    /**
     * A null name is kept here, unlike Bukkit, whose WorldCreator throws IllegalArgumentException
     * for it.
     */
    public WorldCreator(String name) {
        this.name = name;
    }

    public static WorldCreator name(String name) {
        return new WorldCreator(name);
    }

    public WorldCreator environment(World.Environment env) {
        environment = env;
        return this;
    }

    public WorldCreator generateStructures(boolean generate) {
        structures = generate;
        return this;
    }

    public String name() {
        return name;
    }

    public World.Environment environment() {
        return environment;
    }

    public boolean generateStructures() {
        return structures;
    }

    public World createWorld() {
        return Bukkit.getServer().createWorld(this);
    }
}
