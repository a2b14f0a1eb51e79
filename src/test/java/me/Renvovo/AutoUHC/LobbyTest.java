/*
 * Checks the lobby and match start behaviour of the plugin by driving a test server with console
 * lines such as "join Alice", "wait 5" or "Alice: /team invite Bob". Each test first calls start,
 * optionally with config lines, then asserts on what a player received in its seen log, on plugin
 * fields and scoreboards, and on locations compared as strings. The small helpers pick the last
 * message, the action bars or the MOTD out of that state, and refused runs one command and checks
 * the reply.
 */
package me.Renvovo.AutoUHC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Team;
import org.junit.Test;

public class LobbyTest extends ServerTest {
    /**
     * Colour prefixes used to build the expected /team list line.
     */
    private static final String GREEN = ChatColor.GREEN.toString();
    private static final String GRAY = ChatColor.GRAY.toString();

    private static String last(Player p) {
        // Fails with an index error if the player has received nothing yet.
        return p.seen.get(p.seen.size() - 1);
    }

    private static List<String> bars(Player p) {
        // Action bars are logged with the prefix "action bar: ", and substring(12) strips exactly
        // those 12 characters, so the list holds the bar texts in the order they arrived.
        List<String> bars = new ArrayList<>();
        for (String s : p.seen) {
            if (s.startsWith("action bar: ")) {
                bars.add(s.substring(12));
            }
        }
        return bars;
    }

    private String motd() {
        // Fires a ping with an empty argument and returns whatever MOTD the plugin's listener left
        // on the event.
        return server.callEvent(new ServerListPingEvent("")).getMotd();
    }

    /** The player types the command and is answered with exactly this message. */
    private void refused(Player p, String command, String message) {
        run(p.getName() + ": " + command);
        // The command is the assertion message, so a failure names the command that got the wrong
        // reply.
        assertEquals(command, message, last(p));
    }

    /** J3 */
    @Test
    public void joinInTheLobby() throws Exception {
        start();
        run("join Alice");
        Player a = player("Alice");
        assertEquals(Bukkit.getWorld("lobby").getSpawnLocation().toString(), a.getLocation().toString());
        // With Alice alone, the need-players bar is expected with %players% replaced by 2.
        assertTrue(saw(a, "action bar: " + plugin.need_players.replace("%players%", "2")));
        assertTrue(saw(a, "subtitle: " + plugin.on_join_lobby_subtitle));
        // The join broadcast counts one player online out of a maximum of 20.
        assertTrue(saw(a, plugin.join_message.replace("%player%", "Alice").replace("%players%", "1").replace("%maxplayers%", "20")));
        run("join Bob");
        // Bob arrives as the second player, so he is not shown the need-players text.
        assertFalse(saw(player("Bob"), plugin.need_players.replace("%players%", "2")));

        // Alice's state is changed and the join event fired again, so the checks below prove the
        // join handler resets health, food and exp and empties the inventory on every join.
        a.setHealth(5);
        a.setFoodLevel(3);
        a.setExp(0.5f);
        a.getInventory().setItem(4, new ItemStack(Material.DIRT));
        server.callEvent(new PlayerJoinEvent(a, ""));
        assertEquals(20, a.getHealth(), 0);
        assertEquals(20, a.getFoodLevel());
        assertEquals(0, a.getExp(), 0);
        assertNull(a.getInventory().getItem(4));
    }

    /** J4 */
    @Test
    public void leaveInTheLobby() throws Exception {
        start();
        // Carol leaves while three are present and no countdown stop is expected, because two
        // players remain.
        run("join Alice", "join Bob", "join Carol", "Alice: /team invite Bob", "Bob: /team accept Alice", "quit Carol");
        Player a = player("Alice");
        String stopped = plugin.countdown_stopped.replace("%players%", "2");
        assertTrue(saw(a, plugin.leave_message.replace("%player%", "Carol").replace("%players%", "2").replace("%maxplayers%", "20")));
        assertFalse(saw(a, stopped));
        // Bob's quit drops the lobby to one player, which both removes him from the team keyed by
        // leader Alice and stops the countdown.
        run("quit Bob");
        assertTrue(saw(a, plugin.player_left_team.replace("%player%", "Bob")));
        assertFalse(plugin.teams.getTeam("Alice").getEntries().contains("Bob"));
        assertTrue(saw(a, stopped));
    }

    /** J5 */
    @Test
    public void lobbyCountdown() throws Exception {
        start("CountDownInSeconds: 300");
        run("join Alice", "wait 5");
        Player a = player("Alice");
        // With one player the clock waits at -301, one below minus the 300-second countdown.
        assertEquals(-301, plugin.tiempo);
        assertEquals(plugin.server_motd_inlobby, motd());
        assertTrue(sidebar(a).contains(plugin.scoreboard_waiting));
        run("join Bob");
        // Clearing the log leaves bars() with only the countdown's own announcements.
        a.seen.clear();
        run("wait 300");
        List<String> want = new ArrayList<>();
        for (int m = 5; m > 0; m--) {
            want.add(plugin.game_autostart_minutes.replace("%min%", "" + m));
        }
        // The expected sequence is the full minutes 5 down to 1, then 30, 20, 10 and each of the
        // last five seconds; any extra or missing bar fails the equality.
        for (int s : new int[] {30, 20, 10, 5, 4, 3, 2, 1}) {
            want.add(plugin.game_autostart.replace("%sec%", "" + s));
        }
        assertEquals(want, bars(a));
        assertEquals(plugin.server_motd_starting, motd());
        assertTrue(sidebar(a).contains(plugin.scoreboard_starting2.replace("%sec%", "1")));
        // Dropping back to one player puts the clock back to its waiting value of -301.
        run("quit Bob", "wait 1");
        assertEquals(-301, plugin.tiempo);
    }

    /** J6 */
    @Test
    public void uhcStartStartsTheMatchSixSecondsLater() throws Exception {
        start();
        run("join Alice", "join Bob", "op Alice", "Alice: /uhc");
        assertTrue(saw(player("Alice"), ChatColor.YELLOW + "/uhc start "));
        // The match begins six seconds after /uhc start: still off after 5, on after the sixth.
        run("Alice: /uhc start", "wait 5");
        assertFalse(plugin.inGame);
        run("wait 1");
        assertTrue(plugin.inGame);
    }

    /** J6 refusals, and /team once the match runs. */
    @Test
    public void uhcRefusalsAndTeamInAMatch() throws Exception {
        start();
        run("join Alice");
        Player a = player("Alice");
        // Alice is not yet op, so /uhc answers with no_permission before any argument is looked
        // at.
        refused(a, "/uhc", plugin.no_permission);
        run("op Alice");
        // Once op, starting with a single player is refused with the need-players text.
        refused(a, "/uhc start", plugin.need_players.replace("%players%", "2"));
        refused(a, "/uhc foo", plugin.unknown_command_uhc);
        refused(a, "/uhc foo bar", plugin.unknown_command_uhc);
        // Three arguments to setdmspawn get the too-many-arguments reply rather than the unknown
        // one.
        refused(a, "/uhc setdmspawn 1 2", plugin.too_many_args_uhc);
        // A line without a "name: " prefix is issued from the console.
        run("join Bob", "uhc start", "wait 6");
        refused(a, "/uhc start", ChatColor.RED + "The game is already in process!");
        Player b = player("Bob");
        // Once the match runs, each /team subcommand gets the same no_commands_in_game reply.
        refused(b, "/team invite Alice", plugin.no_commands_in_game);
        refused(b, "/team accept Alice", plugin.no_commands_in_game);
        refused(b, "/team leave", plugin.no_commands_in_game);
    }

    /** J7 */
    @Test
    public void matchStart() throws Exception {
        start();
        // Only Bob accepts, so Carol and Dave start teamless and the start pairs them into a
        // second team; teammates then share a spawn while the two teams are apart.
        run("join Alice", "join Bob", "join Carol", "join Dave", "Alice: /team invite Bob", "Alice: /team invite Carol",
                "Bob: /team accept Alice", "uhc start", "wait 6");
        Player a = player("Alice");
        Player c = player("Carol");
        assertEquals(a.getLocation().toString(), player("Bob").getLocation().toString());
        assertEquals(c.getLocation().toString(), player("Dave").getLocation().toString());
        assertNotEquals(a.getLocation().toString(), c.getLocation().toString());
        for (Player p : server.getOnlinePlayers()) {
            Location l = p.getLocation();
            assertEquals("world", l.getWorld().getName());
            // Every player spawns in "world" on ground where isSave holds, within 1000 blocks of
            // the origin on both X and Z.
            assertTrue(plugin.isSave(l) && Math.abs(l.getX()) < 1000 && Math.abs(l.getZ()) < 1000);
            assertTrue(plugin.svivos.contains(p.getName()));
        }
        assertEquals(2, plugin.teams.getTeams().size());
        for (Team t : plugin.teams.getTeams()) {
            assertEquals(2, t.getSize());
        }
        assertTrue(a.getDisplayName().startsWith(ChatColor.RED + "#1 "));
        // The tab list name has the red team number, a space and the yellow name.
        assertEquals(ChatColor.RED + "#2 " + ChatColor.YELLOW + "Carol", c.getPlayerListName());

        String at = a.getLocation().toString();
        // The move is undone while the match opening runs, so the location string is unchanged
        // after six seconds.
        run("move Alice 10 64 10", "wait 6");
        assertEquals(at, a.getLocation().toString());
        for (String n : "5 4 3 2 1".split(" ")) {
            assertTrue(saw(a, "title: " + ChatColor.GREEN + ChatColor.BOLD + n));
        }
        assertTrue(saw(a, "title: " + plugin.game_start_title));
        assertTrue(saw(a, plugin.startmotd_line9));
        // The opening gives an absorption effect, and after it a move is no longer undone.
        assertEquals(PotionEffectType.ABSORPTION, a.getActivePotionEffects().get(0).getType());
        run("move Alice 10 64 10");
        assertEquals(10, a.getLocation().getX(), 0);
    }

    /** J7 rules: a lone leader's team is dissolved, teamless players top up teams first, unsafe ground is left at 5. */
    @Test
    public void startTopsUpTeamsAndLiftsPlayersOffUnsafeGround() throws Exception {
        // Teams hold three here; Eve's invitation to Frank was never accepted, so after the start
        // both teams of two are topped up to three.
        start("PlayersPerTeam: 3");
        run("join Alice", "join Bob", "join Carol", "join Dave", "join Eve", "join Frank",
                "Alice: /team invite Bob", "Bob: /team accept Alice", "Carol: /team invite Dave", "Dave: /team accept Carol",
                "Eve: /team invite Frank", "uhc start", "wait 6");
        assertEquals(2, plugin.teams.getTeams().size());
        for (Team t : plugin.teams.getTeams()) {
            assertEquals(3, t.getSize());
        }
        Player a = player("Alice");
        Location l = a.getLocation();
        // Turning the block at Alice's feet to stone leaves her in place after 4 more seconds and
        // one block higher after the fifth.
        l.getBlock().setType(Material.STONE);
        run("wait 4");
        assertEquals(l.getY(), a.getLocation().getY(), 0);
        run("wait 1");
        assertEquals(l.getY() + 1, a.getLocation().getY(), 0);
    }

    /** J3, J7, J8 in solo mode: no lobby subtitle, /team refused, a team and a spawn each. */
    @Test
    public void soloMode() throws Exception {
        start("PlayersPerTeam: 1");
        run("join Alice", "join Bob");
        Player a = player("Alice");
        // In solo mode no lobby subtitle is ever shown.
        assertFalse(saw(a, "subtitle: "));
        refused(a, "/team list", plugin.individual_game);
        run("uhc start", "wait 6");
        // Each player gets a team named after themselves and a spawn of their own.
        assertTrue(plugin.teams.getTeam("Alice").getEntries().contains("Alice"));
        assertTrue(plugin.teams.getTeam("Bob").getEntries().contains("Bob"));
        assertNotEquals(a.getLocation().toString(), player("Bob").getLocation().toString());
        assertTrue(player("Bob").getDisplayName().startsWith(ChatColor.RED + "#2 "));
    }

    /** J8 */
    @Test
    public void teamCommand() throws Exception {
        // Teams of four, so Alice can take both Bob and Carol.
        start("PlayersPerTeam: 4");
        run("join Alice", "join Bob", "join Carol", "Alice: /team");
        Player a = player("Alice");
        Player b = player("Bob");
        Player c = player("Carol");
        assertTrue(saw(a, plugin.team_invite_help));
        run("Alice: /team invite Bob");
        assertEquals(plugin.request_sent, last(a));
        assertEquals(plugin.invitation.replace("%player%", "Alice"), last(b));
        // A pending invitation is stored as a team entry made of a slash and the invited name.
        assertTrue(plugin.teams.getTeam("Alice").getEntries().contains("/Bob"));
        run("Bob: /team accept Alice", "Alice: /team invite Carol", "Carol: /team accept Alice");
        assertEquals(plugin.joined_team, last(c));
        assertEquals(plugin.player_joined_team.replace("%player%", "Carol"), last(b));
        assertEquals(3, plugin.teams.getTeam("Alice").getSize());
        run("Alice: /team list");
        // Members are green and separated by gray commas; with three of four places taken, the
        // line ends in a gray Random.
        assertEquals(plugin.team_list + " " + GREEN + "Alice" + GRAY + ", " + GREEN + "Bob" + GRAY + ", " + GREEN + "Carol"
                + GRAY + ", " + GRAY + "Random", last(a));
        run("Bob: /team leave");
        assertEquals(plugin.left_team, last(b));
        assertEquals(plugin.player_left_team.replace("%player%", "Bob"), last(a));
        run("Alice: /team leave");
        // When the leader leaves, the remaining member is told and the team keyed by the leader's
        // name is gone.
        assertEquals(plugin.leader_left_team, last(c));
        assertNull(plugin.teams.getTeam("Alice"));
    }

    /** J8 refusals, each with its own message. */
    @Test
    public void teamRefusals() throws Exception {
        // With the default team size, Bob's acceptance fills Alice's team at two, which is why
        // Carol's earlier invitation is then refused as team_full.
        start();
        run("join Alice", "join Bob", "join Carol", "join Dave");
        Player a = player("Alice");
        Player b = player("Bob");
        Player d = player("Dave");
        refused(a, "/team list", plugin.no_team);
        refused(a, "/team leave", plugin.no_team);
        // One and two unknown arguments give the same reply, while three arguments give
        // too_many_args.
        refused(a, "/team foo", plugin.unknown_command);
        refused(a, "/team foo bar", plugin.unknown_command);
        refused(a, "/team a b c", plugin.too_many_args);
        refused(a, "/team invite Zed", plugin.player_not_found);
        refused(a, "/team accept Zed", plugin.player_not_found);
        refused(a, "/team invite Alice", plugin.invite_himself);
        // Accepting from Bob fails because Bob leads no team.
        refused(a, "/team accept Bob", plugin.has_not_team.replace("%player%", "Bob"));
        run("Alice: /team invite Bob", "Alice: /team invite Carol");
        refused(d, "/team accept Alice", plugin.not_invited.replace("%player%", "Alice"));
        run("Bob: /team accept Alice");
        refused(player("Carol"), "/team accept Alice", plugin.team_full);
        // Bob is a member, not the leader, so he cannot invite.
        refused(b, "/team invite Dave", plugin.not_leader);
        refused(b, "/team accept Alice", plugin.already_in_team);
        refused(a, "/team invite Bob", plugin.player_has_team.replace("%player%", "Bob"));
        // Bob already has a team, whoever invites him.
        refused(d, "/team invite Bob", plugin.player_has_team.replace("%player%", "Bob"));
        run("team list");
        // A /team line from the console is refused, and the console log carries the message
        // without colour codes.
        assertTrue(printed("[CONSOLE] " + ChatColor.stripColor(plugin.only_by_player)));
    }
}
