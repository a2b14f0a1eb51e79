/*
 * Checks the plugin's enable and disable paths on a freshly emptied test server: the files and
 * worlds it creates, the border sizes and recipe count it sets, and which world folders a stop
 * removes, depending on whether a match has begun.
 */
package me.Renvovo.AutoUHC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.Bukkit;
import org.junit.Test;

public class StartStopTest extends ServerTest {
    /** J1 */
    @Test
    public void enableWritesFilesCreatesWorldsAndBordersTheMap() throws Exception {
        start();
        assertTrue(printed("Auto-UHC v1.5 plugin enabled!"));
        assertTrue(new File("plugins/AutoUHC/config.yml").length() > 0);
        assertTrue(new File("plugins/AutoUHC/deathmatchspawns.yml").exists());
        assertNotNull(Bukkit.getWorld("lobby"));
        assertNotNull(Bukkit.getWorld("deathmatch"));
        // The nether border is 250 against the overworld's 2000, one eighth of it.
        assertEquals(2000, Bukkit.getWorld("world").getWorldBorder().getSize(), 0);
        assertEquals(250, Bukkit.getWorld("world_nether").getWorldBorder().getSize(), 0);
        assertEquals(3, server.recipes.size());
        run("join Alice");
        assertTrue(saw(player("Alice"), "teleported to lobby"));
        run("wait 1");
        assertFalse(sidebar(player("Alice")).isEmpty());
    }

    /** J2 */
    @Test
    public void stopAfterAStartDeletesTheMapButNotFromTheLobby() throws Exception {
        start();
        // A stop straight from the lobby, before any match, must leave the world folder in place.
        run("stop");
        assertTrue(printed("Auto-UHC v1.5 plugin disabled!"));
        assertTrue(new File("world").isDirectory());

        start("CountDownInSeconds: 1");
        // With a one-second countdown, three waits start the match for two players, so this stop
        // comes mid-game and must delete all three map folders while keeping the lobby.
        run("join Alice", "join Bob", "wait 3", "stop");
        assertFalse(new File("world").exists());
        assertFalse(new File("world_nether").exists());
        assertFalse(new File("world_the_end").exists());
        assertTrue(new File("lobby").isDirectory());
    }
}
