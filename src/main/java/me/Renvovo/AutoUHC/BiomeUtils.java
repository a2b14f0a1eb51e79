package me.Renvovo.AutoUHC;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_8_R1.BiomeBase;
import net.minecraft.server.v1_8_R1.GenLayer;
import net.minecraft.server.v1_8_R1.GenLayerBiome;
import net.minecraft.server.v1_8_R1.GenLayerRiverMix;
import net.minecraft.server.v1_8_R1.WorldChunkManager;

import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.craftbukkit.v1_8_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R1.block.CraftBlock;

public class BiomeUtils {
    private BiomeUtils() {
    }

    /**
     * Adds the given {@link Biome} to the given {@link World}
     */
    public static void addBiome(World world, Biome biome) {
        BiomeBase biomeBase = CraftBlock.biomeToBiomeBase(biome);
        List<BiomeBase> biomes = new ArrayList<>();

        // If getBiomes failed and returned null, Arrays.asList wraps a one-element null array, so
        // the list holds a null entry that setBiomes then writes back.
        biomes.addAll(Arrays.asList(getBiomes(world)));
        biomes.add(biomeBase);
        setBiomes(world, biomes.toArray(new BiomeBase[0]));
    }

    /**
     * Removes the given {@link Biome} from the given {@link World}
     */
    public static void removeBiome(World world, Biome biome) {
        BiomeBase biomeBase = CraftBlock.biomeToBiomeBase(biome);
        List<BiomeBase> biomes = new ArrayList<>();

        biomes.addAll(Arrays.asList(getBiomes(world)));
        // Every entry of the biome goes, however often it is listed; removing an absent biome
        // leaves the array unchanged.
        biomes.removeIf(biomeBase::equals);
        setBiomes(world, biomes.toArray(new BiomeBase[0]));
    }

    /**
     * Sets the {@link BiomeBase}s of the {@link GenLayerBiome} of the given
     * {@link World}. Consider using {@link #addBiome(World, Biome)} and
     * {@link #removeBiome(World, Biome)} instead.
     */
    public static void setBiomes(World world, BiomeBase[] biomes) {
        WorldChunkManager manager = getChunkManager(world);

        try {
            // The reflected field names are tied to the v1_8_R1 server mappings; any failure is
            // printed and the write is skipped, so the world keeps its old biomes.
            Field layerField = WorldChunkManager.class.getDeclaredField("d");

            layerField.setAccessible(true);

            GenLayer mainLayer = (GenLayer) layerField.get(manager);
            // If no GenLayerBiome is found this is null, and setting the field then throws, which
            // the catch below only prints.
            GenLayerBiome biomeLayer = BiomeUtils.getLayer(mainLayer, GenLayerBiome.class);
            Field biomesField = GenLayerBiome.class.getDeclaredField("b");

            biomesField.setAccessible(true);
            // This swaps in the array by reference, so later changes to the caller's array reach
            // the generator; the new set affects only chunks generated after this call.
            biomesField.set(biomeLayer, biomes);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Gets the {@link BiomeBase}s of the {@link GenLayerBiome} of the given
     * {@link World}, or null if they could not be read.
     */
    public static BiomeBase[] getBiomes(World world) {
        WorldChunkManager manager = getChunkManager(world);

        try {
            Field layerField = WorldChunkManager.class.getDeclaredField("d");

            layerField.setAccessible(true);

            GenLayer mainLayer = (GenLayer) layerField.get(manager);
            GenLayerBiome biomeLayer = BiomeUtils.getLayer(mainLayer, GenLayerBiome.class);
            Field biomesField = GenLayerBiome.class.getDeclaredField("b");

            biomesField.setAccessible(true);
            return (BiomeBase[]) biomesField.get(biomeLayer);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Gets the given {@link World}'s {@link WorldChunkManager}
     */
    public static WorldChunkManager getChunkManager(World world) {
        // Throws ClassCastException for any World that is not a CraftWorld.
        return ((CraftWorld) world).getHandle().worldProvider.m();
    }

    /**
     * Walks down the chain of parent layers starting at the given
     * {@link GenLayer} and returns the first one of the given class, or null
     * if none is found. For a {@link GenLayerRiverMix} the biome branch is
     * followed.
     */
    @SuppressWarnings("unchecked")
    public static <T extends GenLayer> T getLayer(GenLayer layer, Class<T> clazz) {
        // Checked before reflection so a matching start layer is returned even if the field
        // lookups below would fail.
        if (clazz.isInstance(layer)) {
            return (T) layer;
        }

        try {
            Field riverChildField = GenLayerRiverMix.class.getDeclaredField("b");

            riverChildField.setAccessible(true);

            Field parentField = GenLayer.class.getDeclaredField("a");

            parentField.setAccessible(true);

            GenLayer current = layer;

            while (current != null) {
                if (clazz.isInstance(current)) {
                    return (T) current;
                }

                // A river mix layer is followed through its biome branch rather than the parent
                // field, so the search does not go down the river branch.
                if (current instanceof GenLayerRiverMix) {
                    current = (GenLayer) riverChildField.get(current);
                } else {
                    current = (GenLayer) parentField.get(current);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }
}
