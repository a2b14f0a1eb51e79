// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit;

/** The materials the plugin names, plus the stand-in's ground; solid as in 1.8. */
public enum Material {
    AIR(false), STONE(true), GRASS(true), DIRT(true), BEDROCK(true), NETHERRACK(true),
    WATER(false), STATIONARY_WATER(false), LAVA(false), STATIONARY_LAVA(false), OBSIDIAN(true), GOLD_BLOCK(true),
    MELON(false), WOOD_DOOR(false), WOODEN_DOOR(true), SIGN_POST(true), WALL_SIGN(true), STONE_PLATE(true),
    IRON_DOOR_BLOCK(true), WOOD_PLATE(true), GOLD_PLATE(true), IRON_PLATE(true), TRAP_DOOR(true),
    REDSTONE_LAMP_OFF(true), REDSTONE_LAMP_ON(true), DRAGON_EGG(true), PISTON_EXTENSION(true),
    PISTON_MOVING_PIECE(true), CACTUS(true), IRON_FENCE(true), FENCE_GATE(true), THIN_GLASS(true),
    NETHER_FENCE(true), STAINED_GLASS_PANE(true), COMPASS(false), NETHER_STAR(false), GOLDEN_APPLE(false),
    GOLD_INGOT(false), SKULL_ITEM(false), SPECKLED_MELON(false), FIREWORK(false), DIAMOND(false);

    private final boolean solid;

    Material(boolean solid) {
        this.solid = solid;
    }

    public boolean isSolid() {
        return solid;
    }
}
