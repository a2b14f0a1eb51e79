// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Initialised in its constructor from the description the server is loading, as on a server, so
 * getConfig() works in a subclass's field initialisers. Data folder: plugins/NAME.
 */
public abstract class JavaPlugin implements Plugin {
    private final Server server;
    private final String name;
    private final ClassLoader loader;
    private final File dataFolder;
    private FileConfiguration config;
    private Logger logger;

    public JavaPlugin() {
        // Bukkit takes the description and class loader from the plugin class loader and throws an
        // IllegalStateException when there is none; this stub reads them from the server's
        // loadingDescription and loadingLoader without any check.
        server = Bukkit.getServer();
        name = (String) server.loadingDescription.get("name");
        loader = server.loadingLoader;
        dataFolder = new File(new File(server.root, "plugins"), name);
    }

    @Override
    public String getName() {
        return name;
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        if (logger == null) {
            logger = Logger.getLogger(name);
            logger.setUseParentHandlers(false);
            for (Handler h : logger.getHandlers()) {
                logger.removeHandler(h);
            }
            logger.addHandler(new Handler() {
                @Override
                public void publish(LogRecord r) {
                    server.print("[" + r.getLevel() + "] [" + name + "] " + r.getMessage());
                }

                @Override
                public void flush() {
                }

                @Override
                public void close() {
                }
            });
        }
        return logger;
    }

    /** The jar's resource, or null. */
    public InputStream getResource(String file) {
        try {
            URL url = loader.getResource(file);
            return url == null ? null : url.openStream();
        } catch (IOException e) {
            return null;
        }
    }

    /** config.yml of the data folder over the jar's config.yml as defaults. */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
            InputStream defaults = getResource("config.yml");
            if (defaults != null) {
                config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
            }
        }
        return config;
    }

    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists()) {
            saveResource("config.yml", false);
        }
    }

    public void saveResource(String path, boolean replace) {
        File out = new File(dataFolder, path);
        try (InputStream in = getResource(path)) {
            if (in == null) {
                throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
            }
            // An existing file with replace false is skipped silently here, whereas Bukkit logs a
            // warning that the file already exists.
            if (replace || !out.exists()) {
                out.getParentFile().mkdirs();
                Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            server.printException("Could not save " + out, e);
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
