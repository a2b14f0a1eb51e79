// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    private int held;

    public PlayerInventory() {
        super(36, "container.inventory");
    }

    public int getHeldItemSlot() {
        return held;
    }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        }
        held = slot;
    }
}
