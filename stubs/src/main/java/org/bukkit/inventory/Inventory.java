// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

/** Slots hold null when empty; setting AIR empties a slot. */
public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return items.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    public void clear() {
        java.util.Arrays.fill(items, null);
    }

    /** Each item goes to the first empty slot; what does not fit is returned. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            // New items never merge into similar partial stacks, unlike Bukkit's addItem.
            int slot = java.util.Arrays.asList(items).indexOf(null);
            if (slot < 0) {
                left.put(i, add[i]);
            } else {
                setItem(slot, add[i]);
            }
        }
        return left;
    }

    public HashMap<Integer, ItemStack> removeItem(ItemStack... remove) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < remove.length; i++) {
            int slot = 0;
            // Clears the whole first similar slot whatever the amounts, while Bukkit subtracts the
            // requested amount across stacks.
            while (slot < items.length && !remove[i].isSimilar(items[slot])) {
                slot++;
            }
            if (slot < items.length) {
                items[slot] = null;
            } else {
                left.put(i, remove[i]);
            }
        }
        return left;
    }

    @Override
    public String toString() {
        return title;
    }
}
