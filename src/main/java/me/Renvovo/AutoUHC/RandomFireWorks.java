package me.Renvovo.AutoUHC;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * Launches fireworks of random colour, fade and type for the end of the match. Main fills the
 * colour and type lists once in onEnable through the shared manager.
 */
public class RandomFireWorks {
    private static final RandomFireWorks manager = new RandomFireWorks();

    private final List<Color> colors = new ArrayList<Color>();
    private final List<FireworkEffect.Type> types = new ArrayList<FireworkEffect.Type>();
    private final Random random = new Random();

    public static RandomFireWorks getManager() {
        return manager;
    }

    public void addColors() {
        colors.addAll(Arrays.asList(Color.AQUA, Color.BLUE, Color.FUCHSIA, Color.GREEN, Color.LIME, Color.ORANGE,
                Color.PURPLE, Color.RED, Color.WHITE, Color.YELLOW));
    }

    public void addTypes() {
        types.addAll(Arrays.asList(FireworkEffect.Type.values()));
    }

    /**
     * Spawns one firework at loc, built like Main.firework: flickering, trailing and of power 0,
     * with its colour, fade and type drawn from the lists.
     */
    public void launchRandomFirework(Location loc) {
        Firework fw = (Firework) loc.getWorld().spawnEntity(loc, EntityType.FIREWORK);
        FireworkMeta fwmeta = fw.getFireworkMeta();
        FireworkEffect effect = FireworkEffect.builder().flicker(true).withColor(colors.get(random.nextInt(colors.size())))
                .withFade(colors.get(random.nextInt(colors.size()))).with(types.get(random.nextInt(types.size()))).trail(true).build();
        fwmeta.addEffects(effect);
        fwmeta.setPower(0);
        fw.setFireworkMeta(fwmeta);
    }
}
