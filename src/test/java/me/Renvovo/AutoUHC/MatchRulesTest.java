/*
 * Checks the plugin's match rules by firing Bukkit events straight at the test server and reading
 * whether the listener cancelled or changed them, alongside console lines for joins, quits, kills,
 * hits and waits. Most tests begin with lobby or match, which put four players in the lobby and
 * optionally move the clock to the start of the match. The helpers near the top build the expected
 * messages from the player's display name and turn damage, hunger and block events into yes or no
 * answers, and refusals gathers eight such answers in a fixed order that two assertions compare.
 */
package me.Renvovo.AutoUHC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockCanBuildEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent.RegainReason;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.util.Vector;
import org.junit.Test;

/** The rules of Events (J16 to J33), driven by console lines or by the events a server fires. */
public class MatchRulesTest extends ServerTest {
    /** After "wait 2" the match is on at clock 0: #1 Alice and Bob, #2 Carol and Dave. */
    private void match(String... config) throws IOException {
        lobby(config);
        run("wait 2");
    }

    private static String named(String message, Player p) {
        // Messages are matched against the display name, which carries the team prefix and colour,
        // not the bare name.
        return message.replace("%player%", p.getDisplayName());
    }

    private static String chat(String format, Player p, String text) {
        // %player% is filled first, then %message%.
        return named(format, p).replace("%message%", text);
    }

    private boolean hurtRefused(Player p) {
        // A one-point custom damage; true means the listener cancelled it.
        return server.callEvent(new EntityDamageEvent(p, DamageCause.CUSTOM, 1)).isCancelled();
    }

    private boolean hungerRefused(Player p) {
        // A food change to 19; true means hunger is blocked.
        return server.callEvent(new FoodLevelChangeEvent(p, 19)).isCancelled();
    }

    /** Whether breaking and placing the block are refused (both must agree). */
    private boolean refused(Player p, Block b) {
        // Asserting agreement here makes every caller also check that breaking and placing one
        // block follow the same rule.
        boolean broken = server.callEvent(new BlockBreakEvent(b, p)).isCancelled();
        assertEquals(broken, server.callEvent(new BlockPlaceEvent(b, p)).isCancelled());
        return broken;
    }

    /** J16 */
    @Test
    public void preLoginMidMatchIsRefusedUnlessTheNameIsAlive() throws Exception {
        // Eve was never in the match and is turned away with the in-game kick message, while
        // Alice's name is still alive, so her reconnect is let in.
        match("AllowJoinInGame: false");
        run("join Eve", "quit Alice", "join Alice");
        assertNull(player("Eve"));
        assertTrue(printed("[Eve] disconnected: " + ChatColor.stripColor(plugin.ingame_kick_message)));
        assertNotNull(player("Alice"));
    }

    /** J17 */
    @Test
    public void aFullServerKicksAnOnlinePlayerWhoIsNotAlive() throws Exception {
        start("CountDownInSeconds: 1");
        // server.properties is read when the server is built, and start empties the folder first: build it again.
        server.stop();
        // Two slots only: with Alice and Bob playing, Eve is turned away until Bob is dead, after
        // which her join kicks Bob to free his slot.
        Files.write(Paths.get("server.properties"), "max-players=2".getBytes());
        server = new Server(new File("").getAbsoluteFile());
        // The plugin is loaded again into the rebuilt server and kept for the rest of the test.
        plugin = (Main) server.loadPlugin(getClass().getClassLoader());
        run("join Alice", "join Bob", "wait 2", "join Eve");
        assertNull(player("Eve"));
        Player bob = player("Bob");
        run("kill Bob", "join Eve");
        assertTrue(saw(bob, "kicked: "));
        assertNull(player("Bob"));
        assertNotNull(player("Eve"));
    }

    /** J18 */
    @Test
    public void midMatchJoinersSpectateAndAliveNamesComeBack() throws Exception {
        match();
        run("join Eve");
        Player eve = player("Eve");
        // A mid-match joiner becomes a spectator: in the dead list, in adventure mode and flying,
        // hidden from alive players, with a compass in slot 0 and a nether star in slot 8.
        assertTrue(plugin.smuertos.contains("Eve"));
        assertEquals(GameMode.ADVENTURE, eve.getGameMode());
        assertTrue(eve.getAllowFlight() && eve.isFlying());
        assertFalse(player("Bob").canSee(eve));
        assertEquals(Material.COMPASS, eve.getInventory().getItem(0).getType());
        assertEquals(Material.NETHER_STAR, eve.getInventory().getItem(8).getType());
        // No message naming Eve reaches the alive players.
        assertFalse(saw(player("Bob"), "Eve"));

        run("quit Alice", "join Alice");
        Player alice = player("Alice");
        // vivos holds Player objects, so it holds the new session of the reconnected Alice.
        assertTrue(plugin.vivos.contains(alice));
        assertFalse(alice.canSee(eve));
        String prefix = plugin.getTeam(alice).getPrefix();
        // The display name ends in a reset code while the tab list name does not.
        assertEquals(prefix + ChatColor.YELLOW + "Alice" + ChatColor.RESET, alice.getDisplayName());
        assertEquals(prefix + ChatColor.YELLOW + "Alice", alice.getPlayerListName());
        assertTrue(saw(player("Bob"), named(plugin.ingame_join_message, alice)));
    }

    /** J19 */
    @Test
    public void quittersAreOutAfterTheReconnectTimeOrAtOnceAfterPvp() throws Exception {
        match("timeuntilreconnect: 2", "DisablePVPTimeInSeconds: 10");
        Player alice = player("Alice");
        String carolLeft = named(plugin.ingame_leave_message, player("Carol"));
        String carolOut = named(plugin.not_reconnect_in_time, player("Carol"));
        // Bob is back within one second of the two-second window; Carol stays alive by name until
        // the window closes.
        run("quit Carol", "quit Bob", "wait 1", "join Bob");
        assertTrue(saw(alice, carolLeft));
        assertTrue(plugin.svivos.contains("Carol"));
        run("wait 2");
        assertTrue(plugin.smuertos.contains("Carol"));
        assertTrue(saw(alice, carolOut));
        assertTrue(plugin.svivos.contains("Bob"));

        // Quitting in the very second PvP starts is already out.
        while (plugin.tiempo < plugin.PVPTime) {
            server.tick();
        }
        run("quit Dave");
        // From that point a quitter goes straight to the dead list with no reconnect window.
        assertTrue(plugin.smuertos.contains("Dave"));
        assertFalse(plugin.svivos.contains("Dave"));
        run("join Eve");
        String eveLeft = named(plugin.ingame_leave_message, player("Eve"));
        run("quit Eve");
        // Eve joined as a spectator, so her quit is not announced.
        assertFalse(saw(alice, eveLeft));
    }

    /** J18, J19: the reconnected player's old session leaves the alive list, so the team wins once. */
    @Test
    public void aReconnectedPlayersTeamWinsWithOneRewardEach() throws Exception {
        match("RewardCommandsforWinners: [give %player% diamond 5]");
        Player carol = player("Carol");
        // After 20 seconds Alice kills both members of team #2, and 16 more seconds let the end of
        // the match play out.
        run("quit Bob", "join Bob", "wait 20", "kill Carol Alice", "kill Dave Alice", "wait 16");
        assertTrue(saw(carol, "subtitle: " + plugin.winning_team.replace("%team%", plugin.scoreboard_team + " " + ChatColor.RED + "#1")));
        // The reward command is logged with the player name in lower case, and appears once for
        // Bob despite his reconnect.
        assertEquals(1, Collections.frequency(server.console, "CONSOLE issued server command: /give bob diamond 5"));
        assertTrue(printed("CONSOLE issued server command: /give alice diamond 5"));
    }

    /** J20 */
    @Test
    public void damageOnlyBetweenTheOpeningAndTheDeathmatchAndTheEnd() throws Exception {
        // Deathmatch begins at 25 seconds; the waits below take the clock to 0, 21, 25 and 41.
        lobby("StartDeathmatchTimeInSeconds: 25");
        Player alice = player("Alice");
        assertTrue(hurtRefused(alice));
        run("wait 2");
        // Still refused at clock 0, but allowed at 21.
        assertTrue(hurtRefused(alice));
        run("wait 21");
        assertFalse(hurtRefused(alice));
        run("kill Dave");
        // A dead player cannot be hurt.
        assertTrue(hurtRefused(player("Dave")));
        run("wait 4");
        assertTrue(plugin.deathmatch);
        // Refused again at 25, when the deathmatch begins, and allowed 16 seconds later.
        assertTrue(hurtRefused(alice));
        run("wait 16");
        assertFalse(hurtRefused(alice));
        run("kill Carol", "wait 1");
        assertTrue(plugin.endGame);
        // Once the last opponent dies and endGame is set, damage is refused again.
        assertTrue(hurtRefused(alice));
    }

    /** J21 */
    @Test
    public void pvpSparesTeammatesWaitsForPvpTimeAndIgnoresTheDead() throws Exception {
        // PvP opens at 22, so the hits at 21 come before it.
        match("DisablePVPTimeInSeconds: 22");
        Player alice = player("Alice");
        run("wait 21", "hit Alice Bob");
        // Hitting a teammate gives team_pvp_deny without the PvP-disabled message.
        assertTrue(saw(alice, plugin.team_pvp_deny));
        assertFalse(saw(alice, plugin.pvp_disabled));
        run("hit Alice Carol");
        assertTrue(saw(alice, plugin.pvp_disabled));
        // Neither hit landed: both targets keep their 20 health.
        assertEquals(40, player("Bob").getHealth() + player("Carol").getHealth(), 0);
        run("wait 2", "hit Alice Carol");
        // At 23 the hit lands and Carol loses one point.
        assertEquals(19, player("Carol").getHealth(), 0);
        run("kill Dave", "hit Dave Alice", "hit Alice Dave");
        // The dead Dave neither deals nor takes damage.
        assertEquals(40, alice.getHealth() + player("Dave").getHealth(), 0);
    }

    /** J22 */
    @Test
    public void deathMakesASpectatorAndAKillDropsTheHead() throws Exception {
        match();
        Player carol = player("Carol");
        carol.getInventory().addItem(new ItemStack(Material.DIAMOND));
        carol.setFoodLevel(5);
        run("kill Carol Alice");
        // Death restores health and food and empties the inventory before the player becomes a
        // spectator.
        assertEquals(20, carol.getHealth(), 0);
        assertEquals(20, carol.getFoodLevel());
        assertNull(carol.getInventory().getItem(0));
        assertEquals(GameMode.ADVENTURE, carol.getGameMode());
        assertTrue(plugin.smuertos.contains("Carol") && !plugin.svivos.contains("Carol"));
        // The other players hear thunder on a death.
        assertTrue(saw(player("Bob"), "sound AMBIENCE_THUNDER"));
        List<ItemStack> drops = carol.getWorld().droppedItems;
        ItemStack head = drops.stream().filter(item -> item.getType() == Material.SKULL_ITEM).findFirst().get();
        // Durability 3 is the player-head variant of the skull item, owned by the victim and named
        // from the config.
        assertEquals(3, head.getDurability());
        assertEquals("Carol", ((SkullMeta) head.getItemMeta()).getOwner());
        assertEquals(plugin.dropped_head_on_death_name.replace("%player%", "Carol"), head.getItemMeta().getDisplayName());
        run("kill Dave");
        // Dave died without a killer, so no second head drops.
        assertEquals(1, drops.stream().filter(item -> item.getType() == Material.SKULL_ITEM).count());

        // A fresh match with spectating off kicks the dead player with the death message.
        match("SpectateAfterDeath: false");
        Player bob = player("Bob");
        run("kill Bob");
        assertTrue(saw(bob, "kicked: " + plugin.death_message));
        assertNull(player("Bob"));
    }

    /** J23 */
    @Test
    public void adventureModeHidesTheSpectatorAndGivesItsItemsTwoTicksLater() throws Exception {
        match();
        run("kill Carol", "kill Dave");
        Player alice = player("Alice");
        Player dave = player("Dave");
        // Dave is hidden from alive players, cannot see the fellow dead Carol, yet still sees
        // Alice.
        assertTrue(saw(dave, "action bar: " + plugin.spectator_message));
        assertFalse(alice.canSee(dave));
        assertFalse(dave.canSee(player("Carol")));
        assertTrue(dave.canSee(alice));
        // The spectator items are not given at once; 0.1 seconds later flight and the compass and
        // leave item are in place.
        assertNull(dave.getInventory().getItem(0));
        run("wait 0.1");
        assertTrue(dave.getAllowFlight() && dave.isFlying());
        assertEquals(plugin.spectate_compass_title, dave.getInventory().getItem(0).getItemMeta().getDisplayName());
        assertEquals(Material.COMPASS, dave.getInventory().getItem(0).getType());
        assertEquals(plugin.leave_game_item_name, dave.getInventory().getItem(8).getItemMeta().getDisplayName());

        // A player switched out of adventure mode loses flight and is visible again after 0.1
        // seconds.
        alice.setGameMode(GameMode.CREATIVE);
        run("wait 0.1");
        assertFalse(alice.getAllowFlight());
        assertTrue(player("Bob").canSee(alice));
    }

    /** Whether each interaction, drop, pickup, exp, hunger, mob targeting, block change and inventory click of the player is refused. */
    private List<Boolean> refusals(Player p) {
        ItemStack item = new ItemStack(Material.DIRT);
        // Experience counts as refused when the listener sets the amount to zero rather than
        // cancelling.
        PlayerExpChangeEvent exp = server.callEvent(new PlayerExpChangeEvent(p, 5));
        // The order is interact, drop, pickup, exp, hunger, mob targeting, block change and
        // inventory click; the lists at the assertions follow it.
        return Arrays.asList(server.callEvent(new PlayerInteractEvent(p, item)).isCancelled(),
                server.callEvent(new PlayerDropItemEvent(p, item)).isCancelled(),
                server.callEvent(new PlayerPickupItemEvent(p, item)).isCancelled(),
                exp.getAmount() == 0, hungerRefused(p),
                server.callEvent(new EntityTargetEvent(new Ghast(p.getLocation()), p)).isCancelled(),
                refused(p, p.getLocation().getBlock()),
                server.callEvent(new InventoryClickEvent(p, p.getInventory(), 0)).isCancelled());
    }

    /** J24 */
    @Test
    public void theSpectatorMenuTeleportsTheStarLeavesAndTheDeadChangeNothing() throws Exception {
        // With NoHungerUntilPVP off, the alive player's hunger is not refused before PvP, so every
        // entry for Alice can be false.
        match("NoHungerUntilPVP: false");
        run("kill Dave", "wait 0.1", "use Dave");
        Player dave = player("Dave");
        Inventory menu = dave.getOpenInventory();
        // The compass menu is a 54-slot inventory with one head per other player, the dead Carol
        // included.
        assertEquals(54, menu.getSize());
        assertEquals(plugin.spectate_compass_title, menu.getTitle());
        List<String> heads = new ArrayList<>();
        for (ItemStack head : menu.getContents()) {
            if (head != null) {
                heads.add(head.getItemMeta().getDisplayName());
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("Alice", "Bob", "Carol")), new HashSet<>(heads));
        // Clicking a head's slot teleports the spectator to that player.
        run("click Dave " + heads.indexOf("Alice"));
        assertEquals(player("Alice").getLocation().toString(), dave.getLocation().toString());

        assertEquals(Arrays.asList(true, true, true, true, true, true, true, true), refusals(dave));
        assertEquals(Arrays.asList(false, false, false, false, false, false, false, false), refusals(player("Alice")));

        // Using the item in slot 8 kicks the spectator.
        run("hold Dave 8", "use Dave");
        assertTrue(saw(dave, "kicked"));
        assertNull(player("Dave"));
    }

    /** J25 */
    @Test
    public void naturalRegenerationIsCancelled() throws Exception {
        match();
        Player alice = player("Alice");
        assertTrue(server.callEvent(new EntityRegainHealthEvent(alice, RegainReason.SATIATED)).isCancelled());
        assertTrue(server.callEvent(new EntityRegainHealthEvent(alice, RegainReason.REGEN)).isCancelled());
        // Only satiated and regen healing are cancelled; eating still heals.
        assertFalse(server.callEvent(new EntityRegainHealthEvent(alice, RegainReason.EATING)).isCancelled());
    }

    private boolean blastBreaks(String world) {
        World w = Bukkit.getWorld(world);
        // One block at 0,63,0; the listener empties the list to spare blocks, so a non-empty list
        // means the blast would break it.
        List<Block> blocks = new ArrayList<>(Arrays.asList(w.getBlockAt(0, 63, 0)));
        server.callEvent(new EntityExplodeEvent(new Ghast(w.getSpawnLocation()), blocks));
        return !blocks.isEmpty();
    }

    /** J26 */
    @Test
    public void blocksStayInTheLobbyDeathmatchAndNetherObsidianAndNearSpectators() throws Exception {
        lobby();
        Player alice = player("Alice");
        Block lobbyBlock = alice.getLocation().getBlock();
        // In the lobby a non-op cannot change blocks, while an op can.
        assertTrue(refused(alice, lobbyBlock));
        run("op Alice");
        assertFalse(refused(alice, lobbyBlock));
        World nether = Bukkit.getWorld("world_nether");
        Block obsidian = nether.getBlockAt(0, 64, 0);
        obsidian.setType(Material.OBSIDIAN);
        // Obsidian at y 64 in the nether is refused even for an op, while a nether block at y 10
        // is not.
        assertTrue(refused(alice, obsidian));
        assertFalse(refused(alice, nether.getBlockAt(0, 10, 0)));
        alice.teleport(Bukkit.getWorld("deathmatch").getSpawnLocation());
        // The deathmatch world is refused even for an op.
        assertTrue(refused(alice, alice.getLocation().getBlock()));
        // Blasts spare the lobby and deathmatch worlds and break blocks in the match world.
        assertFalse(blastBreaks("lobby") || blastBreaks("deathmatch"));
        assertTrue(blastBreaks("world"));

        run("wait 2", "kill Bob");
        Location bob = player("Bob").getLocation();
        World world = bob.getWorld();
        // Both events start as not buildable; the block one from the dead Bob is made buildable,
        // the one nine away is left as it was.
        BlockCanBuildEvent near = new BlockCanBuildEvent(world.getBlockAt(bob.getBlockX() + 1, bob.getBlockY(), bob.getBlockZ()), false);
        BlockCanBuildEvent far = new BlockCanBuildEvent(world.getBlockAt(bob.getBlockX() + 9, bob.getBlockY(), bob.getBlockZ()), false);
        assertTrue(server.callEvent(near).isBuildable());
        assertFalse(server.callEvent(far).isBuildable());
    }

    /** J27 */
    @Test
    public void chatIsOffInTheLobbyAndAtTheStartThenByTeamAndAmongTheDead() throws Exception {
        lobby("EnableChatInLobby: false");
        Player alice = player("Alice");
        Player bob = player("Bob");
        Player carol = player("Carol");
        run("Alice: hello");
        // With lobby chat off the speaker is told, and at clock 0 chat is still refused.
        assertTrue(saw(alice, plugin.chat_disabled_inlobby));
        run("wait 2", "Alice: go");
        assertTrue(saw(alice, plugin.chat_disabled_starting_game));
        assertFalse(printed("[Chat]"));

        // At clock 10 plain chat goes to the team only, while a leading @ sends it to everyone
        // without the @.
        run("wait 10", "Alice: to my team", "Alice: @to all");
        assertTrue(saw(bob, chat(plugin.chatFormatTeam, alice, "to my team")));
        assertFalse(saw(carol, "to my team"));
        assertTrue(saw(carol, chat(plugin.chatFormat, alice, "to all")));

        run("kill Dave", "Dave: boo");
        // The dead chat among themselves with the dead format, which alive players do not get.
        assertTrue(saw(player("Dave"), chat(plugin.chatFormatDead, player("Dave"), "boo")));
        assertFalse(saw(carol, "boo"));
    }

    /** J28 */
    @Test
    public void commandsOfNonOpsAreBlockedInAMatchSaveTeam() throws Exception {
        lobby();
        Player alice = player("Alice");
        run("Alice: /help");
        // Commands are free in the lobby.
        assertFalse(saw(alice, plugin.commands_disabled));
        run("wait 2", "op Carol", "Alice: /help", "Bob: /team list", "Carol: /help");
        // In a match a non-op's command is blocked, /team still works, and an op is not blocked.
        assertTrue(saw(alice, plugin.commands_disabled));
        assertTrue(saw(player("Bob"), plugin.team_list));
        assertFalse(saw(player("Bob"), plugin.commands_disabled));
        assertFalse(saw(player("Carol"), plugin.commands_disabled));
    }

    /** J29 */
    @Test
    public void noHungerInTheLobbyNorBeforePvp() throws Exception {
        lobby("NoHungerUntilPVP: false");
        // Hunger is refused in the lobby whatever the setting; with it off, hunger runs from clock
        // 0.
        assertTrue(hungerRefused(player("Alice")));
        run("wait 2");
        assertFalse(hungerRefused(player("Alice")));

        match("DisablePVPTimeInSeconds: 3");
        // With the default setting, hunger stays off until PvP opens at 3.
        assertTrue(hungerRefused(player("Alice")));
        run("wait 4");
        assertFalse(hungerRefused(player("Alice")));
    }

    /** J30 */
    @Test
    public void arrowsPassThroughSpectators() throws Exception {
        match();
        run("kill Dave");
        Player alice = player("Alice");
        Player dave = player("Dave");
        Player carol = player("Carol");
        List<Entity> entities = alice.getWorld().entities;
        Arrow arrow = alice.launchProjectile(Arrow.class);
        arrow.setVelocity(new Vector(0, 0, 3));
        String carolAt = carol.getLocation().toString();
        server.callEvent(new EntityDamageByEntityEvent(arrow, carol, DamageCause.PROJECTILE, 2));
        assertEquals(carolAt, carol.getLocation().toString());
        // Hitting the alive Carol neither moves her nor adds an entity.
        assertEquals(Arrays.asList(arrow), entities);

        double y = dave.getLocation().getY();
        // An arrow into a spectator is cancelled, the spectator is lifted 2 blocks, and the arrow
        // is replaced by a new non-bouncing one from the same shooter with the same velocity.
        assertTrue(server.callEvent(new EntityDamageByEntityEvent(arrow, dave, DamageCause.PROJECTILE, 2)).isCancelled());
        assertEquals(y + 2, dave.getLocation().getY(), 0);
        assertEquals(1, entities.size());
        Arrow next = (Arrow) entities.get(0);
        assertTrue(next != arrow && next.getShooter() == alice && !next.doesBounce());
        assertEquals("0.0,0.0,3.0", next.getVelocity().toString());
    }

    private ItemStack craft(ItemStack result) {
        CraftingInventory grid = new CraftingInventory(result);
        // The listener may replace the grid's result; AIR means the craft is blocked.
        server.callEvent(new PrepareItemCraftEvent(grid, new ShapedRecipe(result)));
        return grid.getResult();
    }

    /** J31 */
    @Test
    public void theEnchantedAppleIsBannedAndTheUhcRecipesAreAdded() throws Exception {
        start("HeadGoldenAppleAmountOnCraft: 3");
        // A golden apple of data 1 is blanked to AIR, while the plain golden apple passes.
        assertEquals(Material.AIR, craft(new ItemStack(Material.GOLDEN_APPLE, 1, (short) 1)).getType());
        assertEquals(Material.GOLDEN_APPLE, craft(new ItemStack(Material.GOLDEN_APPLE)).getType());
        // The three recipes are read by index, so they must be registered in this order.
        ShapedRecipe skull = (ShapedRecipe) server.recipes.get(0);
        ShapedRecipe head = (ShapedRecipe) server.recipes.get(1);
        ShapelessRecipe melon = (ShapelessRecipe) server.recipes.get(2);
        assertEquals("GOLDEN_APPLE x1 AAA,ABA,AAA {A=GOLD_INGOT x1, B=SKULL_ITEM x1}",
                skull.getResult() + " " + String.join(",", skull.getShape()) + " " + skull.getIngredientMap());
        // The head recipe needs a skull of data 3 and yields the configured count of apples, 3
        // here, under the configured name.
        assertEquals("GOLDEN_APPLE x3 \"" + plugin.head_craft_golden_apple_name + "\" SSS,SDS,SSS {S=GOLD_INGOT x1, D=SKULL_ITEM:3 x1}",
                head.getResult() + " " + String.join(",", head.getShape()) + " " + head.getIngredientMap());
        assertEquals(Material.SPECKLED_MELON, melon.getResult().getType());
        assertEquals("[GOLD_BLOCK x1, MELON x1]", melon.getIngredientList().toString());
        assertEquals(Material.SPECKLED_MELON, craft(melon.getResult()).getType());
        ItemStack glistering = new ItemStack(Material.SPECKLED_MELON);
        ItemMeta meta = glistering.getItemMeta();
        // A name read from an item is its own String object, not the literal.
        meta.setDisplayName(new String("Glistering Melon"));
        glistering.setItemMeta(meta);
        // A speckled melon carrying this display name is blanked, while the recipe's own result at
        // the line above passed.
        assertEquals(Material.AIR, craft(glistering).getType());
    }

    /** J32 */
    @Test
    public void theMotdShowsLobbyStartingAndInProgress() throws Exception {
        start("CountDownInSeconds: 1");
        // One player gives the lobby MOTD, two give the starting one, and after the match starts
        // the in-progress one.
        run("join Alice", "ping", "join Bob", "ping", "wait 2", "ping");
        List<String> motds = new ArrayList<>();
        for (String line : server.console) {
            if (line.startsWith("[Ping] MOTD: ")) {
                // substring(13) strips the 13-character ping prefix.
                motds.add(line.substring(13));
            }
        }
        assertEquals(Arrays.asList(ChatColor.stripColor(plugin.server_motd_inlobby), ChatColor.stripColor(plugin.server_motd_starting),
                ChatColor.stripColor(plugin.server_motd_inprogress)), motds);
    }

    /** J33 */
    @Test
    public void aGhastDropsAGoldIngotInPlaceOfItsSecondDrop() throws Exception {
        start();
        run("join Alice");
        Player alice = player("Alice");
        List<ItemStack> drops = new ArrayList<>(Arrays.asList(new ItemStack(Material.DIAMOND), new ItemStack(Material.DIRT)));
        server.callEvent(new EntityDeathEvent(new Ghast(alice.getLocation()), drops));
        // Only the second of two drops is swapped for a gold ingot.
        assertEquals(Arrays.asList(new ItemStack(Material.DIAMOND), new ItemStack(Material.GOLD_INGOT)), drops);
        List<ItemStack> one = new ArrayList<>(Arrays.asList(new ItemStack(Material.DIAMOND)));
        server.callEvent(new EntityDeathEvent(new Ghast(alice.getLocation()), one));
        assertEquals(Arrays.asList(new ItemStack(Material.DIAMOND)), one);
        // With a single drop the list is left as it is and no listener error is logged.
        assertFalse(printed("Could not pass event"));

        alice.getInventory().addItem(new ItemStack(Material.DIAMOND), new ItemStack(Material.DIRT));
        run("kill Alice");
        // A player's death drops are not changed by this rule.
        assertEquals(Arrays.asList(new ItemStack(Material.DIAMOND), new ItemStack(Material.DIRT)), alice.getWorld().droppedItems);
    }
}
