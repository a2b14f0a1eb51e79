// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.inventory;

public abstract class Recipe {
    private final ItemStack result;

    protected Recipe(ItemStack result) {
        this.result = result.clone();
    }

    public ItemStack getResult() {
        return result.clone();
    }
}
