// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;
import org.yaml.snakeyaml.Yaml;

/**
 * The whole stand-in server: worlds, online players, plugins, commands and the console lines
 * that play the host's part (see README). Time passes only through waitSeconds and tick.
 */
public class Server {
    public final File root;
    public final List<String> console = new ArrayList<>();
    public final List<Recipe> recipes = new ArrayList<>();
    public final List<JavaPlugin> plugins = new ArrayList<>();
    final Map<String, World> worlds = new LinkedHashMap<>();
    final List<Player> online = new ArrayList<>();
    final Set<String> ops = new HashSet<>();
    /** The saved player data: what each player had when they left, by lower-case name. */
    final Map<String, Player> playerData = new LinkedHashMap<>();
    final Map<String, Command> commands = new LinkedHashMap<>();
    final PluginManager pluginManager = new PluginManager();
    final BukkitScheduler scheduler = new BukkitScheduler();
    final ScoreboardManager scoreboardManager = new ScoreboardManager();
    final Messenger messenger = new Messenger();
    final ConsoleCommandSender consoleSender = new ConsoleCommandSender();
    int maxPlayers = 20;
    boolean running = true;
    /** Description and class loader of the plugin being built, read by JavaPlugin's constructor. */
    public Map<String, Object> loadingDescription;
    public ClassLoader loadingLoader;

    public Server(File root) throws IOException {
        this.root = root;
        Bukkit.setServer(this);
        File props = new File(root, "server.properties");
        if (props.exists()) {
            Properties p = new Properties();
            try (InputStream in = new FileInputStream(props)) {
                p.load(in);
            }
            maxPlayers = Integer.parseInt(p.getProperty("max-players", "20").trim());
        }
        createWorld(new WorldCreator("world"));
        createWorld(new WorldCreator("world_nether").environment(World.Environment.NETHER));
        createWorld(new WorldCreator("world_the_end").environment(World.Environment.THE_END));
    }

    public void print(String line) {
        String text = ChatColor.stripColor(line);
        console.add(text);
        System.out.println(text);
    }

    public void printException(String what, Throwable t) {
        print("[SEVERE] " + what);
        t.printStackTrace(System.out);
        console.add(t.toString());
    }

    // Plugins

    public void loadPlugins() throws IOException {
        File[] jars = new File(root, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        // Jars load in the order listFiles gives, which is unspecified, and each is enabled before
        // the next loads; Bukkit orders plugins by depend and softdepend and calls every onLoad
        // before enabling any.
        for (File jar : jars == null ? new File[0] : jars) {
            loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()));
        }
    }

    /** Loads, builds and enables the plugin whose plugin.yml the loader holds. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(ClassLoader loader) throws IOException {
        URL yml = loader instanceof URLClassLoader ? ((URLClassLoader) loader).findResource("plugin.yml") : loader.getResource("plugin.yml");
        Map<String, Object> description;
        try (InputStream in = yml.openStream()) {
            description = (Map<String, Object>) new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        String name = (String) description.get("name");
        print("[INFO] [" + name + "] Loading " + name + " v" + description.get("version"));
        JavaPlugin plugin;
        try {
            loadingDescription = description;
            loadingLoader = loader;
            plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            printException("Could not load plugin " + name, e);
            return null;
        }
        Map<String, Map<String, Object>> cmds = (Map<String, Map<String, Object>>) description.get("commands");
        if (cmds != null) {
            for (Map.Entry<String, Map<String, Object>> c : cmds.entrySet()) {
                Object usage = c.getValue() == null ? null : c.getValue().get("usage");
                // Only the name and usage of each command are read: aliases and permission in
                // plugin.yml are ignored, so no sender is refused a command for lacking its
                // permission as Bukkit would.
                commands.put(c.getKey().toLowerCase(), new Command(c.getKey(), usage == null ? "/" + c.getKey() : usage.toString(), plugin));
            }
        }
        plugins.add(plugin);
        print("[INFO] [" + name + "] Enabling " + name + " v" + description.get("version"));
        try {
            // Only RuntimeException is caught, so an Error from onEnable escapes loadPlugin;
            // Bukkit's loader logs any Throwable.
            plugin.onEnable();
        } catch (RuntimeException e) {
            printException("Error occurred while enabling " + name, e);
        }
        return plugin;
    }

    public boolean isRunning() {
        return running;
    }

    /** The stop command: plugins are disabled first, then everyone is kicked. */
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        print("[INFO] Stopping the server");
        // Plugins are disabled in load order; Bukkit's disablePlugins goes through them in
        // reverse.
        for (JavaPlugin plugin : plugins) {
            print("[INFO] [" + plugin.getName() + "] Disabling " + plugin.getName());
            try {
                plugin.onDisable();
            } catch (RuntimeException e) {
                printException("Error occurred while disabling " + plugin.getName(), e);
            }
        }
        pluginManager.clear();
        scheduler.cancelAll();
        for (Player p : getOnlinePlayers()) {
            p.kickPlayer("Server closed");
        }
    }

    public void tick() {
        scheduler.tick();
    }

    public void waitSeconds(double seconds) {
        for (int i = 0; i < seconds * 20 && running; i++) {
            tick();
        }
    }

    // The API the plugin calls

    public Player[] getOnlinePlayers() {
        return online.toArray(new Player[0]);
    }

    public Player getPlayerExact(String name) {
        for (Player p : online) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public World createWorld(WorldCreator creator) {
        World world = worlds.get(creator.name());
        if (world == null) {
            // No WorldInitEvent or WorldLoadEvent is fired here, unlike Bukkit's createWorld.
            world = new CraftWorld(this, creator.name(), creator.environment());
            new File(root, creator.name()).mkdirs();
            worlds.put(creator.name(), world);
            print("[INFO] Preparing level \"" + creator.name() + "\"");
        }
        return world;
    }

    public boolean unloadWorld(World world, boolean save) {
        // The save flag is ignored and any loaded world is removed, with players in it or not;
        // Bukkit refuses to unload the main world or one that has players, and saves it when
        // asked.
        return worlds.remove(world.getName()) != null;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public ConsoleCommandSender getConsoleSender() {
        return consoleSender;
    }

    public boolean isOp(String name) {
        return ops.contains(name.toLowerCase());
    }

    public void setOp(String name, boolean op) {
        if (op) {
            ops.add(name.toLowerCase());
        } else {
            ops.remove(name.toLowerCase());
        }
    }

    public boolean addRecipe(Recipe recipe) {
        return recipes.add(recipe);
    }

    /**
     * Every online player gets the message and the online count is returned; Bukkit sends it only
     * to subscribers of the bukkit.broadcast.user permission and counts those.
     */
    public int broadcastMessage(String message) {
        print("[Broadcast] " + message);
        for (Player p : online) {
            p.sendMessage(message);
        }
        return online.size();
    }

    public Inventory createInventory(Object holder, int size, String title) {
        // The holder is ignored and the size is not checked; Bukkit's createInventory requires a
        // multiple of 9.
        return new Inventory(size, title);
    }

    public <T extends Event> T callEvent(T event) {
        pluginManager.callEvent(event);
        return event;
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        print(sender.getName() + " issued server command: /" + line);
        String[] words = line.trim().split("\\s+");
        String label = words[0].toLowerCase();
        if (label.equals("stop") && sender.isOp()) {
            stop();
            return true;
        }
        Command command = commands.get(label);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            if (!command.getPlugin().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length))) {
                sender.sendMessage(command.getUsage().replace("<command>", label));
            }
        } catch (RuntimeException e) {
            printException("Unhandled exception executing command '" + label + "' in plugin " + command.getPlugin().getName(), e);
        }
        return true;
    }

    /** Plugin messages: a BungeeCord Connect moves the player to that server, so it leaves this one. */
    public void pluginMessage(Player player, String channel, byte[] message) {
        if (!messenger.isOutgoingChannelRegistered(channel)) {
            throw new IllegalArgumentException("Plugin not registered to send on channel " + channel);
        }
        try {
            java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(message));
            if (channel.equals("BungeeCord") && in.readUTF().equals("Connect")) {
                player.show("sent to server " + in.readUTF());
                quit(player);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // The host's part: what a client does

    public Player join(String name) {
        // The async events are fired on the calling thread here; Bukkit fires
        // AsyncPlayerPreLoginEvent, and chat from players, off the main thread.
        AsyncPlayerPreLoginEvent pre = callEvent(new AsyncPlayerPreLoginEvent(name));
        if (pre.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            print("[" + name + "] disconnected: " + pre.getKickMessage());
            return null;
        }
        Player old = getPlayerExact(name);
        if (old != null) {
            old.kickPlayer("You logged in from another location");
        }
        Player saved = playerData.get(name.toLowerCase());
        CraftPlayer player = new CraftPlayer(this, name, worlds.get("world").getSpawnLocation());
        if (saved != null) {
            player.loadData(saved);
        }
        PlayerLoginEvent login = callEvent(new PlayerLoginEvent(player, online.size() >= maxPlayers
                ? PlayerLoginEvent.Result.KICK_FULL : PlayerLoginEvent.Result.ALLOWED));
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            print("[" + name + "] disconnected: The server is full!");
            return null;
        }
        online.add(player);
        print("[INFO] " + name + " logged in");
        PlayerJoinEvent join = callEvent(new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game"));
        if (join.getJoinMessage() != null) {
            broadcastMessage(join.getJoinMessage());
        }
        return player;
    }

    /** The client disconnects; it is still online while PlayerQuitEvent runs. */
    public void quit(Player player) {
        if (!online.contains(player)) {
            return;
        }
        PlayerQuitEvent quit = callEvent(new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game"));
        online.remove(player);
        Player saved = new Player(this, player.getName(), player.getLocation());
        saved.loadData(player);
        playerData.put(player.getName().toLowerCase(), saved);
        print("[INFO] " + player.getName() + " lost connection");
        if (quit.getQuitMessage() != null) {
            broadcastMessage(quit.getQuitMessage());
        }
    }

    public void say(Player player, String text) {
        if (text.startsWith("/")) {
            PlayerCommandPreprocessEvent pre = callEvent(new PlayerCommandPreprocessEvent(player, text));
            if (!pre.isCancelled()) {
                dispatchCommand(player, pre.getMessage().substring(1));
            }
            return;
        }
        AsyncPlayerChatEvent chat = callEvent(new AsyncPlayerChatEvent(player, text, new HashSet<>(online)));
        if (!chat.isCancelled()) {
            String message = String.format(chat.getFormat(), player.getDisplayName(), chat.getMessage());
            print("[Chat] " + message);
            for (Player p : online) {
                if (chat.getRecipients().contains(p)) {
                    p.sendMessage(message);
                }
            }
        }
    }

    public void hit(Player attacker, Player target) {
        // Each hit deals a fixed 1 damage, whatever the attacker holds, where the game derives
        // damage from the weapon and effects.
        EntityDamageByEntityEvent event = callEvent(new EntityDamageByEntityEvent(attacker, target,
                EntityDamageEvent.DamageCause.ENTITY_ATTACK, 1));
        if (!event.isCancelled()) {
            target.takeDamage(event.getDamage(), attacker);
        }
    }

    public void move(Player player, double x, double y, double z) {
        Location from = player.getLocation();
        PlayerMoveEvent event = callEvent(new PlayerMoveEvent(player, from, new Location(from.getWorld(), x, y, z)));
        if (!event.isCancelled()) {
            player.setLocation(event.getTo());
        }
    }

    public void click(Player player, int slot) {
        Inventory top = player.getOpenInventory() != null ? player.getOpenInventory() : player.getInventory();
        callEvent(new InventoryClickEvent(player, top, slot));
    }

    public void look(Player p) {
        Location l = p.getLocation();
        String tag = "[" + p.getName() + "] ";
        print(tag + "at " + l + ", health " + p.getHealth() + ", food " + p.getFoodLevel() + ", exp " + p.getExp() + ", "
                + p.getGameMode() + (p.getAllowFlight() ? ", may fly" : "") + (p.isFlying() ? ", flying" : ""));
        print(tag + "name \"" + p.getDisplayName() + "\", list name \"" + p.getPlayerListName() + "\"");
        StringBuilder inv = new StringBuilder();
        for (int i = 0; i < p.getInventory().getSize(); i++) {
            if (p.getInventory().getItem(i) != null) {
                inv.append(' ').append(i).append('=').append(p.getInventory().getItem(i));
            }
        }
        print(tag + "inventory (holding " + p.getInventory().getHeldItemSlot() + "):" + inv);
        Scoreboard board = p.getScoreboard();
        Objective sidebar = board.getObjective(DisplaySlot.SIDEBAR);
        if (sidebar != null) {
            print(tag + "sidebar: " + sidebar.getDisplayName());
            for (String line : sidebarLines(board)) {
                print(tag + "  " + line);
            }
        }
        Objective tab = board.getObjective(DisplaySlot.PLAYER_LIST);
        if (tab != null) {
            print(tag + "tab list shows " + tab.getCriteria());
        }
    }

    /** The sidebar as the client draws it: highest score first, each entry inside its team's prefix and suffix. */
    public static List<String> sidebarLines(Scoreboard board) {
        Objective sidebar = board.getObjective(DisplaySlot.SIDEBAR);
        List<String> entries = new ArrayList<>();
        for (String entry : board.getEntries()) {
            if (sidebar.getScore(entry).isScoreSet()) {
                entries.add(entry);
            }
        }
        entries.sort(Comparator.comparingInt((String e) -> -sidebar.getScore(e).getScore()));
        List<String> lines = new ArrayList<>();
        for (String entry : entries) {
            Team team = board.getEntryTeam(entry);
            lines.add(team == null ? entry : team.getPrefix() + entry + team.getSuffix());
        }
        return lines;
    }

    private static final Pattern SAY = Pattern.compile("(\\S+): (.*)");

    /** One console line (see README). */
    public void line(String line) {
        line = line.trim();
        Matcher say = SAY.matcher(line);
        String[] w = line.split("\\s+");
        if (line.isEmpty()) {
            return;
        }
        if (say.matches()) {
            Player p = need(say.group(1));
            if (p != null) {
                say(p, say.group(2));
            }
            return;
        }
        switch (w[0]) {
            case "join": join(w[1]); return;
            case "op": setOp(w[1], true); print("[INFO] Made " + w[1] + " a server operator"); return;
            case "wait": waitSeconds(Double.parseDouble(w[1])); return;
            case "ping": print("[Ping] MOTD: " + callEvent(new ServerListPingEvent("A Minecraft Server")).getMotd()); return;
            default:
        }
        boolean playerLine = Arrays.asList("quit", "kill", "hit", "move", "hold", "use", "click", "look").contains(w[0]);
        Player p = playerLine ? need(w[1]) : null;
        if (playerLine && p == null) {
            return;
        }
        switch (w[0]) {
            case "quit": quit(p); break;
            case "kill": p.kill(w.length > 2 ? need(w[2]) : null); break;
            case "hit": Player target = need(w[2]); if (target != null) hit(p, target); break;
            case "move": move(p, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])); break;
            case "hold": p.getInventory().setHeldItemSlot(Integer.parseInt(w[2])); break;
            case "use": callEvent(new PlayerInteractEvent(p, p.getItemInHand())); break;
            case "click": click(p, Integer.parseInt(w[2])); break;
            case "look": look(p); break;
            default: dispatchCommand(consoleSender, line);
        }
    }

    private Player need(String name) {
        Player p = getPlayerExact(name);
        if (p == null) {
            print("No player " + name + " is online");
        }
        return p;
    }
}
