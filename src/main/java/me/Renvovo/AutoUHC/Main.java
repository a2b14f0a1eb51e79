/*
 * Runs an automated last-team-standing match on the server. A lobby countdown starts once enough
 * players are online, then players are grouped into teams and scattered over the map world. Timed
 * phases follow for PvP, a shrinking border, a tracking compass and an optional deathmatch in a
 * separate world. Two repeating scheduler tasks drive everything: a half-second task redraws each
 * player's sidebar and checks for a winner, and a one-second task advances the shared clock tiempo
 * and fires every timed event by comparing it with configured seconds. Alive and dead players are
 * kept both as Player sets and as name sets, while team membership lives in scoreboard teams
 * reached through teamsm. Operators steer the match with /uhc, players form teams before the start
 * with /team, and deathmatch spawns persist in deathmatchspawns.yml.
 */
package me.Renvovo.AutoUHC;

import com.google.common.base.Splitter;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Color;
import org.bukkit.Difficulty;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Holds every piece of match state in fields shared by the scheduled tasks, the command handler
 * and the Events listener registered with this instance. All tasks here are scheduled as
 * synchronous, so they run on the server's main thread one after another and never interleave with
 * each other.
 */
public class Main extends JavaPlugin implements Listener {
    /**
     * Seconds on the match clock relative to the start: negative during the lobby countdown, zero
     * at the start, positive afterwards. It begins one below minus the countdown, so
     * CountDownInSeconds 60 gives -61; the first counting tick makes it -60, and it reaches 0
     * after 61 ticks. Every timed event compares against this one value, so setting it directly,
     * as /uhc start, setpvp and setdeathmatch do, jumps straight to later events.
     */
    int tiempo = -1 - getConfig().getInt("CountDownInSeconds");
    /**
     * Clock value at which the PvP title is shown; the reminder messages fire at fixed offsets
     * before it, from 300 seconds down to 1 second.
     */
    int PVPTime = getConfig().getInt("DisablePVPTimeInSeconds");
    /**
     * Upper bound on tracking distance in blocks. Track2 starts its nearest-player search with
     * this as the best distance so far, so a player this far away or farther is never picked.
     */
    int MaxCompassTrackRadius = getConfig().getInt("MaxCompassTrackRadius");
    /**
     * Team size limit. The value 1 switches the plugin into solo mode: team chat is forced off,
     * /team is refused, every player gets a team of their own at the start, and the winner and
     * scoreboard texts change.
     */
    int PlayersPerTeam = getConfig().getInt("PlayersPerTeam");
    /**
     * Next team number for the red #N tag added to display names and team prefixes at the start;
     * it rises by one per team, so numbering begins at #1.
     */
    int equipo = 1;
    /**
     * Stored as the border's side length rather than its radius, hence the doubling: a configured
     * radius of 1000 becomes 2000, which setSize spreads evenly around the centre, putting the
     * edges near -1000 and +1000. Code that needs the radius halves it again, as update and
     * randomLocation do. The deathmatch start overwrites this field and the shrink task lowers it.
     */
    int WorldRadius = getConfig().getInt("WorldRadius") * 2;
    int WorldMinSpawnRadius = getConfig().getInt("WorldMinSpawnRadius");
    /**
     * Clock value at which the border begins shrinking; the shrink is only started if more than
     * one team is still counted on that exact second.
     */
    int WorldStartReducingTimeInSeconds = getConfig().getInt("WorldStartReducingTimeInSeconds");
    /**
     * Doubled because it comes off the side length: a configured 5 removes 10 from the size every
     * 80 ticks, moving each edge 5 blocks inward every four seconds.
     */
    final int WorldRadiusReduceBlocksPer4Seconds = getConfig().getInt("WorldRadiusReduceBlocksPer4Seconds") * 2;
    /**
     * Floor for the shrinking side length, doubled like WorldRadius. The shrink task checks that
     * the size is still above this floor before subtracting, so the last step can land under it:
     * with a floor of 200 and a step of 10, a size of 205 becomes 195 and then stays there.
     */
    final int WorldRadiusReducedMinRadius = getConfig().getInt("WorldRadiusReducedMinRadius") * 2;
    /**
     * Clock value at which the deathmatch teleport happens; its reminders begin 600 seconds
     * earlier and only run when ActivateDeathmatch is on.
     */
    int StartDeathmatchTimeInSeconds = getConfig().getInt("StartDeathmatchTimeInSeconds");
    /**
     * Side length given to the deathmatch world's border and copied into WorldRadius when the
     * deathmatch starts, so random deathmatch spawns and the sidebar radius follow it.
     */
    int DeathmatchWorldRadius = getConfig().getInt("DeathmatchWorldRadius") * 2;
    /**
     * Online count needed before the lobby countdown moves. Below it the countdown is reset every
     * second, and /uhc start refuses to begin.
     */
    int minplayers = getConfig().getInt("minplayers");
    /**
     * Distance from the edge at which update shows the too_close_border warning; replaced by
     * WorldBorderDeathmatchWarningDistance when the deathmatch starts.
     */
    int WorldBorderWarningDistance = getConfig().getInt("WorldBorderWarningDistance");
    int timeuntilreconnect = getConfig().getInt("timeuntilreconnect");
    /**
     * Clock value at which living players receive the named tracking compass, provided
     * GiveCompassTracker is on.
     */
    int GiveCompassTimeInSeconds = getConfig().getInt("GiveCompassTimeInSeconds");
    /**
     * The start at clock zero only runs while this stays false.
     */
    boolean forzarJuego = false;
    /**
     * While true, the match clock, the deathmatch countdown, and the border warning and border
     * damage in update all pause; the deathmatch start sets it around its teleport loop and clears
     * it afterwards.
     */
    boolean freeze = false;

    /**
     * inGame turns true when teams are built at clock zero, and endGame once a single team
     * remains; together with listos they decide which branch of the clock, the sidebar and the
     * commands applies.
     */
    public boolean inGame;
    public boolean endGame;
    public boolean scoreboards;
    public boolean disablecommands;
    public boolean AllowJoinInGame;
    public boolean DifficultGlisteringMelonCraft;
    public boolean SkullGoldenAppleCraft;
    public boolean HeadGoldenAppleCraft;
    public boolean BanEnchantedGoldenAppleCraft;
    public boolean SpectateAfterDeath;
    public boolean GiveCompassTracker;
    public boolean ShowHealthInTab;
    /**
     * Set only after every player has been teleported at the start. The in-game branch of the
     * clock and the dead-team cleanup in contador both wait for it.
     */
    public boolean listos;
    public boolean ShowScoreboard;
    public boolean NoHungerUntilPVP;
    public boolean WorldRadiusReducing;
    public boolean ActivateDeathmatch;
    /**
     * True from the deathmatch teleport on; it starts the tiempodeathmatch countdown and drops the
     * border lines from the sidebar.
     */
    public boolean deathmatch;
    public boolean EnableChatInLobby;
    public boolean kickplayerstosever;
    public boolean chatperteam;
    public boolean allowreconnect;
    public boolean ShowTeammateHealth;
    public boolean ShowTeammateDistance;
    public boolean disablebuildinlobby;

    /**
     * Message texts read from the config in the constructor, with colour codes already translated.
     * Placeholders such as %min%, %sec%, %player%, %team% and %distance% are filled with
     * replaceAll at the point where each message is sent.
     */
    public String game_autostart;
    public String game_autostart_minutes;
    public String teleporting;
    public String game_started;
    public String pvp_enabled;
    public String deathmatch_autostart;
    public String deathmatch_autostart_minutes;
    public String deathmatch_started;
    public String restarting_kick_message;
    public String ingame_kick_message;
    public String join_message;
    public String ingame_join_message;
    public String ingame_leave_message;
    public String leave_message;
    public String need_players;
    public String spectate_compass_title;
    public String tracking_compass_title;
    public String countdown_stopped;
    public String team_pvp_deny;
    public String pvp_disabled;
    public String pvp_autoenable;
    public String pvp_autoenable_minutes;
    public String spectator_message;
    public String death_message;
    public String compass_no_nearby_players;
    public String tracking_compass_message;
    public String scoreboard_time;
    public String scoreboard_winner;
    public String scoreboard_team;
    public String scoreboard_border;
    public String scoreboard_players;
    public String scoreboard_status;
    public String scoreboard_waiting;
    public String scoreboard_starting;
    public String scoreboard_starting2;
    public String winning_player;
    public String winning_team;
    public String restarting_message;
    public String server_motd_inlobby;
    public String server_motd_starting;
    public String server_motd_inprogress;
    public String world_radius_reducing_start;
    public String scoreboard_teams;
    public String scoreboard_alive;
    public String startmotd_line1;
    public String startmotd_line2;
    public String startmotd_line3;
    public String startmotd_line4;
    public String startmotd_line5;
    public String startmotd_line6;
    public String startmotd_line7;
    public String startmotd_line8;
    public String startmotd_line9;
    public String startmotd_line10;
    public String scoreboard_teammates;
    public String chat_disabled_starting_game;
    public String chat_disabled_inlobby;
    public String chatFormat;
    public String chatFormatTeam;
    public String chatFormatDead;
    public String head_craft_golden_apple_name;
    public String dropped_head_on_death_name;
    public String leave_game_item_name;
    public String commands_disabled;
    public String too_close_border;
    public String not_reconnect_in_time;
    public String game_ended;
    public String game_start_title;
    public String game_start_subtitle;
    public String teleporting_title;
    public String teleporting_subtitle;
    public String no_permission;
    public String no_commands_in_game;
    public String unknown_command;
    public String unknown_command_uhc;
    public String too_many_args;
    public String too_many_args_uhc;
    public String only_by_player;
    public String on_join_lobby_subtitle;
    public String team_invite_help;
    public String team_accept_help;
    public String team_leave_help;
    public String team_list_help;
    public String no_team;
    public String left_team;
    public String leader_left_team;
    public String player_left_team;
    public String team_list;
    public String player_not_found;
    public String invite_himself;
    public String player_has_team;
    public String request_sent;
    public String invitation;
    public String not_leader;
    public String creating_team;
    public String already_in_team;
    public String has_not_team;
    public String not_invited;
    public String joined_team;
    public String player_joined_team;
    public String team_full;
    public String individual_game;
    public String scoreboard_list_teammates1;
    public String scoreboard_list_teammates2;
    public String scoreboard_list_teammates3;
    public String scoreboard_game_individual1;
    public String scoreboard_game_individual2;
    public String scoreboard_game_individual3;
    public String scoreboard_no_team1;
    public String scoreboard_no_team2;
    public String scoreboard_no_team3;

    /**
     * Team helper used for every team query and change here; it is built with this instance during
     * field initialisation, before the constructor body runs.
     */
    private final TeamsManager teamsm = new TeamsManager(this);

    /**
     * Registers the Events listener with this plugin as its owner. onEnable calls it first, so the
     * listener is in place before the config, worlds and tasks are set up.
     */
    public void registerListeners() {//registramos los eventos.
        Bukkit.getServer().getPluginManager().registerEvents(new Events(this), this);
    }
    
    /**
     * Loads deathmatchspawns.yml from the plugin data folder and layers the copy bundled in the
     * jar underneath it as defaults, so keys missing from the disk file are read from the bundled
     * one. The File object is created lazily and shared with saveDefaultdmConfig and the /uhc
     * commands that save spawns.
     */
    public void dmConfigReload() throws UnsupportedEncodingException {
        if (dmConfigFile == null) {
            dmConfigFile = new File(getDataFolder(), "deathmatchspawns.yml");
        }
        // If the file does not exist yet this yields an empty configuration. onEnable calls this
        // before saveDefaultdmConfig, so on a first run every value comes from the bundled
        // defaults until the next reload.
        dmConfig = YamlConfiguration.loadConfiguration(dmConfigFile);
        
        // Reads the bundled resource as UTF-8; the declared UnsupportedEncodingException comes
        // from this reader's constructor.
        Reader defConfigStream = new InputStreamReader(this.getResource("deathmatchspawns.yml"),"UTF8");
        if(defConfigStream != null){
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            dmConfig.setDefaults(defConfig);
        }
    }
    /**
     * Returns the spawn configuration, loading it on first use when onEnable has not done so yet.
     */
    public FileConfiguration getdmConfig() throws UnsupportedEncodingException {
        if (dmConfig == null) {
            dmConfigReload();
        }
        return dmConfig;
    }
    /**
     * Copies the bundled deathmatchspawns.yml into the data folder only when no file is there, so
     * spawns saved by /uhc setdmspawn survive restarts.
     */
    public void saveDefaultdmConfig() {
        if (dmConfigFile == null) {
            dmConfigFile = new File(getDataFolder(), "deathmatchspawns.yml");
        }
        if (!dmConfigFile.exists()) {
            this.saveResource("deathmatchspawns.yml", false);
        }
    }
    
    /**
     * Living and dead players as Player objects. The name sets below are the lasting record, and
     * updateScoreboards re-adds the current Player object for every online name, so a player who
     * reconnects with a new Player object is counted again.
     */
    HashSet<Player> vivos;
    HashSet<Player> muertos;
    /**
     * Living and dead players by name; deathmatch teleports, the spectator menu and the dead-team
     * check in contador all read these rather than the Player sets.
     */
    HashSet<String> svivos;
    HashSet<String> smuertos;
    /**
     * Spawn chosen for each player at the start. It is filled per team, so teammates share one
     * location, and is then used for a single teleport pass.
     */
    HashMap<Player, Location> playerstp;
    HashMap<Player, Boolean> version;
    /**
     * Scoreboard created in onEnable. It holds the generated /zteam teams and is the board this
     * class's own getTeam and hasTeam search.
     */
    Scoreboard teams;
    private FileConfiguration dmConfig = null;
    private File dmConfigFile = null;
    
    /**
     * Startup order matters: listeners first, then the config files, then the collections the
     * tasks read, then worlds, borders and recipes, and only last the two repeating tasks, so no
     * task runs against null sets or unset borders.
     */
    @Override
    public void onEnable() {//Cuando se ejecuta
        getLogger().info("-----------------------------");        
        getLogger().info("Auto-UHC v1.5 plugin enabled!");        
        getLogger().info("-----------------------------");
        
        registerListeners();//registramos los eventos
        
        // Copies config.yml only if it is absent. The field values were already read while the
        // instance was built, so this does not change them for the current run.
        saveDefaultConfig();//cargamos el config.
        try {
            dmConfigReload();
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
        }
        saveDefaultdmConfig();//cargamos el config.
        teams = Bukkit.getScoreboardManager().getNewScoreboard();
        this.playerstp = new HashMap<>();
        this.version = new HashMap<>();
        this.vivos = new HashSet<>();
        this.muertos = new HashSet<>();
        this.svivos = new HashSet<>();
        this.smuertos = new HashSet<>();
        // Calls the firework manager's two setup methods once, well before finalJuego asks it to
        // launch fireworks.
        RandomFireWorks.getManager().addColors();
        RandomFireWorks.getManager().addTypes();
        
        // In solo mode team chat is forced off whatever the config says.
        if (PlayersPerTeam == 1){
            chatperteam = false;
        }
        
        // Creates or loads the lobby and deathmatch worlds by name, without structures. The map
        // world and its nether are not created here and must already be loaded, because their
        // borders are set straight after.
        WorldCreator.name(getConfig().getString("lobbyworld")).environment(World.Environment.NORMAL).generateStructures(false).createWorld();
        WorldCreator.name(getConfig().getString("deathmatchworld")).environment(World.Environment.NORMAL).generateStructures(false).createWorld();
        World uhc = Bukkit.getWorld(getConfig().getString("map-name"));
        World uhcnether = Bukkit.getWorld(getConfig().getString("map-name") + "_nether");
        // Centres the border on the middle of block 0,0, so the same size reaches equally far in
        // both directions along each axis.
        uhc.getWorldBorder().setCenter(0.5, 0.5);
        uhc.getWorldBorder().setSize(WorldRadius);
            uhc.getWorldBorder().setWarningDistance(WorldBorderWarningDistance);
        uhc.getWorldBorder().setWarningTime(WorldBorderWarningDistance);
        uhc.getWorldBorder().setDamageAmount(1);
        uhcnether.getWorldBorder().setCenter(0.5, 0.5);
        // The nether border is one eighth of the overworld size, matching the 1:8 coordinate scale
        // between the two; update divides by 16 in the nether to show its radius.
        uhcnether.getWorldBorder().setSize(WorldRadius/8);
        uhcnether.getWorldBorder().setWarningDistance(WorldBorderWarningDistance);
        uhcnether.getWorldBorder().setWarningTime(WorldBorderWarningDistance);
        uhcnether.getWorldBorder().setDamageAmount(1);
        // Recipes are registered once, here. Each method checks its own config flag and does
        // nothing when that flag is off.
        SKULLAPPLE();
        HEADAPPLE();
        MELON();
        
        
        
        /*ACTUALIZAR*/
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            // Half-second task, every 10 ticks: redraws every sidebar and, once the clock has
            // passed 20, looks for a winner.
            @Override
            public void run() {//Actualiza scoreboards y comprueba el final del juego
                updateScoreboards();
                if(update){update = false;}else{update = true;}
                
                // The winner check waits until the clock passes 20, so it never runs in the lobby
                // or in the opening seconds right after the teleport.
                if(tiempo > 20){
                    finalJuego();
                }
            }
        }, 0, 10);
        
        /*TIEMPO*/
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            // One-second task, every 20 ticks. It advances the clock and fires every timed event
            // by exact comparison, so each event happens on the one tick where tiempo equals its
            // value; a jump in tiempo that steps over a value skips that event entirely.
            @Override
            public void run() {
                // Lobby counting runs while the online count meets minplayers or the game has
                // started, and stops for good once listos is set.
                if ((Bukkit.getOnlinePlayers().length >= minplayers || inGame) && !listos) {
                    tiempo++;
                }
                // In-game counting pauses at the end of the match and while freeze is set. Lobby
                // counting needs listos false and this branch needs it true, so at most one of the
                // two adds a second per tick.
                if (inGame && listos && !endGame && !freeze) {
                    tiempo++;
                }
                // The deathmatch countdown runs down from DeathmatchDurationTimeInSeconds;
                // reaching 0 kicks everyone and stops the server further down.
                if (deathmatch && !endGame && !freeze) {
                    tiempodeathmatch--;
                }
                
                // Falling below minplayers in the lobby resets the countdown to its starting
                // value, read again from the config, so a later rise restarts the full countdown
                // instead of resuming it.
                if (Bukkit.getOnlinePlayers().length < minplayers && !inGame){
                    tiempo = -1 - getConfig().getInt("CountDownInSeconds");
                }         
                
                // An empty server during a match is stopped. onDisable then deletes the map
                // worlds, because inGame is still true.
                if (Bukkit.getOnlinePlayers().length == 0 && inGame){
                    Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "stop");
                }
                
                // Splits the remaining lobby time for the messages below: at tiempo -90 the
                // seconds are 30 and the minutes 1; at -300 the minutes are 5.
                int tiemposegundos = -tiempo % 60;
                int tiempominutosd = -tiempo / 60;
                int tiempominutos = tiempominutosd % 60;

                // Minute reminders at 5, 4, 3, 2 and 1 minutes use the %min% text; the later
                // checks switch to the %sec% text at 30, 20, 10 and then every second from 5 to 1.
                if (tiempo == -300) {
                    BountifulAPI.sendGlobalActionBar(game_autostart_minutes.replaceAll("%min%", "" + tiempominutos));
                }                
                if (tiempo == -240) {
                    BountifulAPI.sendGlobalActionBar(game_autostart_minutes.replaceAll("%min%", "" + tiempominutos));
                }                
                if (tiempo == -180) {
                    BountifulAPI.sendGlobalActionBar(game_autostart_minutes.replaceAll("%min%", "" + tiempominutos));
                }                
                if (tiempo == -120) {
                    BountifulAPI.sendGlobalActionBar(game_autostart_minutes.replaceAll("%min%", "" + tiempominutos));
                }                
                if (tiempo == -60) {
                    BountifulAPI.sendGlobalActionBar(game_autostart_minutes.replaceAll("%min%", "" + tiempominutos));
                }                
                if (tiempo == -30) {
                    BountifulAPI.sendGlobalActionBar(game_autostart.replaceAll("%sec%", "" + tiemposegundos));
                }
                if (tiempo == -20) {
                    BountifulAPI.sendGlobalActionBar(game_autostart.replaceAll("%sec%", "" + tiemposegundos));
                }
                if (tiempo == -10) {
                    BountifulAPI.sendGlobalActionBar(game_autostart.replaceAll("%sec%", "" + tiemposegundos));
                }
                if (tiempo == -5) {
                    BountifulAPI.sendGlobalActionBar(game_autostart.replaceAll("%sec%", "" + tiemposegundos));
                }
                if (tiempo == -4) {
                    BountifulAPI.sendGlobalActionBar(game_autostart.replaceAll("%sec%", "" + tiemposegundos));
                }
                if (tiempo == -3) {
                    BountifulAPI.sendGlobalActionBar(game_autostart.replaceAll("%sec%", "" + tiemposegundos));
                }
                if (tiempo == -2) {
                    BountifulAPI.sendGlobalActionBar(game_autostart.replaceAll("%sec%", "" + tiemposegundos));
                }
                if (tiempo == -1) {
                    BountifulAPI.sendGlobalActionBar(game_autostart.replaceAll("%sec%", "" + tiemposegundos));
                }
                // Clock zero: the teleport title goes out on the same tick that empezarJuego runs
                // further down, so players see it while they are being moved.
                if (tiempo == 0) {
                    BountifulAPI.sendGlobalTitle(5,4000,5,teleporting_title,teleporting_subtitle);
                }                
                // After the teleport the titles count 5 down to 1 while tiempo goes from 1 to 5,
                // and the start title follows at 6. The absorption effect given here lasts 20*60
                // ticks, one minute, at amplifier 1, which is level II.
                if(tiempo == 1){
                    BountifulAPI.sendGlobalTitle(5,40,5,("" + ChatColor.GREEN + ChatColor.BOLD+"5"),(" "));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                    for (Player online : Bukkit.getOnlinePlayers()){
                        online.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 20*60, 1));
                    }
                }
                // The ten start lines are broadcast in order as chat messages on the same tick as
                // the 4 title.
                if(tiempo == 2){
                    
                    Bukkit.broadcastMessage(startmotd_line1);
                    Bukkit.broadcastMessage(startmotd_line2);
                    Bukkit.broadcastMessage(startmotd_line3);
                    Bukkit.broadcastMessage(startmotd_line4);
                    Bukkit.broadcastMessage(startmotd_line5);
                    Bukkit.broadcastMessage(startmotd_line6);
                    Bukkit.broadcastMessage(startmotd_line7);
                    Bukkit.broadcastMessage(startmotd_line8);
                    Bukkit.broadcastMessage(startmotd_line9);
                    Bukkit.broadcastMessage(startmotd_line10);
                    BountifulAPI.sendGlobalTitle(5,40,5,("" + ChatColor.GREEN + ChatColor.BOLD+"4"),(null));                    
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }
                if(tiempo == 3){
                    BountifulAPI.sendGlobalTitle(5,40,5,("" + ChatColor.GREEN + ChatColor.BOLD+"3"),(null));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }
                if(tiempo == 4){
                    BountifulAPI.sendGlobalTitle(5,40,5,("" + ChatColor.GREEN + ChatColor.BOLD+"2"),(null));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }
                if(tiempo == 5){
                    BountifulAPI.sendGlobalTitle(5,40,5,("" + ChatColor.GREEN + ChatColor.BOLD+"1"),(null));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                    
                    // At 5 seconds, anyone standing where isSave fails is moved to the highest
                    // block at the same x and z in the map world; players already on safe ground
                    // stay where they are.
                    for (Player online : Bukkit.getOnlinePlayers()) {
                        Location loc = online.getLocation();
                        double x = loc.getX();
                        double z = loc.getZ();
                        double y = Bukkit.getServer().getWorld(getConfig().getString("map-name")).getHighestBlockYAt(loc);
                        Location spawn = new Location(Bukkit.getWorld(getConfig().getString("map-name")), x, y, z);
                        if (!isSave(loc)) {
                            online.teleport(spawn);
                        }
                    }
                }
                if(tiempo == 6){
                    BountifulAPI.sendGlobalTitle(5,40,5,game_start_title,game_start_subtitle);
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 2.0F);
                }
                /*EMPEZAR JUEGO*/
                if (tiempo == 0 && !forzarJuego) {
                    // The start itself: difficulty and time are set on the map world before
                    // empezarJuego builds teams, picks spawns and teleports everyone. It fires
                    // only on the tick where tiempo equals 0.
                    World uhc = Bukkit.getWorld(getConfig().getString("map-name"));
                    uhc.setDifficulty(Difficulty.HARD);
                    uhc.setTime(0);
                    empezarJuego(); //Empezar el juego
                }
                
                // Time left until PvP, used by the messages below: with PVPTime 600 and tiempo 540
                // the gap is 60, shown as 1 minute and 0 seconds; at tiempo 570 it is 30 seconds.
                int dtiemposegundos = (PVPTime - tiempo) % 60;
                int dtiempominutosd = (PVPTime - tiempo) / 60;
                int dtiempominutos = dtiempominutosd % 60;
                // PvP reminders, the PvP title and the compass handout only happen while the match
                // is running with more than one team. Each contador call here also unregisters
                // fully dead teams as a side effect.
                if(!endGame && contador() > 1){
                if (tiempo == PVPTime-300) {
                    BountifulAPI.sendGlobalActionBar(pvp_autoenable_minutes.replaceAll("%min%", "" + dtiempominutos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }                
                if (tiempo == PVPTime-240) {
                    BountifulAPI.sendGlobalActionBar(pvp_autoenable_minutes.replaceAll("%min%", "" + dtiempominutos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }                
                if (tiempo == PVPTime-180) {
                    BountifulAPI.sendGlobalActionBar(pvp_autoenable_minutes.replaceAll("%min%", "" + dtiempominutos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }                
                if (tiempo == PVPTime-120) {
                    BountifulAPI.sendGlobalActionBar(pvp_autoenable_minutes.replaceAll("%min%", "" + dtiempominutos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }                
                if (tiempo == PVPTime-60) {
                    BountifulAPI.sendGlobalActionBar(pvp_autoenable_minutes.replaceAll("%min%", "" + dtiempominutos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }                
                if (tiempo == PVPTime-30) {
                    BountifulAPI.sendGlobalActionBar(pvp_autoenable.replaceAll("%sec%", "" + dtiemposegundos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }
                if (tiempo == PVPTime-20) {
                    BountifulAPI.sendGlobalActionBar(pvp_autoenable.replaceAll("%sec%", "" + dtiemposegundos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }
                if (tiempo == PVPTime-10) {
                    BountifulAPI.sendGlobalActionBar(pvp_autoenable.replaceAll("%sec%", "" + dtiemposegundos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }
                if (tiempo == PVPTime-5) {
                    BountifulAPI.sendGlobalActionBar(pvp_autoenable.replaceAll("%sec%", "" + dtiemposegundos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }
                if (tiempo == PVPTime-4) {
                    BountifulAPI.sendGlobalActionBar(pvp_autoenable.replaceAll("%sec%", "" + dtiemposegundos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }
                if (tiempo == PVPTime-3) {
                    BountifulAPI.sendGlobalActionBar(pvp_autoenable.replaceAll("%sec%", "" + dtiemposegundos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }
                if (tiempo == PVPTime-2) {
                    BountifulAPI.sendGlobalActionBar(pvp_autoenable.replaceAll("%sec%", "" + dtiemposegundos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }
                if (tiempo == PVPTime-1) {
                    BountifulAPI.sendGlobalActionBar(pvp_autoenable.replaceAll("%sec%", "" + dtiemposegundos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }
                if (tiempo == PVPTime && contador() > 1) {
                    BountifulAPI.sendGlobalTitle(5,40,5,pvp_enabled,null);
                    playGlobalSound(Sound.ENDERDRAGON_GROWL, 3.0F,1.0F);
                }
                // The compass is built with its configured name before the GiveCompassTracker
                // check; only players still in vivos receive one, one compass each.
                if (tiempo == GiveCompassTimeInSeconds) {
                            ItemStack compass = new ItemStack(Material.COMPASS);
                            ItemMeta meta = compass.getItemMeta();
                            meta.setDisplayName(tracking_compass_title);
                            compass.setItemMeta(meta);
                    if(GiveCompassTracker){
                        for (Player online : Bukkit.getOnlinePlayers()) {
                            if(vivos.contains(online)){  
                                online.getInventory().addItem(compass);
                            }
                        }
                    }
                    
                }
                }
                // The border shrink is started once. ReducingWorldRadius schedules its repeating
                // task only when WorldRadiusReducing is on, but the announcement and the sound go
                // out either way.
                if (tiempo == WorldStartReducingTimeInSeconds && contador() > 1) {
                    ReducingWorldRadius();
                    BountifulAPI.sendGlobalActionBar(world_radius_reducing_start);
                    playGlobalSound(Sound.NOTE_PLING, 3.0F,1.0F);
                }                
                
                // Deathmatch reminders and the deathmatch start run only when ActivateDeathmatch
                // is on and the match has not ended. This block also holds the deathmatch
                // countdown checks, so those stop as soon as endGame is set.
                if(ActivateDeathmatch && !endGame){
                // Time left until the deathmatch, used by the messages: with
                // StartDeathmatchTimeInSeconds 1800 and tiempo 1200 the gap is 600, shown as 10
                // minutes.
                int ptiemposegundos = (StartDeathmatchTimeInSeconds - tiempo) % 60;
                int ptiempominutosd = (StartDeathmatchTimeInSeconds - tiempo) / 60;
                int ptiempominutos = ptiempominutosd % 60;

                // Minute reminders run every minute from 10 minutes down to 1, then second
                // reminders at 30, 20, 10 and every second from 5 to 1.
                if (tiempo == StartDeathmatchTimeInSeconds - 600) {
                    BountifulAPI.sendGlobalActionBar(deathmatch_autostart_minutes.replaceAll("%min%", "" + ptiempominutos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }                
                if (tiempo == StartDeathmatchTimeInSeconds - 540) {
                    BountifulAPI.sendGlobalActionBar(deathmatch_autostart_minutes.replaceAll("%min%", "" + ptiempominutos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }                
                if (tiempo == StartDeathmatchTimeInSeconds - 480) {
                    BountifulAPI.sendGlobalActionBar(deathmatch_autostart_minutes.replaceAll("%min%", "" + ptiempominutos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }                
                if (tiempo == StartDeathmatchTimeInSeconds - 420) {
                    BountifulAPI.sendGlobalActionBar(deathmatch_autostart_minutes.replaceAll("%min%", "" + ptiempominutos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }                
                if (tiempo == StartDeathmatchTimeInSeconds - 360) {
                    BountifulAPI.sendGlobalActionBar(deathmatch_autostart_minutes.replaceAll("%min%", "" + ptiempominutos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }                
                if (tiempo == StartDeathmatchTimeInSeconds - 300) {
                    BountifulAPI.sendGlobalActionBar(deathmatch_autostart_minutes.replaceAll("%min%", "" + ptiempominutos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }                
                if (tiempo == StartDeathmatchTimeInSeconds - 240) {
                    BountifulAPI.sendGlobalActionBar(deathmatch_autostart_minutes.replaceAll("%min%", "" + ptiempominutos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }                
                if (tiempo == StartDeathmatchTimeInSeconds - 180) {
                    BountifulAPI.sendGlobalActionBar(deathmatch_autostart_minutes.replaceAll("%min%", "" + ptiempominutos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }                
                if (tiempo == StartDeathmatchTimeInSeconds - 120) {
                    BountifulAPI.sendGlobalActionBar(deathmatch_autostart_minutes.replaceAll("%min%", "" + ptiempominutos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }                
                if (tiempo == StartDeathmatchTimeInSeconds - 60) {
                    BountifulAPI.sendGlobalActionBar(deathmatch_autostart_minutes.replaceAll("%min%", "" + ptiempominutos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }                
                if (tiempo == StartDeathmatchTimeInSeconds - 30) {
                    BountifulAPI.sendGlobalActionBar(deathmatch_autostart.replaceAll("%sec%", "" + ptiemposegundos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }
                if (tiempo == StartDeathmatchTimeInSeconds - 20) {
                    BountifulAPI.sendGlobalActionBar(deathmatch_autostart.replaceAll("%sec%", "" + ptiemposegundos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }
                if (tiempo == StartDeathmatchTimeInSeconds - 10) {
                    BountifulAPI.sendGlobalActionBar(deathmatch_autostart.replaceAll("%sec%", "" + ptiemposegundos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }
                if (tiempo == StartDeathmatchTimeInSeconds - 5) {
                    BountifulAPI.sendGlobalActionBar(deathmatch_autostart.replaceAll("%sec%", "" + ptiemposegundos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }
                if (tiempo == StartDeathmatchTimeInSeconds - 4) {
                    BountifulAPI.sendGlobalActionBar(deathmatch_autostart.replaceAll("%sec%", "" + ptiemposegundos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }
                if (tiempo == StartDeathmatchTimeInSeconds - 3) {
                    BountifulAPI.sendGlobalActionBar(deathmatch_autostart.replaceAll("%sec%", "" + ptiemposegundos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }
                if (tiempo == StartDeathmatchTimeInSeconds - 2) {
                    BountifulAPI.sendGlobalActionBar(deathmatch_autostart.replaceAll("%sec%", "" + ptiemposegundos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }
                if (tiempo == StartDeathmatchTimeInSeconds - 1) {
                    BountifulAPI.sendGlobalActionBar(deathmatch_autostart.replaceAll("%sec%", "" + ptiemposegundos));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F, 1.0F);
                }
                    // The deathmatch begins only if more than one team is left. That guard also
                    // makes the team loops below run at least once, so spawn is set before the
                    // dead players are teleported to it.
                    if (tiempo == StartDeathmatchTimeInSeconds && contador() > 1) {
                        deathmatch = true;
                        // freeze pauses the clock, the border warning and the border damage while
                        // players are moved; it is cleared again at the end of this block.
                        freeze = true;//IMPORTANTE!!!!
                        BountifulAPI.sendGlobalTitle(5,100,5,deathmatch_started,null);
                        World dm = Bukkit.getWorld(getConfig().getString("deathmatchworld"));
                        Location spawn = null;
                        Chunk c;
                        // WorldRadius switches to the deathmatch size before any random spawn is
                        // picked, because randomLocation draws from it; the sidebar radius and
                        // later border checks also follow the new value.
                        WorldRadius = DeathmatchWorldRadius;
                        WorldBorderWarningDistance = getConfig().getInt("WorldBorderDeathmatchWarningDistance");                        
                        dm.getWorldBorder().setSize(WorldRadius);
                        dm.setTime(0);
                        
                        // With no saved spawns, every team gets its own random location in the
                        // deathmatch world, and all of its living members are sent there together.
                        if (dmConfig.getStringList("DeathmatchSpawns").isEmpty()){
                            for (Team team : teamsm.getTeams()) {
                                spawn = randomLocation(dm);
                                c = spawn.getChunk();
                                for(String playername : team.getEntries()){
                                    
                                    Player player = Bukkit.getPlayerExact(playername);
                                    if (player != null) {
                                        if (svivos.contains(player.getName())) {
                                            // Loads the target chunk before teleporting, repeating
                                            // until the world reports it as loaded; passing true
                                            // to load lets the chunk be generated if it does not
                                            // exist yet.
                                            while (!c.isLoaded()) {
                                                c.load(true);
                                            }
                                            if (c.isLoaded()) {
                                                player.teleport(spawn);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else{
                        // With saved spawns, team number i, in the order getTeams returns them,
                        // goes to spawn i, and teams beyond the list fall back to random
                        // locations. With three spawns and five teams, the first three teams use
                        // spawns 1 to 3 and the last two get random spots.
                        int i = 0;
                        for (Team team : teamsm.getTeams()) {
                            if (i < dmConfig.getStringList("DeathmatchSpawns").size()) {
                                // Entries are comma-joined doubles as written by /uhc setdmspawn,
                                // such as -12.5,64.0,30.5; an entry that is not in that form makes
                                // Double.valueOf throw NumberFormatException.
                                String[] coords = dmConfig.getStringList("DeathmatchSpawns").get(i).split(",");
                                double x = Double.valueOf(coords[0]);
                                double y = Double.valueOf(coords[1]);
                                double z = Double.valueOf(coords[2]);
                                spawn = new Location(dm, x, y, z);
                                
                                c = spawn.getChunk();
                                for (String playername : team.getEntries()) {
                                    Player player = Bukkit.getPlayerExact(playername);
                                    if (player != null) {
                                        if (svivos.contains(player.getName())) {
                                            while (!c.isLoaded()) {
                                                c.load(true);
                                            }
                                            if (c.isLoaded()) {
                                                player.teleport(spawn);
                                            }
                                        }
                                    }
                                }
                                // i only advances when a saved spawn was used, which keeps spawn
                                // indexes and team order in step.
                                i++;
                            } 
                            else {
                                spawn = randomLocation(dm);
                                c = spawn.getChunk();
                                for (String playername : team.getEntries()) {
                                    Player player = Bukkit.getPlayerExact(playername);
                                    if (player != null) {
                                        if (svivos.contains(player.getName())) {
                                            while (!c.isLoaded()) {
                                                c.load(true);
                                            }
                                            if (c.isLoaded()) {
                                                player.teleport(spawn);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        }
                        // Dead players are sent to whichever spawn was assigned last, so they
                        // arrive at one of the team spawns.
                        for (Player online : muertos) {
                            online.teleport(spawn);
                        }
                        freeze = false;
                    }
                
                // Fifteen seconds after the deathmatch countdown begins, the growl sound plays;
                // the countdown message below covers the seconds before that point.
                if (tiempodeathmatch == getConfig().getInt("DeathmatchDurationTimeInSeconds") - 15 && contador() > 1) {
                    playGlobalSound(Sound.ENDERDRAGON_GROWL, 3.0F,1.0F);
                }
                if (tiempodeathmatch > getConfig().getInt("DeathmatchDurationTimeInSeconds") - 15 && deathmatch && contador() > 1) {
                    // Seconds left until that mark: with a duration of 300, the tick that starts
                    // the deathmatch still sees 300 and shows 15, the next tick shows 14, and the
                    // last message shows 1 at 286; at 285 only the growl plays.
                    int tiempofreeze = tiempodeathmatch - (getConfig().getInt("DeathmatchDurationTimeInSeconds") - 15);
                    BountifulAPI.sendGlobalActionBar(deathmatch_autostart.replaceAll("%sec%", "" + tiempofreeze));
                    playGlobalSound(Sound.NOTE_PLING, 3.0F,1.0F);
                }
                // When the deathmatch countdown runs out everyone is removed, either sent to the
                // lobby server with doKick or kicked with the restart message, and then the server
                // is stopped.
                if (tiempodeathmatch == 0){
                    if (kickplayerstosever){
                        for(Player online : Bukkit.getOnlinePlayers()){
                        doKick(online);
                        }
                    }
                    else{
                        for(Player online : Bukkit.getOnlinePlayers()){
                        online.kickPlayer(restarting_kick_message);
                        }
                    }
                    Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "stop");
                }
                }
            }
        }, 0, 20);
    }
    /**
     * Only when a match has started are the map world, its nether and its end unloaded without
     * saving and their folders deleted; a shutdown from the lobby leaves them alone. The folder
     * paths come from the world names, resolved against the server's working directory.
     */
    @Override
    public void onDisable() {
        getLogger().info("-----------------------------");        
        getLogger().info("Auto-UHC v1.5 plugin disabled!");        
        getLogger().info("-----------------------------");
        if(inGame) {
            World w = Bukkit.getWorld(getConfig().getString("map-name"));
            Bukkit.unloadWorld(w, false);
            File worldFile = new File(w.getName());
            deleteWorld(worldFile);
        
            World w2 = Bukkit.getWorld(getConfig().getString("map-name") + "_nether");
            Bukkit.unloadWorld(w2, false);
            File worldFile2 = new File(w2.getName());
            deleteWorld(worldFile2);
        
            World w3 = Bukkit.getWorld(getConfig().getString("map-name") + "_the_end");
            Bukkit.unloadWorld(w3, false);
            File worldFile3 = new File(w3.getName());
            deleteWorld(worldFile3);
        }
    }
    /**
     * Deletes a folder tree depth-first and returns whether the given path itself was deleted; a
     * directory can only go once everything inside it has gone. The session.lock check only
     * applies to the path passed in, because child files are deleted directly inside the loop.
     */
    private boolean deleteWorld(File file) {//deleting
        if(file.exists() && !file.getName().equals("session.lock")){
        File files[] = file.listFiles();
        for(int i=0; i<files.length; i++) {
          if(files[i].isDirectory()) {
            deleteWorld(files[i]);
          } else {
            files[i].delete();
          }
        }
        }
        return(file.delete());
    }
    //Commandos
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        //UHC
        if (cmd.getName().equalsIgnoreCase("uhc")) {
            // Only operators can use /uhc at all. The argument count picks between help, a
            // one-word action and setdmspawn, and the command is always reported as handled.
            if (sender.isOp()) {
                if (args.length == 0) {
                    sender.sendMessage("" + ChatColor.GRAY + ChatColor.STRIKETHROUGH + "------------------  " + ChatColor.RED + ChatColor.BOLD + "UHC" + ChatColor.GRAY + ChatColor.STRIKETHROUGH + "  ------------------");
                    sender.sendMessage(ChatColor.YELLOW + "/uhc start " + ChatColor.GRAY + "Starts the game");
                    sender.sendMessage(ChatColor.YELLOW + "/uhc setdmspawn <ID> "  + ChatColor.GRAY + "Sets a deathmatch spawn with a specific ID");
                    sender.sendMessage(ChatColor.YELLOW + "/uhc setdmspawn next "  + ChatColor.GRAY + "Sets the next deathmatch spawn");
                    sender.sendMessage(ChatColor.YELLOW + "/uhc cleardmspawns "  + ChatColor.GRAY + "Clear all deathmatch spawns");
                    sender.sendMessage("" + ChatColor.GRAY + ChatColor.STRIKETHROUGH + "--------------------------------------------");
                }
                if (args.length == 1) {
                    if (args[0].equalsIgnoreCase("start")) {
                        // Starting is refused once the match has begun; otherwise it still needs
                        // minplayers online.
                        if (!inGame && tiempo < 5) {
                            if (Bukkit.getOnlinePlayers().length >= minplayers) {
                                // Jumping to -6 makes the next second tick land on -5, so players
                                // get the five-second messages, and the start fires at 0 six
                                // seconds after the command.
                                tiempo = -6;
                                sender.sendMessage(ChatColor.GREEN + "Countdown started!");
                            } else {
                                sender.sendMessage(need_players.replaceAll("%players%", "" + minplayers));
                            }
                        } else {
                            sender.sendMessage(ChatColor.RED + "The game is already in process!");                            
                        }
                    }
                    else if(args[0].equalsIgnoreCase("cleardmspawns")){
                        // Setting the key to null removes the spawn list, after which the file is
                        // written; a failed write is only logged, with no success reply, and the
                        // in-memory change stays.
                        List<String> list = null;
                        dmConfig.set("DeathmatchSpawns", list);
                        try { 
                            dmConfig.save(dmConfigFile); 
                            sender.sendMessage(ChatColor.GREEN + "Successfully removed all deathmatch spawns");
                        } 
                        catch (IOException ex) { 
                            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex); 
                        } 
                    }
                    else {
                        sender.sendMessage(unknown_command_uhc);
                    }
                }
                if (args.length == 2) {
                    if (args[0].equalsIgnoreCase("setdmspawn")) {
                        if (sender instanceof Player) {
                            Player player = (Player) sender;
                            
                        // next appends the sender's exact position as an x,y,z string to the end
                        // of the list, the format the deathmatch start parses. The reply number is
                        // the new list length, so the first spawn reported is #1.
                        if(args[1].equalsIgnoreCase("next")){
                            
                            World world = player.getWorld();
                            if (world == Bukkit.getWorld(getConfig().getString("deathmatchworld"))) {
                                double x,y,z;
                                x = player.getLocation().getX();
                                y = player.getLocation().getY();
                                z = player.getLocation().getZ();
                                
                                List<String> list = dmConfig.getStringList("DeathmatchSpawns");
                                list.add(x + "," + y + "," + z);
                                dmConfig.set("DeathmatchSpawns", list);
                                try { 
                                    dmConfig.save(dmConfigFile); 
                                    sender.sendMessage(ChatColor.GREEN + "Spawn #" + dmConfig.getStringList("DeathmatchSpawns").size() + " successfully set!");
                                } 
                                catch (IOException ex) { 
                                    Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex); 
                                } 
                                
                            } else {
                                sender.sendMessage(ChatColor.RED + "You must be in the deathmatch world!");      
                            }
                        }
                        else{
                        // A numeric ID overwrites an existing spawn. IDs are 1-based, so ID 3
                        // replaces list index 2, and only IDs up to the current list length are
                        // accepted.
                        World world = player.getWorld();
                        int i = 0;
                        // An argument that is neither next nor an int gets the number error; an ID
                        // of 0 or less gets the smaller-than-1 error.
                        if (isInt(args[1])){
                        i = Integer.parseInt(args[1]) - 1;
                        
                        if(i>=0){
                            if (world == Bukkit.getWorld(getConfig().getString("deathmatchworld"))) {
                                double x,y,z;
                                x = player.getLocation().getX();
                                y = player.getLocation().getY();
                                z = player.getLocation().getZ();
                                
                                boolean existe = false;
                                
                                // The loop sets existe exactly when i is below the list size;
                                // adding new spawns is left to next.
                                for(int e = 0; e < dmConfig.getStringList("DeathmatchSpawns").size(); e++ ){
                                    if(e == i){
                                        existe = true;
                                    }
                                }
                                if(existe){
                                List<String> list = dmConfig.getStringList("DeathmatchSpawns");
                                list.set(i,x + "," + y + "," + z);
                                dmConfig.set("DeathmatchSpawns", list);
                                
                                    try { 
                                        dmConfig.save(dmConfigFile); 
                                        sender.sendMessage(ChatColor.GREEN + "Spawn #" + (i+1) + " successfully set!");
                                    } 
                                    catch (IOException ex) { 
                                        Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex); 
                                    } 
                                }
                                else{
                                    sender.sendMessage(ChatColor.RED + "You can't override a deathmatch spawn if is not set yet!");
                                }
                            } else {
                                sender.sendMessage(ChatColor.RED + "You must be in the deathmatch world!");      
                            }
                        }
                        else{
                            sender.sendMessage(ChatColor.RED + "The ID can't be smaller than 1!");
                        }
                    }
                    else{
                        sender.sendMessage(ChatColor.RED + "The ID must be a number!");
                    }
                        }
                        } else {
                            sender.sendMessage(only_by_player);
                        }
                    }
                    else {
                        sender.sendMessage(unknown_command_uhc);
                    }
                }
                if (args.length > 2) {
                    sender.sendMessage(too_many_args_uhc);
                }
            } else {
                sender.sendMessage(no_permission);
            }
            return true;
        }
        
        
        
        
        // setpvp and setdeathmatch only work for operators during a running match and move the
        // clock to 590 or 1790. Events tied to clock values between the old and new time are
        // skipped, while events at later values fire as the clock moves on.
        if (cmd.getName().equalsIgnoreCase("setpvp") && sender.isOp() && inGame && !endGame) {
            tiempo = 590;
        }
        if (cmd.getName().equalsIgnoreCase("setdeathmatch") && sender.isOp() && inGame && !endGame) {
            tiempo = 1790;
        }
        
        
        //team
        if(sender instanceof Player){
          // Everything past here is the team command. Any sender that is not a player, including
          // one using setpvp or setdeathmatch, ends in the only_by_player reply.
          Player playersender = (Player) sender;
          if (cmd.getName().equalsIgnoreCase("team")) { 
             // In solo mode /team is refused with individual_game.
             if (PlayersPerTeam != 1) {      
               if (args.length == 0) {
                     sender.sendMessage("" + ChatColor.GRAY + ChatColor.STRIKETHROUGH + "------------------  " + ChatColor.RED + ChatColor.BOLD + "TEAM" + ChatColor.GRAY + ChatColor.STRIKETHROUGH + "  ------------------");
                     sender.sendMessage(ChatColor.YELLOW + "/team invite <player>  " + team_invite_help);
                     sender.sendMessage(ChatColor.YELLOW + "/team accept <player>  " + team_accept_help);
                     sender.sendMessage(ChatColor.YELLOW + "/team leave  " + team_leave_help);
                     sender.sendMessage(ChatColor.YELLOW + "/team list  " + team_list_help);
                     sender.sendMessage("" + ChatColor.GRAY + ChatColor.STRIKETHROUGH + "--------------------------------------------");
               }
               if (args.length == 1) {
                     // Leaving is only allowed in the lobby. A leader leaving clears the team's
                     // pending invitations, tells every online member and removes the whole team;
                     // a member leaving only notifies the leader.
                     if (args[0].equalsIgnoreCase("leave")) {//cmd teams leave
                          if (!inGame) {
                               if (!this.teamsm.hasTeam(playersender)) {//if the player has no team
                                    sender.sendMessage(no_team);
                               }
                               else if (this.teamsm.ownTeam(playersender)) {//if the player is an owner of the team
                                    Team team = this.teamsm.getTeam(playersender);
                                    this.teamsm.cleanTeamInvitations(team);
                                    sender.sendMessage(left_team);
                                    for (String entries : team.getEntries()) {
                                         Player player = Bukkit.getPlayerExact(entries);
                                         if (player != null) {
                                            player.sendMessage(leader_left_team);
                                         }
                                    }
                                    this.teamsm.removeTeam(playersender);
                               }else
                               {
                                    Team team = this.teamsm.getTeam(playersender);
                                    // The team name is used as the leader's player name. If the
                                    // leader is offline, teamleader is null and is still passed to
                                    // removeTeamPlayer.
                                    Player teamleader = Bukkit.getPlayerExact(team.getName());//player leader
                                    if (teamleader != null) {
                                        teamleader.sendMessage(player_left_team.replaceAll("%player%", playersender.getName()));
                                    }
                                    sender.sendMessage(left_team);
                                    this.teamsm.removeTeamPlayer(teamleader,playersender);//remove the player
                               }
                          } 
                          else {
                              sender.sendMessage(no_commands_in_game);
                          }
                     }
                     else if (args[0].equalsIgnoreCase("list")) {
                          if (!this.teamsm.hasTeam(playersender)) {
                               sender.sendMessage(no_team);
                          }
                          else {
                               // Members are joined with grey commas and no comma after the last
                               // one: for A, B and C the text reads A, B, C.
                               Team team = this.teamsm.getTeam(playersender);
                               ArrayList<String> members = this.teamsm.getTeamMembers(team);
                               String list = "";
                               for (int i = 0; i < members.size(); i++) {
                                     String playername = members.get(i);
                                     String add = playername + ChatColor.GRAY + ", ";
                                     if(i == members.size()-1){
                                       add = playername;
                                     }
                                     list = list + add;
                               }
                               sender.sendMessage(team_list + " " + list);
                          }
                     } else {
                        sender.sendMessage(unknown_command);
                     }
               }
               if (args.length == 2) {
                     // Invitations are stored as entries in the leader's team written as a slash
                     // plus the invitee's name. accept looks for that entry, and the slash keeps
                     // invitations apart from real member names.
                     if (args[0].equalsIgnoreCase("invite")) {//cmd team invite
                          if (!inGame) {
                               Player player = Bukkit.getServer().getPlayerExact(args[1]);
                               if (player == null) {//if the player is not online
                                    sender.sendMessage(player_not_found);
                               }
                               else if (player == playersender) {//check if player is the same. 
                                    sender.sendMessage(invite_himself);
                               }
                               else if (!this.teamsm.hasTeam(playersender)) {
                                   // A player without a team becomes a leader on their first
                                   // invite. The team is created before the target is checked, so
                                   // it exists even when the invite then fails because the target
                                   // already has a team.
                                   sender.sendMessage(creating_team);
                                   this.teamsm.createTeam(playersender);
                                   if (this.teamsm.hasTeam(player)) {//if the player has a team
                                        sender.sendMessage(player_has_team.replaceAll("%player%", player.getName()));
                                   }
                                   else {
                                       this.teamsm.getTeam(playersender).addEntry("/" + player.getName());
                                       sender.sendMessage(request_sent);
                                       player.sendMessage(invitation.replaceAll("%player%", sender.getName()));//send invite request
                                   }                    
                               }
                               else if (this.teamsm.ownTeam(playersender)) {//if the player own a team
                               
                                    if (this.teamsm.hasTeam(player)) {//if the player has a team
                                        sender.sendMessage(player_has_team.replaceAll("%player%", player.getName()));
                                    }
                                    else {
                                       this.teamsm.getTeam(playersender).addEntry("/" + player.getName());
                                       sender.sendMessage(request_sent);
                                       player.sendMessage(invitation.replaceAll("%player%", sender.getName()));//send invite request
                                   }
                               }
                               else {
                                    sender.sendMessage(not_leader);
                               }
                          }
                          else //if the game starting
                          {
                            sender.sendMessage(no_commands_in_game);
                          }
                     }
                     else if (args[0].equalsIgnoreCase("accept")) {
                          if (!inGame) {
                               // Accepting needs the inviter online, the accepting player without
                               // a team, the inviter owning a team, a pending slash entry and a
                               // free slot, checked in that order.
                               Player player = Bukkit.getServer().getPlayerExact(args[1]);
                               if (player == null) {
                                    sender.sendMessage(player_not_found);
                               }
                               else if (this.teamsm.hasTeam(playersender)) {
                                    sender.sendMessage(already_in_team);
                               }
                               else if (!this.teamsm.ownTeam(player)) {
                                    sender.sendMessage(has_not_team.replaceAll("%player%", player.getName()));
                               }
                               else
                               {
                                    boolean invited = false;
                                    Team team = this.teamsm.getTeam(player);
                                    for (String entries : team.getEntries()){
                                        // Invitation entries are matched case-insensitively
                                        // against a slash plus the accepting player's name.
                                        if (entries.equalsIgnoreCase("/"+playersender.getName()))
                                            invited = true;
                                    }
                                    if (!invited) {
                                        sender.sendMessage(not_invited.replaceAll("%player%", player.getName()));
                                    }
                                    else if (this.teamsm.countTeamPlayers(team) < PlayersPerTeam) {
                                         // On success the player is added and their invitation
                                         // entry removed, then every other online member is told;
                                         // entries beginning with a slash are skipped because they
                                         // are pending invitations, not members.
                                         this.teamsm.addTeamPlayer(player, playersender);
                                         team.removeEntry("/" + playersender.getName());
                                         sender.sendMessage(joined_team);
                                         for (String entries : team.getEntries()) {
                                             if (!entries.startsWith("/")){
                                                 Player playerd = Bukkit.getPlayerExact(entries);
                                                 if(playerd != null && playerd != playersender){
                                                     playerd.sendMessage(player_joined_team.replaceAll("%player%", playersender.getName()));
                                                 }
                                             }
                                        }
                                    }
                                    else {
                                        sender.sendMessage(team_full);
                                    }
                               }
                             } else {
                               sender.sendMessage(no_commands_in_game);
                             }
                     } else {
                          sender.sendMessage(unknown_command);
                     }
               }
               if (args.length > 2) {
                   sender.sendMessage(too_many_args);
               }
             } else {
                 sender.sendMessage(individual_game);
             }
             return true;
          }
        } else {
            sender.sendMessage(only_by_player);
        }
        // Returning false for setpvp, setdeathmatch and a team command from the console lets the
        // server print the usage text from the plugin description.
        return false;
    }
    
    
    
    
    
    /**
     * Tells whether a whole string parses as a base-10 int; used to validate setdmspawn IDs. A
     * number outside int range also counts as not a number.
     */
    public boolean isInt(String str){
        try {    
            Integer.parseInt( str );    
            return true;  
        } catch( NumberFormatException e ) {    
            return false;  
        }
    }
    
    /**
     * Same team-leaving steps as /team leave, but without the in-game check and without a reply to
     * the leaving player; it does nothing for a player with no team.
     */
    public void leaveTeam(Player playersender){
            if (this.teamsm.hasTeam(playersender)) {//if has a team
                if (this.teamsm.ownTeam(playersender)) {//if the player is an owner of the team
                    Team team = this.teamsm.getTeam(playersender);
                    this.teamsm.cleanTeamInvitations(team);
                    for (String entries : team.getEntries()) {
                        Player player = Bukkit.getPlayerExact(entries);
                        if (player != null) {
                            player.sendMessage(leader_left_team);
                        }
                    }
                    this.teamsm.removeTeam(playersender);
                }
                else {//if the player is not leader
                    Team team = this.teamsm.getTeam(playersender);
                    Player teamleader = Bukkit.getPlayerExact(team.getName());
                    if (teamleader != null) {
                        teamleader.sendMessage(player_left_team.replaceAll("%player%", playersender.getName()));
                    }
                    this.teamsm.removeTeamPlayer(teamleader,playersender);
                }
            }
    }
    
    /**
     * Builds a 54-slot menu with one named player head for each online name in svivos, filling
     * slots from 0 in the set's iteration order; offline names are skipped without leaving gaps.
     * Living players and players outside a match get nothing.
     */
    public void AbrirEspectador(Player player) {//Espectadores
        if (!vivos.contains(player) && inGame) {
            Inventory inv = Bukkit.createInventory(null, 54, spectate_compass_title);
            int i = 0;
            for (String playerName : svivos) {
                Player online = Bukkit.getPlayerExact(playerName);
                if (online != null) {
                    ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
                    SkullMeta meta = (SkullMeta) skull.getItemMeta();
                    meta.setOwner(playerName);
                    meta.setDisplayName(playerName);
                    skull.setItemMeta(meta);
                    inv.setItem(i, skull);
                    i++;
                }
            }
            player.openInventory(inv);
        }
    }
    
    /**
     * Registers a ring of 8 gold ingots around a skull that crafts one golden apple, only when
     * SkullGoldenAppleCraft is on.
     */
    public void SKULLAPPLE(){
        if (SkullGoldenAppleCraft){
        ShapedRecipe recipe = new ShapedRecipe(new ItemStack(Material.GOLDEN_APPLE, 1));
        recipe.shape("AAA", "ABA", "AAA");
        recipe.setIngredient('A', Material.GOLD_INGOT);
        recipe.setIngredient('B', Material.SKULL_ITEM);
        getServer().addRecipe(recipe);
        }
    }
    /**
     * Same ring around a skull with item data 3, producing HeadGoldenAppleAmountOnCraft golden
     * apples named with head_craft_golden_apple_name; registered only when HeadGoldenAppleCraft is
     * on.
     */
    private void HEADAPPLE(){
      if(HeadGoldenAppleCraft){
        ItemStack d = new ItemStack(Material.GOLDEN_APPLE, getConfig().getInt("HeadGoldenAppleAmountOnCraft"));
        ItemMeta m = d.getItemMeta();
        m.setDisplayName(head_craft_golden_apple_name);
        d.setItemMeta(m);
        ShapedRecipe goldencabeza = new ShapedRecipe(d);
        goldencabeza.shape("SSS", "SDS", "SSS");
        goldencabeza.setIngredient('S', Material.GOLD_INGOT);
        goldencabeza.setIngredient('D', Material.SKULL_ITEM, 3);
        goldencabeza.shape("SSS", "SDS", "SSS");
        getServer().addRecipe(goldencabeza);
      }
    }
    
    /**
     * Shapeless recipe: one gold block and one melon give one speckled melon named in red,
     * registered only when DifficultGlisteringMelonCraft is on.
     */
    public void MELON() {
        if (DifficultGlisteringMelonCraft) {
            ItemStack d = new ItemStack(Material.SPECKLED_MELON, 1);
            ItemMeta m = d.getItemMeta();
            m.setDisplayName(ChatColor.RED + "Glistering Melon.");
            d.setItemMeta(m);
            ShapelessRecipe recipe = new ShapelessRecipe(d);
            recipe.addIngredient(Material.GOLD_BLOCK);
            recipe.addIngredient(Material.MELON);
            getServer().addRecipe(recipe);
        }
    }
    //Radar Brujula.
    public void Track2(Player pl) {
        // Finds the nearest target for pl: another player in the same world, closer than the best
        // so far, not dead, not a teammate by sonEquipo and not in muertos. The search starts at
        // MaxCompassTrackRadius, so with 500 a player at 499.9 blocks can be chosen and one at 500
        // cannot.
        Player result = null;
        double lastDistance = MaxCompassTrackRadius;
        //Track radar
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (pl.getPlayer() != p) {
                if (p.getWorld() == pl.getWorld()) {
                    double distance = pl.getPlayer().getLocation().distance(p.getLocation());
                    if (distance < lastDistance && !p.isDead() && !sonEquipo(pl, p) && !muertos.contains(p)) {
                        lastDistance = distance;
                        result = p;
                    }
                }
            }
        }
        if (result != null) {
            // The compass target is only set for a target pl can see, and the distance message
            // only appears while a compass is in hand; with no target at all, the no-players
            // message shows under the same condition.
            if (pl.canSee(result)) {
                double distance = pl.getPlayer().getLocation().distance(result.getLocation());
                // The distance is rounded to whole blocks with round, so 12.5 prints as 12 and
                // 13.5 as 14.
                int blocks = (int) round(distance);
                String message = tracking_compass_message.replaceAll("%player%", result.getDisplayName()).replaceAll("%distance%", "" + blocks);
                pl.setCompassTarget(result.getPlayer().getLocation());
                ItemStack stack = pl.getItemInHand();
                if (stack.getType() == Material.COMPASS) {
                    BountifulAPI.sendActionBar(pl, message);
                }
            }
        } else {
            ItemStack stack = pl.getItemInHand();
            if (stack.getType() == Material.COMPASS) {
                BountifulAPI.sendActionBar(pl, compass_no_nearby_players);
            }
        }
    }
        
    /**
     * Rounds to a whole number through DecimalFormat's default half-even rounding and parses the
     * text back: 2.5 gives 2.0, 3.5 gives 4.0 and 2.6 gives 3.0.
     */
    public static double round(double d) {
        DecimalFormat noDecimals = new DecimalFormat("#");
        return Double.valueOf(noDecimals.format(d));
    }
    
    
    /**
     * Counts the teams still in play. Once the teleport is done, it first unregisters every team
     * whose entries are all in smuertos, so each call can shrink the team set; the result is the
     * number of teams teamsm reports after that cleanup. Before listos it only counts, lobby teams
     * included.
     */
    public int contador(){//contador
        if(listos){
            for (Team team : this.teamsm.getTeams()){
              int muerto = 0;
              for (String entrie : team.getEntries()){
                   if(smuertos.contains(entrie)){
                       muerto++;
                   }
              }
              // A team whose entries are all dead, for example 2 of 2 names in smuertos, is
              // removed; a team with no entries also matches, since 0 equals 0.
              if(muerto == team.getSize()){
                  team.unregister();
              }
            }
        }
       return this.teamsm.getTeams().size();
    }
    
    boolean update = true;
    
    /**
     * Redraws the sidebar when ShowScoreboard is on, recolours the tab name of dead players and
     * syncs the Player sets from the name sets.
     */
    private void updateScoreboards() {
        for (Player online : Bukkit.getOnlinePlayers()) {
            if(ShowScoreboard){
                update(online);
            }
            String jugador = ChatColor.GREEN + online.getName();
            // The green colour code takes two characters, so a name of 15 or more letters pushes
            // the text past 16 and is cut to 15 characters, leaving 13 letters; a 14-letter name
            // fits unchanged.
            if (muertos.contains(online)) {
                if (jugador.length() > 16)
                    jugador = jugador.substring(0, 15);
                online.setPlayerListName(jugador);
            }
        }
        // An online player whose name is in smuertos or svivos is added to the matching Player set
        // if missing, so a reconnecting player's new Player object is tracked again; nothing here
        // removes entries.
        for (Player online : Bukkit.getOnlinePlayers()) {
            if (smuertos.contains(online.getName()) && !muertos.contains(online)) {
                muertos.add(online);
            }
            
        }
        for (Player online : Bukkit.getOnlinePlayers()) {
            if (svivos.contains(online.getName()) && !vivos.contains(online)) {
                vivos.add(online);
            }
        }
    }
    
    /**
     * Once-only latch for finalJuego: 0 until the end has been handled, then -1.
     */
    int finaljuego = 0;
    
    /**
     * Ends the match when contador reports exactly one team. It sets endGame, builds the winner
     * text, shows the end title, launches fireworks every five seconds, runs winner rewards and
     * removes players after 15 seconds, and stops the server after 30 seconds.
     */
    private void finalJuego() {
        int contador = contador();

        // Runs once: finaljuego switches to -1 on the first call with one team, and later calls
        // from the half-second task skip the whole block.
        if (contador == 1 && finaljuego == 0) {
            finaljuego = -1;
            endGame = true;
            World uhc = Bukkit.getWorld(getConfig().getString("map-name"));
            Location spawn2 = uhc.getSpawnLocation();
            double y = uhc.getHighestBlockYAt(spawn2) + 30; //+30y de donde aparecemos falsamente
            Location spawn = new Location(uhc, spawn2.getX(), y, spawn2.getZ());
            String ganador = "";
                        if (endGame){
                            // The winner text comes from the last player visited in vivos. In solo
                            // mode with one survivor it is that player's name; otherwise it is
                            // scoreboard_team plus the first word of the display name, which after
                            // the start is the #N tag. The team name is appended only when it is
                            // also a known player name, true for player-led teams and not for
                            // generated /zteam ones.
                            for (Player players : vivos) {
                                if (vivos.size() == 1) {
                                    if (PlayersPerTeam == 1){
                                    ganador = players.getName();
                                    }
                                    else {
                                    Team team = this.teamsm.getTeam(players);
                                    String prefix = players.getDisplayName().split(" ")[0];
                                    if (svivos.contains(team.getName()) || smuertos.contains(team.getName())){
                                        ganador = scoreboard_team + " " + prefix + " " +team.getName();
                                    } else {
                                        ganador = scoreboard_team + " " + prefix;
                                    }
                                    }
                                }
                                else{
                                    Team team = this.teamsm.getTeam(players);
                                    String prefix = players.getDisplayName().split(" ")[0];
                                    if (svivos.contains(team.getName()) || smuertos.contains(team.getName())){
                                        ganador = scoreboard_team + " " + prefix + " " +team.getName();
                                    } else {
                                        ganador = scoreboard_team + " " + prefix;
                                    }
                                }
                            }
                        }
            // The solo and team titles fill different placeholders, %player% and %team%, with the
            // same winner text.
            if (PlayersPerTeam == 1)
            {
            BountifulAPI.sendGlobalFullTitle(5,200,5,game_ended,winning_player.replaceAll("%player%", ganador));
            }
            if (PlayersPerTeam != 1)
            {
            BountifulAPI.sendGlobalFullTitle(5,200,5,game_ended,winning_team.replaceAll("%team%", ganador));
            }
            Bukkit.broadcastMessage(restarting_message);
            
            // Every 100 ticks, five seconds, three fireworks go off at each player in vivos. The
            // task id is not kept, so it keeps running until the server stops.
            Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                for (Player player : vivos) {
                    Location loc = player.getLocation();
                    RandomFireWorks.getManager().launchRandomFirework(loc);
                }
                for (Player player : vivos) {
                    Location loc = player.getLocation();
                    RandomFireWorks.getManager().launchRandomFirework(loc);
                }
                for (Player player : vivos) {
                    Location loc = player.getLocation();
                    RandomFireWorks.getManager().launchRandomFirework(loc);
                }
            }
        }, 0, 100);
            
            // After 300 ticks, fifteen seconds, the reward commands run and every online player is
            // removed.
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                public void run() {
                    //comandos de recompensa para los ganadores
                    for (String s : getConfig().getStringList("RewardCommandsforWinners")) {
                        for (Player jugadoresvivos : vivos) {
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replace("%player%", jugadoresvivos.getName().toLowerCase()));
                        }
                    }
                    if (kickplayerstosever) {
                        for (Player online : Bukkit.getOnlinePlayers()) {
                            doKick(online);
                        }
                    } else {
                        for (Player online : Bukkit.getOnlinePlayers()) {
                            online.kickPlayer(restarting_kick_message);
                        }
                    }
                }
            }, 300L);
               // The stop comes 600 ticks, thirty seconds, after the end, which is 300 ticks after
               // the players were removed.
               Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                    public void run() {
                        Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "stop");
                    }
                }, 600L);
            
        }
    }
    
    /**
     * Spawns one firework in the map world at loc with a flickering, trailing large ball that is
     * blue fading to red; power 0 gives the shortest flight.
     */
    public void firework(Location loc){
        World uhc = Bukkit.getWorld(getConfig().getString("map-name"));
        Firework fw = (Firework) uhc.spawnEntity(loc, EntityType.FIREWORK);
        FireworkMeta fwmeta = fw.getFireworkMeta();
        FireworkEffect effect = FireworkEffect.builder().flicker(true).withColor(Color.BLUE).withFade(Color.RED).with(FireworkEffect.Type.BALL_LARGE).trail(true).build();
        fwmeta.addEffects(effect);
        fwmeta.setPower(0);
        fw.setFireworkMeta(fwmeta);
    }
   
    /**
     * Turns lobby teams into match teams and spawns: clears invitations, collects players without
     * a real team, fills or creates teams, numbers them, picks one spawn per team, marks everyone
     * online as alive and teleports them. inGame is set first and listos last, so the clock only
     * switches to in-game counting after the teleport pass.
     */
    private void empezarJuego() {
      inGame = true;
      ArrayList<Player> sinequipo = new ArrayList<>();
      World uhc = Bukkit.getWorld(getConfig().getString("map-name"));
      for (Team team1 : this.teamsm.getTeams()){
           this.teamsm.cleanTeamInvitations(team1);
      }
      for (Player online : Bukkit.getOnlinePlayers()) {
           if (this.teamsm.hasTeam(online)) {
                Team team = this.teamsm.getTeam(online);
                // A team with fewer than two players is dissolved at the start and its player
                // treated as teamless; a leader whose invite was never accepted ends up here.
                if (this.teamsm.countTeamPlayers(team) < 2) {
                    team.unregister();
                    sinequipo.add(online);
                }
           }
           else {
                sinequipo.add(online);
           }
      }
        
        if(PlayersPerTeam != 1){
                //Rellena equipos con jugadores sin equipo
            for (Team team2 : this.teamsm.getTeams()){
              // Teamless players top up existing teams until each reaches PlayersPerTeam, in list
              // order.
              for (Player player : sinequipo){
                if (!this.teamsm.hasTeam(player) && this.teamsm.countTeamPlayers(team2) < this.PlayersPerTeam) {
                   team2.addEntry(player.getName());
                }
              }
            }
            //crear nuevos equipos
            if (!sinequipo.isEmpty()){
                // Registers size / PlayersPerTeam + 5 spare teams on the teams scoreboard, named
                // /zteam0 upward. With 7 teamless players and 3 per team that is 2 + 5 = 7 teams,
                // more than enough since integer division rounds down; the unused ones are removed
                // below.
                for (int i = 0; i < (sinequipo.size() / this.PlayersPerTeam + 5); i++) {
                    teams.registerNewTeam("/zteam" + i);
                }
              for (int i = 0; i < (sinequipo.size() / this.PlayersPerTeam + 5); i++) {
                  Team team = teams.getTeam("/zteam" + i);
                  for (Player player : sinequipo) {
                       // Each spare team takes players still without a team until it is full, so
                       // with 7 players and 3 per team the first spares get 3, 3 and 1 players.
                       if ((!this.teamsm.hasTeam(player)) && (this.teamsm.countTeamPlayers(team) < this.PlayersPerTeam)) {
                         team.addEntry(player.getName());
                       }
                  }
              }
            }
            //borra equipos a 0 player
            for(Team team3 : this.teamsm.getTeams()){
                // Empty teams, including spares that received nobody, are unregistered before
                // numbering, so the #N tags run without gaps.
                if(this.teamsm.countTeamPlayers(team3) == 0)
                    team3.unregister();
            }
            //teleport as players
            Chunk c = null;
            for (Team team4 : this.teamsm.getTeams()) {
                // One random safe location per team, shared by all of its members.
                Location tp = randomLocation(uhc);
                c = tp.getChunk();
                for (String playername : team4.getEntries()){
                    Player player = Bukkit.getPlayerExact(playername);
                    if( player != null) {
                        this.playerstp.put(player, tp);
                        // The display name gets a red #N tag followed by a space; sonEquipo and
                        // the winner text rely on that first word, so the tag has to stay the
                        // first space-separated part.
                        player.setDisplayName(ChatColor.RED + "#" + this.equipo + " " + ChatColor.YELLOW + player.getDisplayName() + ChatColor.RESET);
                        team4.setPrefix(ChatColor.RED + "#" + this.equipo + " ");
                        String playerlist = player.getName();
                        String prefix = ChatColor.stripColor(team4.getPrefix());
                        // The list name is cut so the tag and the name stay within 16 visible
                        // characters: with the three-character tag "#1 ", any name over 12 letters
                        // is cut to 13.
                        if (playerlist.length() > 16-(prefix.length()+1)) {
                            playerlist = playerlist.substring(0,16-(prefix.length()));
                        }
                        player.setPlayerListName(team4.getPrefix() + ChatColor.YELLOW + playerlist);
                    }
                }
                this.equipo += 1;
            }
        }
        else
        {
            // Solo mode: each player gets a team of their own, created through teamsm, and a
            // separate random spawn.
            for (Player jugador : sinequipo){
                Location tp = randomLocation(uhc);
                Chunk c = tp.getChunk();
                this.teamsm.createTeam(jugador);
                Team team = this.teamsm.getTeam(jugador);
                this.playerstp.put(jugador, tp);
                jugador.setDisplayName(ChatColor.RED + "#" + this.equipo + " " + ChatColor.YELLOW + jugador.getDisplayName() + ChatColor.RESET);
                team.setPrefix(ChatColor.RED + "#" + this.equipo + " ");
                String playerlist = jugador.getName();
                String prefix = ChatColor.stripColor(team.getPrefix());
                if (playerlist.length() > 16-(prefix.length()+1)) {
                    playerlist = playerlist.substring(0,16-(prefix.length()));
                }
                jugador.setPlayerListName(team.getPrefix() + ChatColor.YELLOW + playerlist);
                this.equipo += 1;
            }
        }
        
        
         // Everyone online at this moment is counted as alive, both as a Player and by name.
         for (Player onlines : Bukkit.getOnlinePlayers()) {
               vivos.add(onlines);
               svivos.add(onlines.getName());
         }
         
         
         
      // Teleports every player with an assigned spawn in one pass, after all spawns have been
      // chosen.
      for (Player ptp : this.playerstp.keySet()){
          ptp.teleport(this.playerstp.get(ptp));
      }
      listos = true;
    }
    
    /**
     * Searches the teams scoreboard for an entry matching the player's name, ignoring case, and
     * returns the last matching team or null; it only sees teams on that one scoreboard.
     */
    public Team getTeam(Player player) {
        Team playerteam = null;
        for (Team team : teams.getTeams()){
            for (String teamplayers : team.getEntries()){
                if (player.getName().equalsIgnoreCase(teamplayers)){
                    playerteam = team;
                }
            }
        }
        return playerteam;
    }
    
    /**
     * Same search as getTeam, but returns true at the first match.
     */
    public boolean hasTeam(Player player) {
        for (Team team : teams.getTeams()){
            for (String teamplayers : team.getEntries()){
                if (player.getName().equalsIgnoreCase(teamplayers)){
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Picks a random safe surface spot inside the current border. x and z are drawn from 0 up to
     * WorldRadius/2 - 11, moved to block centres and given random signs, and Y becomes the highest
     * block in that column. With WorldRadius 2000, r is 990, so spots stay at least ten blocks
     * inside the edge at 1000.
     */
    public Location randomLocation(World world){
        Random rndGen = new Random();
        double x, y, z;
        // WorldRadius must be 22 or more: 21 gives r = 10 - 10 = 0, and nextInt throws
        // IllegalArgumentException for a bound that is not positive.
        int r = WorldRadius / 2 - 10;
        x = rndGen.nextInt(r);
        z = rndGen.nextInt(r);
        x += 0.5;
        z += 0.5;
        if (rndGen.nextBoolean())
            x *= -1;
        if (rndGen.nextBoolean())
            z *= -1;
        Location location = new Location(world, x, 0, z);
        location.setY(location.getWorld().getHighestBlockYAt(location));
        // Unsafe spots are retried by calling this method again, each try being a fresh random
        // spot; the loop exits as soon as a returned location passes isSave.
        while (!isSave(location)) {
            location = randomLocation(world);
        }
          location.setY(location.getWorld().getHighestBlockYAt(location));
          return location;
    }
    
     /**
      * Seconds left in the deathmatch, read once at construction; it only counts down while
      * deathmatch is true, and reaching 0 ends the server.
      */
     int tiempodeathmatch = getConfig().getInt("DeathmatchDurationTimeInSeconds");
          
    /**
     * Schedules a repeating task every 80 ticks, four seconds, that takes
     * WorldRadiusReduceBlocksPer4Seconds off the size of the map and nether borders while the size
     * is still above the floor. Because the task changes WorldRadius itself, the sidebar radius
     * and randomLocation follow the shrinking border.
     */
    public void ReducingWorldRadius(){
        if (WorldRadiusReducing) {
            Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
                @Override
                public void run() {
                    if (WorldRadius > WorldRadiusReducedMinRadius) {
                        WorldRadius = WorldRadius - WorldRadiusReduceBlocksPer4Seconds;
                        World uhc = Bukkit.getWorld(getConfig().getString("map-name"));
                        World uhcnether = Bukkit.getWorld(getConfig().getString("map-name") + "_nether");
                        uhc.getWorldBorder().setSize(WorldRadius);
                        // The nether follows at one eighth of the overworld size, as set in
                        // onEnable.
                        uhcnether.getWorldBorder().setSize(WorldRadius/8);
                    }
                }
            }, 0, 80);
        }
    }
    
    /**
     * Sends the player to the server named by lobbyserver through the BungeeCord plugin channel.
     * The channel is registered for outgoing messages, then the Connect request and the server
     * name are written as UTF strings in that order.
     */
    public void doKick(Player player){
                Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
                ByteArrayDataOutput out = ByteStreams.newDataOutput();
                out.writeUTF("Connect");
                out.writeUTF(getConfig().getString("lobbyserver"));
                player.sendPluginMessage(this, "BungeeCord", out.toByteArray());
    }

    /**
     * Two players count as teammates when the first space-separated parts of their display names
     * are equal. After the start that part is the #N tag, so players sharing a tag match; before
     * the tags are added, display names without spaces are compared whole.
     */
    public boolean sonEquipo(Player p, Player p2) {//booleano para los equipos
        String nombre1 = p.getDisplayName();
        String nombre2 = p2.getDisplayName();
        boolean sonequipo = false;
        nombre1 = nombre1.split(" ")[0];
        nombre2 = nombre2.split(" ")[0];
        if (nombre1.equals(nombre2)) {
            sonequipo = true;
        }
        return sonequipo;
    }//aqui acaba el booleano.
    
    /**
     * Gives the player a fresh scoreboard with two sidebar objectives, obj and buffer, plus an
     * optional health objective. update writes its lines into buffer, so this must run for a
     * player before update does, or the objective lookups there return null.
     */
    public void create(Player p) {
        final Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
        final Objective obj = board.registerNewObjective("obj", "obj");
        final Objective buffer = board.registerNewObjective("buffer", "buffer");
        if(ShowHealthInTab){
        board.registerNewObjective("showhealth", "health");
        }
        obj.setDisplayName("" + ChatColor.YELLOW + ChatColor.BOLD + "Ultra Hardcore");
        buffer.setDisplayName("" + ChatColor.YELLOW + ChatColor.BOLD + "Ultra Hardcore");
        obj.setDisplaySlot(DisplaySlot.SIDEBAR);
        // Only one objective can hold the sidebar slot, so assigning buffer second leaves buffer
        // on display.
        buffer.setDisplaySlot(DisplaySlot.SIDEBAR);
        obj.getScore("Loading..."/*cargando...*/).setScore(1);
        p.setScoreboard(board);
    }
    
    
    /**
     * Redraws one player's sidebar: clears every line set on buffer and the teams of its long
     * lines, computes the shared values, writes either the in-game layout or the lobby layout at
     * fixed scores counting down from 15, and finally calls swap.
     */
    public void update(Player p) {
        // pe divides the border side length for display: 2 gives the overworld radius, and 16 in
        // the nether gives half of the one-eighth nether border.
        int pe = 2;
        final Scoreboard board = p.getScoreboard();
        final Objective obj = board.getObjective("obj");
        final Objective buffer = board.getObjective("buffer");
        for (final String score : board.getEntries()) {
            if (buffer.getScore(score).isScoreSet()) {
                board.resetScores(score);
            }
        }
        for (final Team fake : board.getTeams()) {
            fake.unregister();
        }
        
        // contador runs on every redraw for every player, so its dead-team cleanup also happens
        // from here twice a second.
        int contador = contador();
        int radius = WorldRadius / pe;
        // Elapsed time split into parts: tiempo 3725 shows 1h 2min 5s. In the lobby tiempo is
        // negative, but these values only appear in the in-game layout.
        int tiemposegundos = tiempo % 60;
        int tiempominutosd = tiempo / 60;
        int tiempominutos = tiempominutosd % 60;
        int tiempohorasd = tiempo / 3600;
        int tiempohoras = tiempohorasd % 60;
        
        if(ShowHealthInTab)
            p.setHealth(p.getHealth());
        
        
        
        
        //Linea equipo y vivos
        String linea5p = "";
        String linea6p = "";
        String ganador = "";
            // At the end the winner line follows the same rule as finalJuego without the team
            // name: the survivor's green name in solo mode with one survivor, otherwise
            // scoreboard_team and the #N tag of the last player in vivos.
            if(endGame){
                for (Player players : vivos) {
                    if (vivos.size() == 1) {
                        if (PlayersPerTeam == 1){
                        ganador = ChatColor.GREEN + players.getName();
                        }
                        else
                        {
                            Team team = this.teamsm.getTeam(players);
                            String prefix = players.getDisplayName().split(" ")[0];
                            ganador = scoreboard_team + " " + prefix;
                        }
                    }
                    else
                    {
                            Team team = this.teamsm.getTeam(players);
                            String prefix = players.getDisplayName().split(" ")[0];
                            ganador = scoreboard_team + " " + prefix;
                    }
                }
            }
        if(endGame){
            linea5p = scoreboard_winner;
            linea6p = ganador;
        }
        else
        {
            linea5p = scoreboard_teams;
            linea6p = "" + scoreboard_alive.replaceAll("%teams%", "" + contador);
        }
        
        //Linea de estados
        String estado2d = "";
        String estado2c = "";
        // Lobby status: waiting below minplayers, otherwise starting with the seconds left shown
        // as -tiempo, for example 45 at tiempo -45.
        if (Bukkit.getOnlinePlayers().length < minplayers) {
        estado2d = scoreboard_waiting; //esperando players
        estado2c = ChatColor.BLUE.toString() + "";
        }
        if (Bukkit.getOnlinePlayers().length >= minplayers) {
        estado2d = scoreboard_starting; //comenzando
        estado2c = "" + scoreboard_starting2.replaceAll("%sec%", "" + -tiempo);
        }
        if (inGame) {
            if (p.getWorld().equals(Bukkit.getWorld(getConfig().getString("map-name") + "_nether"))){
                pe = 16;
            }
            
            radius = WorldRadius / pe;
            double x = p.getLocation().getX();
            double z = p.getLocation().getZ();
            
            if(x < 0.0)
                    x = -1.0 * x;
            if(z < 0.0)
                    z = z * -1;
            
            // Border checks compare absolute x and z against the radius for the player's world.
            // With a side length of 2000, radius 1000 and a warning distance of 50, x = -960 shows
            // the warning and x = 999.5 also deals 1 damage per redraw to living players. Both
            // checks pause while freeze is set, and both live in update, so they only happen when
            // ShowScoreboard is on.
            if(((x > (radius - WorldBorderWarningDistance)) || (z > (radius - WorldBorderWarningDistance))) && !freeze){
                BountifulAPI.sendActionBar(p,too_close_border);
            }
            
            if(((x > (radius - 1)) || (z > (radius - 1))) && vivos.contains(p) && !freeze) {
                p.damage(1);
            }
            
            
            
            // Blank lines are kept distinct with different colour codes because an entry text can
            // hold only one score; reusing the same blank text would merge the lines.
            addScore(board, ChatColor.RED.toString() + "              ", 15);
            addScore(board, scoreboard_time, 14);
            addScore(board, "" + ChatColor.RED + tiempohoras + "h " + tiempominutos + "min " + tiemposegundos + "s", 13);
            addScore(board, ChatColor.BLUE.toString() + "", 12);
            addScore(board, "" + linea5p, 11);
            addScore(board, "" + linea6p, 10);
            if (!deathmatch) {
                addScore(board, ChatColor.YELLOW.toString() + "", 9);
                addScore(board, scoreboard_border, 8);
                // The border line reads -radius, +radius and is left out during the deathmatch.
                addScore(board, "" + ChatColor.RED + "-" + radius + ", +" + radius, 7);
            }
            
            if (PlayersPerTeam != 1 ){
                addScore(board, ChatColor.BLACK.toString() + "", 6);
                addScore(board, scoreboard_teammates, 5);
            }
            
            if((this.teamsm.hasTeam(p)&&PlayersPerTeam != 1)) {
                // Large teams show three fixed lines instead of members: over 5 players outside
                // the deathmatch, over 8 during it. Smaller teams list each teammate from score 4
                // downward.
                if(PlayersPerTeam > 5 && !deathmatch){
                addScore(board,scoreboard_list_teammates1,4);
                addScore(board,scoreboard_list_teammates2,3);
                addScore(board,scoreboard_list_teammates3,2);
                }
                else if(PlayersPerTeam > 8){
                addScore(board,scoreboard_list_teammates1,4);
                addScore(board,scoreboard_list_teammates2,3);
                addScore(board,scoreboard_list_teammates3,2);
                }
                else if(PlayersPerTeam == 1){
                addScore(board,scoreboard_game_individual1,4);
                addScore(board,scoreboard_game_individual2,3);
                addScore(board,scoreboard_game_individual3,2);
                }
                else
                {
                    ArrayList<String> team = this.teamsm.getTeamMembers(this.teamsm.getTeam(p));
                    // Entries in the member list may carry a green or a grey colour prefix, so the
                    // player's own name is removed in both forms before listing.
                    team.remove(ChatColor.GREEN+p.getName());
                    team.remove(ChatColor.GRAY+p.getName());
                    // Teammates fill scores 4, 3, 2 and so on downward; with the size limits
                    // above, up to seven teammates are listed, reaching score -2.
                    int i = 4;
                    for (String friends : team) {
                        String sincolor = ChatColor.stripColor(friends);
                        Player jugador = Bukkit.getPlayerExact(sincolor);
                        
                        if(jugador != null){
                            
                            // Living teammates show distance and health. Health is truncated to a
                            // whole number: 15 or more is green, 6 to 14 yellow, 5 or less dark
                            // red, so 10.5 health shows as yellow 10HP.
                            int health = (int)jugador.getHealth();
                            String shealth="";
                            String sdistance="";
                            if(svivos.contains(jugador.getName())){
                                if(ShowTeammateHealth){
                                    if(health >= 15){
                                        shealth = " " + ChatColor.GREEN + ChatColor.BOLD + health + "HP";
                                    }
                                    if(health < 15 && health > 5){
                                        shealth = " " + ChatColor.YELLOW + ChatColor.BOLD + health + "HP";
                                    }
                                    if(health <= 5){
                                        shealth = " " + ChatColor.DARK_RED + ChatColor.BOLD + health + "HP";
                                    }
                                }
                                if(ShowTeammateDistance && jugador.getWorld() == p.getWorld()){
                                    sdistance = "" + ChatColor.RED + (int)jugador.getLocation().distance(p.getLocation()) + "m";
                                }
                            }
                            // Each line starts with the coloured name followed by distance and
                            // health; addScore splits it when the text is longer than 16
                            // characters.
                            addScore(board, friends + " " + sdistance + shealth, i);
                            i--;
                        }else{
                            addScore(board,friends,i);
                            i--;
                        }
                    }
                }
            } else if(PlayersPerTeam != 1){
                addScore(board,scoreboard_no_team1,4);
                addScore(board,scoreboard_no_team2,3);
                addScore(board,scoreboard_no_team3,2);
            }
        }
        // Lobby layout: the online count against the server maximum, the status lines, then the
        // teammate lines.
        if (!inGame) {
            addScore(board, ChatColor.RED.toString() + "", 15);
            addScore(board, scoreboard_players, 14);
            addScore(board, "" + ChatColor.GOLD + Bukkit.getOnlinePlayers().length + "/" + Bukkit.getMaxPlayers(), 13);
            addScore(board, ChatColor.YELLOW.toString() + "", 12);
            addScore(board, scoreboard_status, 11);
            addScore(board, "" + estado2d, 10);
            addScore(board, "" + estado2c, 9);
            addScore(board, ChatColor.BLUE.toString() + "", 8);
            addScore(board, scoreboard_teammates, 7);
            
            if((this.teamsm.hasTeam(p)&&PlayersPerTeam != 1)) {
                // Lobby teams over 7 players show the three fixed lines; smaller teams list
                // members from score 6 downward after the player's own green entry is removed.
                if(PlayersPerTeam > 7){
                addScore(board,scoreboard_list_teammates1,6);
                addScore(board,scoreboard_list_teammates2,5);
                addScore(board,scoreboard_list_teammates3,4);
                }
                else
                {
                    ArrayList<String> team = this.teamsm.getTeamMembers(this.teamsm.getTeam(p));
                    team.remove(ChatColor.GREEN+p.getName());
                    int i = 6;
                    for (String friends : team) {
                        addScore(board, friends, i);
                        i--;
                    }
                }
            } else if(PlayersPerTeam == 1){
                addScore(board,scoreboard_game_individual1,6);
                addScore(board,scoreboard_game_individual2,5);
                addScore(board,scoreboard_game_individual3,4);
            } else {
                addScore(board,scoreboard_no_team1,6);
                addScore(board,scoreboard_no_team2,5);
                addScore(board,scoreboard_no_team3,4);
            }
        }
        // swap puts buffer on the sidebar and the health objective on the tab list once all lines
        // are written.
        swap(p);
    }
    
    /**
     * Assigns the display slots: the health objective to the player list when ShowHealthInTab is
     * on, and buffer to the sidebar.
     */
    public void swap(final Player p) {//swap
        final Scoreboard board = p.getScoreboard();
        Objective obj = board.getObjective("obj");
        Objective buffer = board.getObjective("buffer");
        if(ShowHealthInTab){
            Objective ohealth = board.getObjective("showhealth");
            ohealth.setDisplaySlot(DisplaySlot.PLAYER_LIST);
        }
        buffer.setDisplaySlot(DisplaySlot.SIDEBAR);
        final Objective t = obj;
        obj = buffer;
        buffer = t;
    }
    /**
     * Writes one line to the buffer objective. Texts over 16 characters are split with a
     * scoreboard team: the first 16 characters become the team prefix, the next 16 the entry
     * carrying the score, and for texts over 32 the next 16 the suffix. A 40-character text
     * becomes a 16-character prefix, a 16-character entry and an 8-character suffix; characters
     * past 48 are not shown.
     */
    public void addScore(final Scoreboard board, String message, int score) {//Add score Scoreboard.
        String result = "";
        final Objective buffer = board.getObjective("buffer");
        if (message.length() > 16) {
            // Each long line registers a new team named fake plus one more than the board's
            // current team count.
            Team team = board.registerNewTeam("fake" + (board.getTeams().size() + 1));
            Iterator<String> iterator = Splitter.fixedLength(16).split(message).iterator();
            team.setPrefix(iterator.next());
            result = iterator.next();
            team.addEntry(result);
            if (message.length() > 32) {
                team.setSuffix(iterator.next());
            }
        }
        else {
            result = message;
        }
        // Texts of 16 characters or fewer are used directly as the entry.
        buffer.getScore(result).setScore(score);
    }
    /**
     * Plays the sound at each online player's own location, so everyone hears it the same way
     * wherever they stand.
     */
    public void playGlobalSound(Sound sound, float f1, float f2) {
        for(Player online : Bukkit.getOnlinePlayers())
        {
                online.playSound(online.getLocation(), sound, f1, f2);
        }
    }
    /**
     * Returns true when a player can stand at location: the feet and head blocks must be non-solid
     * or in canSpawnIn, and not liquid; the block below must be solid, not in cannotSpawnOn and
     * not liquid.
     */
    public boolean isSave(Location location)
    {
        Block feet = location.getBlock();
        Block head = feet.getRelative(BlockFace.UP);
        Block below = feet.getRelative(BlockFace.DOWN);
        // Solid materials that the feet and head checks still accept.
        ArrayList<Material> canSpawnIn = new ArrayList<>(Arrays.asList(Material.WOOD_DOOR,
                    Material.WOODEN_DOOR, Material.SIGN_POST, Material.WALL_SIGN, Material.STONE_PLATE, Material.IRON_DOOR_BLOCK,
                    Material.WOOD_PLATE, Material.TRAP_DOOR, Material.REDSTONE_LAMP_OFF, Material.REDSTONE_LAMP_ON, Material.DRAGON_EGG,
                    Material.GOLD_PLATE, Material.IRON_PLATE));
        // Materials rejected as ground even when they are solid.
        ArrayList<Material> cannotSpawnOn = new ArrayList<>(Arrays.asList(Material.PISTON_EXTENSION, Material.PISTON_MOVING_PIECE,
                    Material.SIGN_POST, Material.WALL_SIGN, Material.STONE_PLATE, Material.IRON_DOOR_BLOCK, Material.WOOD_PLATE,
                    Material.TRAP_DOOR, Material.REDSTONE_LAMP_OFF, Material.REDSTONE_LAMP_ON, Material.CACTUS, Material.IRON_FENCE,
                    Material.FENCE_GATE, Material.THIN_GLASS, Material.NETHER_FENCE, Material.DRAGON_EGG, Material.GOLD_PLATE, Material.IRON_PLATE,
                    Material.STAINED_GLASS_PANE));
        if ((feet.getType().isSolid() && !canSpawnIn.contains(feet.getType())) || feet.isLiquid())
        {
            return false;
        }
        if ((head.getType().isSolid() && !canSpawnIn.contains(head.getType())) || head.isLiquid())
        {
            return false;
        }
        // A column topped by liquid fails here, so randomLocation keeps drawing until it finds
        // solid ground.
        if ((!below.getType().isSolid() || cannotSpawnOn.contains(below.getType())) || below.isLiquid())
        {
            return false;
        }
        return true;
     }
    
    /**
     * Reads every boolean switch and message text from the config once, after the field
     * initialisers have read the numeric settings; later config edits are not seen by this
     * instance. Every message key must exist in config.yml or its bundled defaults, because a
     * missing key makes getString return null and the colour translation then fails.
     */
    public Main() {
            this.inGame = false;
            this.endGame = false;
            this.scoreboards = false;
            this.disablecommands = this.getConfig().getBoolean("disablecommands");
            this.AllowJoinInGame = this.getConfig().getBoolean("AllowJoinInGame");
            this.DifficultGlisteringMelonCraft = this.getConfig().getBoolean("DifficultGlisteringMelonCraft");
            this.SkullGoldenAppleCraft = this.getConfig().getBoolean("SkullGoldenAppleCraft");
            this.HeadGoldenAppleCraft = this.getConfig().getBoolean("HeadGoldenAppleCraft");
            this.BanEnchantedGoldenAppleCraft = this.getConfig().getBoolean("BanEnchantedGoldenAppleCraft");
            this.SpectateAfterDeath = this.getConfig().getBoolean("SpectateAfterDeath");
            this.GiveCompassTracker = this.getConfig().getBoolean("GiveCompassTracker");
            this.ShowHealthInTab = this.getConfig().getBoolean("ShowHealthInTab");
            this.listos = false;
            this.ShowScoreboard = this.getConfig().getBoolean("ShowScoreboard");
            this.NoHungerUntilPVP = this.getConfig().getBoolean("NoHungerUntilPVP");
            this.WorldRadiusReducing = this.getConfig().getBoolean("WorldRadiusReducing");
            this.ActivateDeathmatch = this.getConfig().getBoolean("ActivateDeathmatch");
            this.deathmatch = false;
            this.EnableChatInLobby = this.getConfig().getBoolean("EnableChatInLobby");
            this.kickplayerstosever = this.getConfig().getBoolean("kickplayerstosever");
            this.chatperteam = this.getConfig().getBoolean("chatperteam");
            this.allowreconnect = this.getConfig().getBoolean("allowreconnect");
            this.ShowTeammateHealth = this.getConfig().getBoolean("ShowTeammateHealth");
            this.ShowTeammateDistance = getConfig().getBoolean("ShowTeammateDistance");
            this.disablebuildinlobby = getConfig().getBoolean("disablebuildinlobby");
            // Each text has its & colour codes translated and the acute-accent character replaced
            // with a plain apostrophe.
            this.game_autostart = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("game_autostart")).replaceAll("´", "'");//&+colores
            this.game_autostart_minutes = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("game_autostart_minutes")).replaceAll("´", "'");//&+colores
            this.teleporting = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("teleporting")).replaceAll("´", "'");//&+colores
            this.game_started = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("game_started")).replaceAll("´", "'");//&+colores
            this.pvp_enabled = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("pvp_enabled")).replaceAll("´", "'");//&+colores
            this.deathmatch_autostart = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("deathmatch_autostart")).replaceAll("´", "'");//&+colores
            this.deathmatch_autostart_minutes = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("deathmatch_autostart_minutes")).replaceAll("´", "'");//&+colores
            this.deathmatch_started = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("deathmatch_started")).replaceAll("´", "'");//&+colores
            this.restarting_kick_message = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("restarting_kick_message")).replaceAll("´", "'");//&+colores
            this.ingame_kick_message = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("ingame_kick_message")).replaceAll("´", "'");//&+colores
            this.join_message = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("join_message")).replaceAll("´", "'");//&+colores
            this.ingame_join_message = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("ingame_join_message")).replaceAll("´", "'");//&+colores
            this.ingame_leave_message = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("ingame_leave_message")).replaceAll("´", "'");//&+colores
            this.leave_message = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("leave_message")).replaceAll("´", "'");//&+colores
            this.need_players = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("need_players")).replaceAll("´", "'");//&+colores
            this.spectate_compass_title = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("spectate_compass_title")).replaceAll("´", "'");//&+colores
            this.tracking_compass_title = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("tracking_compass_title")).replaceAll("´", "'");//&+colores
            this.countdown_stopped = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("countdown_stopped")).replaceAll("´", "'");//&+colores
            this.team_pvp_deny = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("team_pvp_deny")).replaceAll("´", "'");//&+colores
            this.pvp_disabled = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("pvp_disabled")).replaceAll("´", "'");//&+colores
            this.pvp_autoenable = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("pvp_autoenable")).replaceAll("´", "'");//&+colores
            this.pvp_autoenable_minutes = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("pvp_autoenable_minutes")).replaceAll("´", "'");//&+colores
            this.spectator_message = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("spectator_message")).replaceAll("´", "'");//&+colores
            this.death_message = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("death_message")).replaceAll("´", "'");//&+colores
            this.compass_no_nearby_players = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("compass_no_nearby_players")).replaceAll("´", "'");//&+colores
            this.tracking_compass_message = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("tracking_compass_message")).replaceAll("´", "'");//&+colores
            this.scoreboard_time = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("scoreboard_time")).replaceAll("´", "'");//&+colores
            this.scoreboard_winner = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("scoreboard_winner")).replaceAll("´", "'");//&+colores
            this.scoreboard_team = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("scoreboard_team")).replaceAll("´", "'");//&+colores
            this.scoreboard_border = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("scoreboard_border")).replaceAll("´", "'");//&+colores
            this.scoreboard_players = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("scoreboard_players")).replaceAll("´", "'");//&+colores
            this.scoreboard_status = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("scoreboard_status")).replaceAll("´", "'");//&+colores
            this.scoreboard_waiting = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("scoreboard_waiting")).replaceAll("´", "'");//&+colores
            this.scoreboard_starting = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("scoreboard_starting")).replaceAll("´", "'");//&+colores
            this.scoreboard_starting2 = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("scoreboard_starting2")).replaceAll("´", "'");//&+colores
            this.winning_player = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("winning_player")).replaceAll("´", "'");//&+colores
            this.winning_team = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("winning_team")).replaceAll("´", "'");//&+colores
            this.restarting_message = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("restarting_message")).replaceAll("´", "'");//&+colores
            this.server_motd_inlobby = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("server_motd_inlobby")).replaceAll("´", "'");//&+colores
            this.server_motd_starting = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("server_motd_starting")).replaceAll("´", "'");//&+colores
            this.server_motd_inprogress = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("server_motd_inprogress")).replaceAll("´", "'");//&+colores
            this.world_radius_reducing_start = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("world_radius_reducing_start")).replaceAll("´", "'");//&+colores
            this.scoreboard_teams = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("scoreboard_teams")).replaceAll("´", "'");//&+colores
            this.scoreboard_alive = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("scoreboard_alive")).replaceAll("´", "'");//&+colores
            this.startmotd_line1 = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("startmotd_line1")).replaceAll("´", "'");//&+colores
            this.startmotd_line2 = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("startmotd_line2")).replaceAll("´", "'");//&+colores
            this.startmotd_line3 = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("startmotd_line3")).replaceAll("´", "'");//&+colores
            this.startmotd_line4 = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("startmotd_line4")).replaceAll("´", "'");//&+colores
            this.startmotd_line5 = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("startmotd_line5")).replaceAll("´", "'");//&+colores
            this.startmotd_line6 = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("startmotd_line6")).replaceAll("´", "'");//&+colores
            this.startmotd_line7 = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("startmotd_line7")).replaceAll("´", "'");//&+colores
            this.startmotd_line8 = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("startmotd_line8")).replaceAll("´", "'");//&+colores
            this.startmotd_line9 = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("startmotd_line9")).replaceAll("´", "'");//&+colores
            this.startmotd_line10 = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("startmotd_line10")).replaceAll("´", "'");//&+colores
            this.scoreboard_teammates = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("scoreboard_teammates")).replaceAll("´", "'");//&+colores
            this.chat_disabled_starting_game = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("chat_disabled_starting_game")).replaceAll("´", "'");//&+colores
            this.chat_disabled_inlobby = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("chat_disabled_inlobby")).replaceAll("´", "'");//&+colores
            this.chatFormat = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("chatFormat")).replaceAll("´", "'");//&+colores
            this.chatFormatTeam = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("chatFormatTeam")).replaceAll("´", "'");//&+colores
            this.chatFormatDead = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("chatFormatDead")).replaceAll("´", "'");//&+colores
            this.head_craft_golden_apple_name = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("head_craft_golden_apple_name")).replaceAll("´", "'");//&+colores
            this.dropped_head_on_death_name = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("dropped_head_on_death_name")).replaceAll("´", "'");//&+colores
            this.leave_game_item_name = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("leave_game_item_name")).replaceAll("´", "'");//&+colores
            this.commands_disabled = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("commands_disabled")).replaceAll("´", "'");//&+colores
            this.too_close_border = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("too_close_border")).replaceAll("´", "'");//&+colores
            this.not_reconnect_in_time = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("not_reconnect_in_time")).replaceAll("´", "'");//&+colores
            this.game_ended = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("game_ended")).replaceAll("´", "'");//&+colores
            this.game_start_title = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("game_start_title")).replaceAll("´", "'");//&+colores
            this.game_start_subtitle = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("game_start_subtitle")).replaceAll("´", "'");//&+colores
            this.teleporting_title = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("teleporting_title")).replaceAll("´", "'");//&+colores
            this.teleporting_subtitle = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("teleporting_subtitle")).replaceAll("´", "'");//&+colores
            this.no_permission = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("no_permission")).replaceAll("´", "'");//&+colores
            this.no_commands_in_game = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("no_commands_in_game")).replaceAll("´", "'");
            this.unknown_command = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("unknown_command")).replaceAll("´", "'");
            this.unknown_command_uhc = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("unknown_command_uhc")).replaceAll("´", "'");
            this.too_many_args = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("too_many_args")).replaceAll("´", "'");
            this.too_many_args_uhc = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("too_many_args_uhc")).replaceAll("´", "'");
            this.only_by_player = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("only_by_player")).replaceAll("´", "'");
            this.on_join_lobby_subtitle = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("on_join_lobby_subtitle")).replaceAll("´", "'");
            this.team_invite_help = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("team_invite_help")).replaceAll("´", "'");
            this.team_accept_help = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("team_accept_help")).replaceAll("´", "'");
            this.team_leave_help = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("team_leave_help")).replaceAll("´", "'");
            this.team_list_help = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("team_list_help")).replaceAll("´", "'");
            this.no_team = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("no_team")).replaceAll("´", "'");
            this.left_team = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("left_team")).replaceAll("´", "'");
            this.leader_left_team = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("leader_left_team")).replaceAll("´", "'");
            this.player_left_team = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("player_left_team")).replaceAll("´", "'");
            this.team_list = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("team_list")).replaceAll("´", "'");
            this.player_not_found = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("player_not_found")).replaceAll("´", "'");
            this.invite_himself = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("invite_himself")).replaceAll("´", "'");
            this.player_has_team = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("player_has_team")).replaceAll("´", "'");
            this.request_sent = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("request_sent")).replaceAll("´", "'");
            this.invitation = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("invitation")).replaceAll("´", "'");
            this.not_leader = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("not_leader")).replaceAll("´", "'");
            this.creating_team = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("creating_team")).replaceAll("´", "'");
            this.already_in_team = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("already_in_team")).replaceAll("´", "'");
            this.has_not_team = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("has_not_team")).replaceAll("´", "'");
            this.not_invited = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("not_invited")).replaceAll("´", "'");
            this.joined_team = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("joined_team")).replaceAll("´", "'");
            this.player_joined_team = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("player_joined_team")).replaceAll("´", "'");
            this.team_full = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("team_full")).replaceAll("´", "'");
            this.individual_game = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("individual_game")).replaceAll("´", "'");
            this.scoreboard_list_teammates1 = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("scoreboard_list_teammates1")).replaceAll("´", "'");
            this.scoreboard_list_teammates2 = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("scoreboard_list_teammates2")).replaceAll("´", "'");
            this.scoreboard_list_teammates3 = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("scoreboard_list_teammates3")).replaceAll("´", "'");
            this.scoreboard_game_individual1 = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("scoreboard_game_individual1")).replaceAll("´", "'");
            this.scoreboard_game_individual2 = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("scoreboard_game_individual2")).replaceAll("´", "'");
            this.scoreboard_game_individual3 = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("scoreboard_game_individual3")).replaceAll("´", "'");
            this.scoreboard_no_team1 = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("scoreboard_no_team1")).replaceAll("´", "'");
            this.scoreboard_no_team2 = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("scoreboard_no_team2")).replaceAll("´", "'");
            this.scoreboard_no_team3 = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("scoreboard_no_team3")).replaceAll("´", "'");
    }
}
