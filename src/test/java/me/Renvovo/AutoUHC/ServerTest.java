package me.Renvovo.AutoUHC;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.After;

/**
 * Starts the stand-in server in the test's working folder, emptied first, with the plugin loaded
 * from the test classpath's plugin.yml as the server loads a jar, and drives it by console lines.
 */
public abstract class ServerTest {
    protected Server server;
    protected Main plugin;

    /** Each argument is a line of the server's plugins/AutoUHC/config.yml, over the jar's defaults. */
    protected void start(String... config) throws IOException {
        File root = new File("").getAbsoluteFile();
        for (File f : root.listFiles()) {
            delete(f);
        }
        if (config.length > 0) {
            File data = new File(root, "plugins/AutoUHC");
            data.mkdirs();
            Files.write(new File(data, "config.yml").toPath(), String.join("\n", config).getBytes(StandardCharsets.UTF_8));
        }
        server = new Server(root);
        plugin = (Main) server.loadPlugin(getClass().getClassLoader());
    }

    /** Alice, Bob, Carol and Dave in the lobby, with a one-second countdown under the config lines. */
    protected void lobby(String... config) throws IOException {
        List<String> lines = new ArrayList<>(Arrays.asList(config));
        lines.add(0, "CountDownInSeconds: 1");
        start(lines.toArray(new String[0]));
        run("join Alice", "join Bob", "join Carol", "join Dave");
    }

    protected void run(String... lines) {
        for (String line : lines) {
            server.line(line);
        }
    }

    protected Player player(String name) {
        return server.getPlayerExact(name);
    }

    /** The player's sidebar lines, highest score first. */
    protected static List<String> sidebar(Player player) {
        return Server.sidebarLines(player.getScoreboard());
    }

    /** Whether the player was shown a line containing the text, colours included. */
    protected static boolean saw(Player player, String text) {
        for (String line : player.seen) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    protected boolean printed(String text) {
        for (String line : server.console) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    static void delete(File f) {
        File[] children = f.listFiles();
        for (File c : children == null ? new File[0] : children) {
            delete(c);
        }
        f.delete();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }
}
