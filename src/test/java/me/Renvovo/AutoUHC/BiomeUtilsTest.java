/*
 * Checks, on a started test server, that BiomeUtils can append to, remove from, replace and read
 * back the biome list of the "world" world's generator, so each assertion compares against the
 * list the previous call left behind.
 */
package me.Renvovo.AutoUHC;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.v1_8_R1.BiomeBase;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.craftbukkit.v1_8_R1.block.CraftBlock;
import org.junit.Test;

public class BiomeUtilsTest extends ServerTest {
    /**
     * J36: the calls change and read the biome list of the running world's generator, which
     * getLayer reaches past the river mix layer.
     */
    @Test
    public void biomeCallsChangeTheGeneratorOfAWorld() throws Exception {
        start();
        World world = Bukkit.getWorld("world");
        BiomeBase plains = CraftBlock.biomeToBiomeBase(Biome.PLAINS);
        BiomeBase jungle = CraftBlock.biomeToBiomeBase(Biome.JUNGLE);
        // The starting length is kept so the checks hold whatever the generator already listed.
        int size = BiomeUtils.getBiomes(world).length;

        BiomeUtils.addBiome(world, Biome.JUNGLE);
        BiomeUtils.addBiome(world, Biome.PLAINS);
        List<BiomeBase> biomes = Arrays.asList(BiomeUtils.getBiomes(world));
        assertEquals(size + 2, biomes.size());
        // Appends keep call order, so with 5 entries at the start the list grows to 7 and jungle
        // lands at index 5, ahead of plains.
        assertSame(jungle, biomes.get(size));

        // Both PLAINS entries go.
        BiomeUtils.removeBiome(world, Biome.PLAINS);
        // A count of zero shows that every matching entry is removed, not only the first one
        // found.
        assertEquals(0, Collections.frequency(Arrays.asList(BiomeUtils.getBiomes(world)), plains));

        // setBiomes replaces the whole list, so reading it back yields exactly the one array
        // element given.
        BiomeUtils.setBiomes(world, new BiomeBase[] {jungle});
        assertArrayEquals(new BiomeBase[] {jungle}, BiomeUtils.getBiomes(world));
    }
}
