/*
 * Plays whole matches on the test server through console lines and checks what the plugin does as
 * its clock, plugin.tiempo, runs: PvP and deathmatch reminders and clock jumps, the tracking
 * compass, the shrinking and damaging border, deathmatch spawns and freezing, the win with
 * rewards, kicks and a stop, and the sidebar. Most tests build on lobby() or match(), which set up
 * four players with Alice as op, and in match() the clock at 1. The later tests cover refusals and
 * other config branches. A test that builds a second server first runs "stop" on the one before.
 */
package me.Renvovo.AutoUHC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.Test;

/** The match timeline, the deathmatch and its spawns, the end and the sidebar. */
public class TimelineTest extends ServerTest {
    /** The four players in the lobby, Alice an op. */
    @Override
    protected void lobby(String... config) throws IOException {
        super.lobby(config);
        // Alice needs op for the clock jumps and spawn commands, and the tests that send them as
        // Bob expect a refusal.
        run("op Alice");
    }

    /** The lobby, then the start: teams #1 Alice and Bob, #2 Carol and Dave; the clock is at 1. */
    private void match(String... config) throws IOException {
        lobby(config);
        // With the one-second countdown from lobby(), three waits take the clock from its negative
        // countdown value to 1, the first second of the match, and every time checked later counts
        // from here.
        run("wait 3");
        assertEquals(1, plugin.tiempo);
    }

    private static String bar(String text) {
        // Builds the text saw() looks for when an action bar message has reached a player.
        return "action bar: " + text;
    }

    private static String title(String text) {
        return "title: " + text;
    }

    private boolean holds(String name, String itemName) {
        // Finds the item by display name alone and skips slots that are empty or have no meta.
        for (ItemStack item : player(name).getInventory().getContents()) {
            if (item != null && item.hasItemMeta() && itemName.equals(item.getItemMeta().getDisplayName())) {
                return true;
            }
        }
        return false;
    }

    private World world(String name) {
        return server.getWorld(name);
    }

    private static List<String> spawns() {
        // Reads the file again on each call so the asserts see what the commands last wrote, each
        // spawn as an "x,y,z" string in list order.
        return YamlConfiguration.loadConfiguration(new File("plugins/AutoUHC/deathmatchspawns.yml")).getStringList("DeathmatchSpawns");
    }

    /** J9 */
    @Test
    public void pvpRemindersThenTitleAndSetpvpJumpsTheClock() throws Exception {
        match();
        // The clock goes from 1 to 300, and the asserts expect the five-minute PvP reminder by
        // then but no PvP title yet.
        run("wait 299");
        Player bob = player("Bob");
        assertTrue(saw(bob, bar(plugin.pvp_autoenable_minutes.replace("%min%", "5"))));
        assertFalse(saw(bob, title(plugin.pvp_enabled)));
        run("Alice: /setpvp");
        // /setpvp sets the clock straight to 590, so ten more seconds bring the five-second
        // reminder and the PvP title.
        assertEquals(590, plugin.tiempo);
        run("wait 10");
        assertTrue(saw(bob, bar(plugin.pvp_autoenable.replace("%sec%", "5"))));
        assertTrue(saw(bob, title(plugin.pvp_enabled)));
    }

    /** J10 */
    @Test
    public void trackingCompassIsHandedOutAtItsTime() throws Exception {
        match("GiveCompassTimeInSeconds: 6");
        // Four waits bring the clock to 5, one short of the configured 6, so nobody holds the
        // compass yet; the next wait gives it to all four.
        run("wait 4");
        assertFalse(holds("Alice", plugin.tracking_compass_title));
        run("wait 1");
        for (String name : new String[] {"Alice", "Bob", "Carol", "Dave"}) {
            assertTrue(name, holds(name, plugin.tracking_compass_title));
        }
    }

    /** J11 */
    @Test
    public void compassTracksTheNearestEnemyNotATeammate() throws Exception {
        match("GiveCompassTimeInSeconds: 6");
        // Bob, Alice's teammate, is nearest at z=11 and must be skipped, Carol at z=101 is the
        // nearest enemy and Dave at z=301 is farther. The expected "100" is the distance from
        // Alice's previous spot (1,1) to Carol at (1,101).
        run("wait 5", "move Bob 1 64 11", "move Carol 1 64 101", "move Dave 1 64 301", "move Alice 1 64 1", "move Alice 2 64 2");
        Player alice = player("Alice");
        Player carol = player("Carol");
        assertTrue(saw(alice, bar(plugin.tracking_compass_message.replace("%player%", carol.getDisplayName()).replace("%distance%", "100"))));
        assertEquals(carol.getLocation().toString(), alice.getCompassTarget().toString());
    }

    /** J12 */
    @Test
    public void borderShrinksEveryFourSecondsDownToTheFloor() throws Exception {
        match("WorldRadius: 100", "WorldRadiusReducedMinRadius: 90", "WorldStartReducingTimeInSeconds: 5");
        // Radius 100 gives size 200, and by clock 5 the first step takes it to 190. The nether
        // border follows as the size over eight cut to a whole number: 190/8 = 23.75 gives 23.
        run("wait 4");
        assertTrue(saw(player("Alice"), bar(plugin.world_radius_reducing_start)));
        assertEquals(190, world("world").getWorldBorder().getSize(), 0);
        assertEquals(23, world("world_nether").getWorldBorder().getSize(), 0);
        // Four seconds later comes another step to 180, and 180/8 = 22.5 gives 22.
        run("wait 4");
        assertEquals(180, world("world").getWorldBorder().getSize(), 0);
        assertEquals(22, world("world_nether").getWorldBorder().getSize(), 0);
        // The floor radius of 90 means size 180, so eight more seconds leave it there.
        run("wait 8");
        assertEquals(180, world("world").getWorldBorder().getSize(), 0);
    }

    /** J13 */
    @Test
    public void borderWarnsHurtsAndPushesBack() throws Exception {
        match("WorldRadius: 100", "WorldBorderWarningDistance: 10");
        // At x=92.5 Alice is 7.5 blocks from the edge at 100, inside the 10-block warning distance
        // but not yet hurt.
        run("wait 20", "move Alice 92.5 64 0.5", "wait 1");
        Player alice = player("Alice");
        assertTrue(saw(alice, bar(plugin.too_close_border)));
        assertEquals(20, alice.getHealth(), 0);
        // Half a block from the edge, one second costs her 2 health.
        run("move Alice 99.5 64 0.5", "wait 1");
        assertEquals(18, alice.getHealth(), 0);
        // At 99.9 the move itself pushes her back, with no wait: -1.5 along x, toward the centre,
        // and 0.6 up.
        run("move Alice 99.9 64 0.5");
        assertEquals(-1.5, alice.getVelocity().getX(), 0);
        assertEquals(0.6, alice.getVelocity().getY(), 0);
    }

    /** J14 */
    @Test
    public void deathmatchMovesTeamsFreezesThemThenEndsTheServer() throws Exception {
        lobby("DeathmatchDurationTimeInSeconds: 20");
        player("Alice").teleport(new Location(world("deathmatch"), 5.5, 64, 5.5));
        // The spawn stored at 5.5 64 5.5 is the only one. Dave dies early, /setdeathmatch sets the
        // clock to 1790, and ten waits bring the five-second reminder and the start.
        run("Alice: /uhc setdmspawn next", "wait 3", "kill Dave", "Alice: /setdeathmatch");
        assertEquals(1790, plugin.tiempo);
        run("wait 10");
        Player alice = player("Alice");
        Player carol = player("Carol");
        Player dave = player("Dave");
        assertTrue(saw(alice, bar(plugin.deathmatch_autostart.replace("%sec%", "5"))));
        assertTrue(saw(alice, title(plugin.deathmatch_started)));
        assertEquals(100, world("deathmatch").getWorldBorder().getSize(), 0);
        // Bob of team #1 lands on the one stored spawn. Carol's team has none, yet she still ends
        // up in the deathmatch world, and dead Dave is put at Carol's location.
        assertEquals("deathmatch 5.5 64.0 5.5", player("Bob").getLocation().toString());
        assertEquals("deathmatch", carol.getWorld().getName());
        assertEquals(carol.getLocation().toString(), dave.getLocation().toString());
        String at = carol.getLocation().toString();
        // Under the deathmatch freeze, Carol's hit leaves Alice at 20 health and Carol's move is
        // undone.
        run("hit Carol Alice", "move Carol 1 64 1");
        assertEquals(20, alice.getHealth(), 0);
        assertEquals(at, carol.getLocation().toString());
        // The deathmatch lasts the configured 20 seconds, so 21 waits end it: every player is
        // kicked with the restart message and the server stops.
        run("wait 21");
        assertTrue(saw(carol, "kicked: " + plugin.restarting_kick_message));
        assertEquals(0, server.getOnlinePlayers().length);
        assertFalse(server.isRunning());
    }

    /** J15 */
    @Test
    public void deathmatchSpawnsAreAddedOverwrittenAndCleared() throws Exception {
        lobby();
        player("Alice").teleport(new Location(world("deathmatch"), 1.5, 64, 2.5));
        // "next" appends, so the two positions are stored in the order they were set.
        run("Alice: /uhc setdmspawn next", "move Alice 3.5 64 4.5", "Alice: /uhc setdmspawn next");
        assertEquals(Arrays.asList("1.5,64.0,2.5", "3.5,64.0,4.5"), spawns());
        // A number overwrites the spawn with that ID, counted from 1, and leaves the others.
        run("move Alice 5.5 65 6.5", "Alice: /uhc setdmspawn 1");
        assertEquals(Arrays.asList("5.5,65.0,6.5", "3.5,64.0,4.5"), spawns());
        run("Alice: /uhc cleardmspawns");
        assertTrue(spawns().isEmpty());
    }

    /** J34 */
    @Test
    public void lastTeamWinsWithFireworksRewardsKicksAndAStop() throws Exception {
        match("RewardCommandsforWinners: [give %player% diamond 5, say gg %player%]");
        // With Carol and Dave dead, team #1 is the last standing and the game ends on the next
        // second.
        run("wait 20", "kill Carol Alice", "kill Dave Alice", "wait 1");
        Player alice = player("Alice");
        Player carol = player("Carol");
        assertTrue(saw(carol, title(plugin.game_ended)));
        assertTrue(saw(carol, "subtitle: " + plugin.winning_team.replace("%team%", plugin.scoreboard_team + " " + ChatColor.RED + "#1")));
        assertTrue(saw(carol, plugin.restarting_message));
        assertTrue(printed("spawned FIREWORK at " + alice.getLocation()));
        assertTrue(printed("spawned FIREWORK at " + player("Bob").getLocation()));
        // No reward has run yet at this point. After 15 more waits, the console must have run each
        // command once for each winner, with the names in lower case, and none for Carol.
        assertFalse(printed("/give alice"));
        run("wait 15");
        for (String line : new String[] {"give alice diamond 5", "give bob diamond 5", "say gg alice", "say gg bob"}) {
            assertTrue(line, printed("CONSOLE issued server command: /" + line));
        }
        assertFalse(printed("/give carol"));
        assertTrue(saw(carol, "kicked: " + plugin.restarting_kick_message));
        assertTrue(saw(alice, "kicked: " + plugin.restarting_kick_message));
        // Fifteen more waits stop the server, and the world folder is gone.
        run("wait 15");
        assertFalse(server.isRunning());
        assertFalse(new File("world").exists());
    }

    /** J35 */
    @Test
    public void sidebarShowsTheLobbyThenTheMatch() throws Exception {
        // The 30-second countdown keeps the server in the lobby while the sidebar is read.
        start("CountDownInSeconds: 30");
        run("join Alice", "wait 1");
        List<String> lines = sidebar(player("Alice"));
        assertTrue(lines.containsAll(Arrays.asList(plugin.scoreboard_players, ChatColor.GOLD + "1/20", plugin.scoreboard_status,
                plugin.scoreboard_waiting, plugin.scoreboard_teammates, plugin.scoreboard_no_team1)));
        // With two players the countdown runs, so the sidebar shows the seconds left as the
        // negated clock, with Bob in green as a teammate.
        run("join Bob", "Alice: /team invite Bob", "Bob: /team accept Alice", "wait 1");
        lines = sidebar(player("Alice"));
        assertTrue(lines.containsAll(Arrays.asList(plugin.scoreboard_starting, plugin.scoreboard_starting2.replace("%sec%", "" + -plugin.tiempo),
                ChatColor.GREEN + "Bob")));
        assertFalse(lines.contains(plugin.scoreboard_waiting));
        // A console "uhc start" begins the match. After eight waits the asserts expect 2 seconds
        // of match time, one team alive, the 2000 border shown as -1000, +1000, and Bob at 0m with
        // 20HP.
        run("uhc start", "wait 8");
        lines = sidebar(player("Alice"));
        assertTrue(lines.toString(), lines.containsAll(Arrays.asList(plugin.scoreboard_time, ChatColor.RED + "0h 0min 2s", plugin.scoreboard_teams,
                plugin.scoreboard_alive.replace("%teams%", "1"), plugin.scoreboard_border, ChatColor.RED + "-1000, +1000",
                "" + ChatColor.GREEN + "Bob " + ChatColor.RED + "0m " + ChatColor.GREEN + ChatColor.BOLD + "20HP")));
        assertEquals("health", player("Alice").getScoreboard().getObjective(DisplaySlot.PLAYER_LIST).getCriteria());
        // Each redraw replaces the teams that split the long lines.
        int teams = player("Alice").getScoreboard().getTeams().size();
        // Five more redraws must leave the number of teams unchanged.
        run("wait 5");
        assertEquals(teams, player("Alice").getScoreboard().getTeams().size());
    }

    /** J37 */
    @Test
    public void endSendsEveryoneToTheLobbyServer() throws Exception {
        // With kickplayerstosever on, the end sends players to the named server instead of kicking
        // them.
        match("kickplayerstosever: true", "lobbyserver: hub");
        List<Player> all = Arrays.asList(server.getOnlinePlayers());
        run("wait 20", "kill Carol Alice", "kill Dave Alice", "wait 16");
        for (Player p : all) {
            assertTrue(p.getName(), saw(p, "sent to server hub"));
            assertFalse(saw(p, "kicked"));
        }
    }

    // Rules, branches and error paths.

    @Test
    public void clockJumpsNeedAnOpAndARunningMatch() throws Exception {
        lobby("disablecommands: false");
        // During the countdown both jumps are refused, so the clock stays negative.
        run("Alice: /setpvp", "Alice: /setdeathmatch");
        assertTrue(plugin.tiempo < 0);
        // Bob is not an op, so his jumps change nothing and the clock stays at 1.
        run("wait 3", "Bob: /setpvp", "Bob: /setdeathmatch");
        assertEquals(1, plugin.tiempo);
        // After the win, neither jump moves the clock, which stays under 30.
        run("wait 20", "kill Carol Alice", "kill Dave Alice", "wait 1", "Alice: /setpvp", "Alice: /setdeathmatch");
        assertTrue(plugin.endGame);
        assertTrue(plugin.tiempo < 30);
    }

    @Test
    public void compassSkipsTheDeadAndFarPlayersAndCanBeSwitchedOff() throws Exception {
        match("GiveCompassTimeInSeconds: 6", "MaxCompassTrackRadius: 200");
        // Dave dies before the handout at clock 6, so he gets no compass.
        run("kill Dave", "wait 5");
        assertFalse(holds("Dave", plugin.tracking_compass_title));
        // Dead Dave at z=51 is nearer than Carol but is skipped. The expected 100 again comes from
        // Alice's previous spot (1,1).
        run("move Dave 1 64 51", "move Carol 1 64 101", "move Alice 1 64 1", "move Alice 2 64 2");
        Player alice = player("Alice");
        assertTrue(saw(alice, bar(plugin.tracking_compass_message.replace("%player%", player("Carol").getDisplayName()).replace("%distance%", "100"))));
        // Dave in the nether is skipped as well. From (2,2), Carol at (1,101) is about 99.005
        // away, shown as 99.
        player("Dave").teleport(new Location(world("world_nether"), 0.5, 64, 0.5));
        run("move Alice 1 64 1");
        assertTrue(saw(alice, bar(plugin.tracking_compass_message.replace("%player%", player("Carol").getDisplayName()).replace("%distance%", "99"))));
        // At z=301 Carol is past the 200-block track radius, so the compass reports that no
        // players are near.
        run("move Carol 1 64 301", "move Alice 2 64 2");
        assertTrue(saw(alice, bar(plugin.compass_no_nearby_players)));
        int seen = alice.seen.size();
        // Another move with nobody in range adds no message.
        run("move Alice 9 64 2");
        assertEquals(seen, alice.seen.size());

        run("stop");
        match("GiveCompassTimeInSeconds: 6", "GiveCompassTracker: false");
        run("wait 5");
        assertFalse(holds("Alice", plugin.tracking_compass_title));
    }

    @Test
    public void borderSparesTheDeadUsesTheNetherScaleAndMayNotShrink() throws Exception {
        // Shrinking is off, yet the start message still appears at clock 21 and the size stays
        // 200.
        match("WorldRadius: 100", "WorldBorderWarningDistance: 10", "WorldRadiusReducing: false", "WorldStartReducingTimeInSeconds: 21");
        // Dead Dave at the edge takes no damage and is not pushed.
        run("kill Dave", "wait 20", "move Dave 99.5 64 0.5", "move Dave 99.9 64 0.5", "wait 8");
        Player dave = player("Dave");
        assertTrue(saw(player("Alice"), bar(plugin.world_radius_reducing_start)));
        assertEquals(200, world("world").getWorldBorder().getSize(), 0);
        assertEquals(20, dave.getHealth(), 0);
        assertFalse(saw(dave, "pushed"));
        Player alice = player("Alice");
        // The sidebar gives the nether border as -12, +12, so at x=11.5 Alice is half a block from
        // it and loses 2 health in one second.
        alice.teleport(new Location(world("world_nether"), 11.5, 64, 0.5));
        run("wait 1");
        assertEquals(18, alice.getHealth(), 0);
        assertTrue(sidebar(player("Alice")).contains(ChatColor.RED + "-12, +12"));
    }

    @Test
    public void deathmatchSpawnRefusals() throws Exception {
        lobby();
        // Alice is still in the lobby, and the console is not a player, so both calls are refused.
        run("Alice: /uhc setdmspawn next", "uhc setdmspawn next");
        Player alice = player("Alice");
        assertTrue(saw(alice, ChatColor.RED + "You must be in the deathmatch world!"));
        assertTrue(printed(ChatColor.stripColor(plugin.only_by_player)));
        alice.teleport(new Location(world("deathmatch"), 1.5, 64, 2.5));
        // ID 1 is refused because no spawn exists yet, 0 because IDs start at 1, and "one" because
        // it is not a number. None of them writes a spawn.
        run("Alice: /uhc setdmspawn 1", "Alice: /uhc setdmspawn 0", "Alice: /uhc setdmspawn one");
        assertTrue(saw(alice, ChatColor.RED + "You can't override a deathmatch spawn if is not set yet!"));
        assertTrue(saw(alice, ChatColor.RED + "The ID can't be smaller than 1!"));
        assertTrue(saw(alice, ChatColor.RED + "The ID must be a number!"));
        assertTrue(spawns().isEmpty());
        // With one spawn stored, ID 2 is past the end and is refused, not appended.
        run("Alice: /uhc setdmspawn next", "move Alice 3.5 64 4.5", "Alice: /uhc setdmspawn 2");
        assertEquals(Arrays.asList("1.5,64.0,2.5"), spawns());
    }

    @Test
    public void deathmatchRemindsTenMinutesAheadAndWhenOffNeitherMovesNorFreezes() throws Exception {
        // Deathmatch at 610 puts the ten-minute reminder at clock 10, nine waits after 1.
        match("StartDeathmatchTimeInSeconds: 610");
        run("wait 9");
        assertTrue(saw(player("Alice"), bar(plugin.deathmatch_autostart_minutes.replace("%min%", "10"))));

        run("stop");
        match("ActivateDeathmatch: false");
        // With ActivateDeathmatch off, the jump and ten waits start nothing: Alice stays where she
        // moved in the world, and Carol's hit costs her 1 health since nobody is frozen.
        run("Alice: /setdeathmatch", "wait 10", "move Alice 5.5 64 5.5", "hit Carol Alice");
        Player alice = player("Alice");
        assertFalse(saw(alice, title(plugin.deathmatch_started)));
        assertEquals("world 5.5 64.0 5.5", alice.getLocation().toString());
        assertEquals(19, alice.getHealth(), 0);
    }

    @Test
    public void winnerNamesALeadersTeamOrTheSoloPlayer() throws Exception {
        lobby();
        // Carol and Dave team up by invite, and after the start Carol kills Alice and Bob.
        run("Carol: /team invite Dave", "Dave: /team accept Carol", "wait 23", "kill Alice Carol", "kill Bob Carol", "wait 1");
        Player dave = player("Dave");
        String tag = ChatColor.RED + "#1";
        // The winning team is named by its tag followed by Carol, who sent the invite.
        assertTrue(saw(dave, "subtitle: " + plugin.winning_team.replace("%team%", plugin.scoreboard_team + " " + tag + " Carol")));
        assertTrue(sidebar(player("Dave")).containsAll(Arrays.asList(plugin.scoreboard_winner, plugin.scoreboard_team + " " + tag)));

        run("stop");
        // With one player per team, the win names the player instead of a team.
        start("CountDownInSeconds: 1", "PlayersPerTeam: 1");
        run("join Alice", "join Bob", "wait 23", "kill Bob Alice", "wait 1");
        assertTrue(saw(player("Bob"), "subtitle: " + plugin.winning_player.replace("%player%", "Alice")));
        assertTrue(sidebar(player("Bob")).contains(ChatColor.GREEN + "Alice"));
    }

    @Test
    public void sidebarColoursTeammateHealthDropsStatsOfTheDeadAndSurvivesSplitTeams() throws Exception {
        match();
        String bob = ChatColor.GREEN + "Bob ";
        // At 10 health Bob's line turns yellow, and Dave's death greys his name on Carol's
        // sidebar.
        player("Bob").setHealth(10);
        run("kill Dave", "wait 1");
        assertTrue(sidebar(player("Alice")).contains(bob + ChatColor.RED + "0m " + ChatColor.YELLOW + ChatColor.BOLD + "10HP"));
        assertTrue(sidebar(player("Carol")).contains(ChatColor.GRAY + "Dave "));
        // At 5 health the line turns dark red.
        player("Bob").setHealth(5);
        run("wait 1");
        assertTrue(sidebar(player("Alice")).contains(bob + ChatColor.RED + "0m " + ChatColor.DARK_RED + ChatColor.BOLD + "5HP"));
        // Once Bob is in the nether, his distance drops out of Alice's line, leaving two spaces
        // before the health.
        player("Bob").teleport(new Location(world("world_nether"), 0.5, 64, 0.5));
        run("wait 20");
        assertTrue(sidebar(player("Alice")).contains(bob + " " + ChatColor.DARK_RED + ChatColor.BOLD + "5HP"));
        // Carol's death ends the game even with Bob in another world.
        run("kill Carol Alice", "wait 1");
        assertTrue(saw(player("Alice"), title(plugin.game_ended)));
    }
}
