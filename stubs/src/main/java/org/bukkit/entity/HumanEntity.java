// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    GameMode gameMode = GameMode.SURVIVAL;
    private Inventory open;

    public HumanEntity(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** The held item, AIR for an empty hand. */
    public ItemStack getItemInHand() {
        ItemStack item = inventory.getItem(inventory.getHeldItemSlot());
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    /** Fires PlayerGameModeChangeEvent first; a cancelled change does not happen. */
    public void setGameMode(GameMode mode) {
        if (mode != gameMode && !Bukkit.getServer().callEvent(new PlayerGameModeChangeEvent((Player) this, mode)).isCancelled()) {
            gameMode = mode;
        }
    }

    /**
     * Only records the inventory: no InventoryOpenEvent fires and nothing is returned, while
     * Bukkit fires that event and returns an InventoryView.
     */
    public void openInventory(Inventory inventory) {
        open = inventory;
    }

    public Inventory getOpenInventory() {
        return open;
    }
}
