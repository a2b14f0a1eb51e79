package me.Renvovo.AutoUHC;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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

    protected void run(String... lines) {
        for (String line : lines) {
            server.line(line);
        }
    }

    protected Player player(String name) {
        return server.getPlayerExact(name);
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
