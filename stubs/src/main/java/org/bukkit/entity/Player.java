// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

/**
 * An online player. Each login is a new object. What the player is shown is printed as one
 * console line, [NAME] ..., and kept in seen.
 */
public class Player extends HumanEntity implements CommandSender {
    public final List<String> seen = new ArrayList<>();
    protected final Server server;
    private String displayName;
    private String listName;
    private float exp;
    private int foodLevel = 20;
    private boolean allowFlight;
    private boolean flying;
    private Location compassTarget;
    private Scoreboard scoreboard;
    private final Set<String> hidden = new HashSet<>();

    public Player(Server server, String name, Location location) {
        super(name, location);
        this.server = server;
        displayName = name;
        listName = name;
        scoreboard = server.getScoreboardManager().getMainScoreboard();
    }

    /** Takes what a server keeps in its saved player data: place, health, food, game mode and inventory; no events fire. */
    public void loadData(Player from) {
        setLocation(from.getLocation());
        health = from.getHealth();
        foodLevel = from.getFoodLevel();
        gameMode = from.getGameMode();
        for (int i = 0; i < from.getInventory().getSize(); i++) {
            getInventory().setItem(i, from.getInventory().getItem(i));
        }
    }

    public void show(String what) {
        seen.add(what);
        server.print("[" + getName() + "] " + what);
    }

    @Override
    public void sendMessage(String message) {
        if (message != null) {
            show(message);
        }
    }

    @Override
    public boolean isOp() {
        return server.isOp(getName());
    }

    public void setOp(boolean op) {
        server.setOp(getName(), op);
    }

    public void kickPlayer(String message) {
        show(message == null ? "kicked" : "kicked: " + message);
        server.quit(this);
    }

    /** Whether a player of this name is online, so an old object of a player who came back answers true. */
    public boolean isOnline() {
        return server.getPlayerExact(getName()) != null;
    }

    public Player getPlayer() {
        return this;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name == null ? getName() : name;
    }

    public String getPlayerListName() {
        return listName;
    }

    public void setPlayerListName(String name) {
        listName = name == null ? getName() : name;
    }

    public float getExp() {
        return exp;
    }

    public void setExp(float exp) {
        this.exp = exp;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int level) {
        foodLevel = level;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allow) {
        allowFlight = allow;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean value) {
        flying = value;
    }

    /**
     * Hidden players are kept by lower-cased name, so a later login object with the same name
     * stays hidden; CraftBukkit keeps them by UUID.
     */
    public void hidePlayer(Player player) {
        hidden.add(player.getName().toLowerCase());
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player.getName().toLowerCase());
    }

    public Location getCompassTarget() {
        return compassTarget;
    }

    public void setCompassTarget(Location location) {
        compassTarget = location.clone();
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Location, volume and pitch are ignored in this stub; only the sound's name is shown.
        show("sound " + sound);
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard board) {
        scoreboard = board;
    }

    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        server.pluginMessage(this, channel, message);
    }

    @Override
    public void openInventory(Inventory inventory) {
        super.openInventory(inventory);
        show("opens " + inventory.getTitle());
    }

    @Override
    public boolean teleport(Location to) {
        // No PlayerTeleportEvent fires and the teleport never fails in this stub, whereas Bukkit
        // fires that event, and a handler that cancels it makes teleport return false.
        show("teleported to " + to);
        return super.teleport(to);
    }

    @Override
    public void setVelocity(Vector velocity) {
        show("pushed " + velocity);
        super.setVelocity(velocity);
    }

    @Override
    public void takeDamage(double amount, Player by) {
        show("took " + amount + " damage" + (by == null ? "" : " from " + by.getName()));
        super.takeDamage(amount, by);
    }

    /** The death event with the inventory as drops and the death message broadcast; the items drop. */
    @Override
    protected void die() {
        // The inventory is left as it was after the items drop, whereas the real server empties it
        // unless the death event keeps the inventory.
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack item : getInventory().getContents()) {
            if (item != null) {
                drops.add(item);
            }
        }
        String message = getName() + (getKiller() == null ? " died" : " was slain by " + getKiller().getName());
        PlayerDeathEvent event = Bukkit.getServer().callEvent(new PlayerDeathEvent(this, drops, message));
        for (ItemStack item : event.getDrops()) {
            getWorld().dropItem(getLocation(), item);
        }
        if (event.getDeathMessage() != null) {
            server.broadcastMessage(event.getDeathMessage());
        }
    }
}
