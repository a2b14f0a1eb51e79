// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.potion;

public final class PotionEffectType {
    public static final PotionEffectType ABSORPTION = new PotionEffectType("ABSORPTION");
    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
