// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Ghast;
import org.bukkit.inventory.ItemStack;

/**
 * A flat world: bedrock at 0, dirt up to 62 and a top layer at 63 (grass, netherrack in the nether),
 * so the first air block is 64. Blocks can be set; dropped items and spawned entities are printed.
 */
public class World {
    public enum Environment {
        NORMAL, NETHER, THE_END
    }

    public static final int GROUND = 64;
    final Server server;
    private final String name;
    private final Environment environment;
    private final WorldBorder border = new WorldBorder(this);
    private final Map<String, Material> blocks = new HashMap<>();
    final Set<Long> loadedChunks = new HashSet<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<ItemStack> droppedItems = new ArrayList<>();
    private Difficulty difficulty = Difficulty.NORMAL;
    private long time;

    public World(Server server, String name, Environment environment) {
        this.server = server;
        this.name = name;
        this.environment = environment;
    }

    public String getName() {
        return name;
    }

    public WorldBorder getWorldBorder() {
        return border;
    }

    /**
     * The spawn is fixed over the column 0, 0 in this stub; Bukkit gives the world's stored spawn
     * point.
     */
    public Location getSpawnLocation() {
        return new Location(this, 0.5, getHighestBlockYAt(0, 0), 0.5);
    }

    public Material getType(int x, int y, int z) {
        Material set = blocks.get(x + "," + y + "," + z);
        if (set != null) {
            return set;
        }
        if (y == 0) {
            return Material.BEDROCK;
        }
        if (y < GROUND - 1 && y > 0) {
            return Material.DIRT;
        }
        if (y == GROUND - 1) {
            return environment == Environment.NETHER ? Material.NETHERRACK : Material.GRASS;
        }
        return Material.AIR;
    }

    public void setType(int x, int y, int z, Material type) {
        blocks.put(x + "," + y + "," + z, type);
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public int getHighestBlockYAt(int x, int z) {
        for (int y = 255; y >= 0; y--) {
            if (getType(x, y, z) != Material.AIR) {
                return y + 1;
            }
        }
        return 0;
    }

    public int getHighestBlockYAt(Location location) {
        return getHighestBlockYAt(location.getBlockX(), location.getBlockZ());
    }

    public Chunk getChunkAt(Location location) {
        return new Chunk(this, location.getBlockX() >> 4, location.getBlockZ() >> 4);
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity;
        switch (type) {
            case FIREWORK: entity = new Firework(location); break;
            case ARROW: entity = new Arrow(location); break;
            case GHAST: entity = new Ghast(location); break;
            // Only fireworks, arrows and ghasts spawn in this stub; Bukkit spawns any spawnable
            // entity type.
            default: throw new IllegalArgumentException("The stand-in cannot spawn " + type);
        }
        entities.add(entity);
        server.print("[" + name + "] spawned " + type + " at " + location);
        return entity;
    }

    /**
     * Returns nothing and spawns no entity, only keeping the stack in droppedItems; Bukkit returns
     * the Item entity it spawns.
     */
    public void dropItem(Location location, ItemStack item) {
        droppedItems.add(item);
        server.print("[" + name + "] dropped " + item + " at " + location);
    }
}
