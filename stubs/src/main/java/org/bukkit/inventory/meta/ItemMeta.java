// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.inventory.meta;

import java.util.Objects;

import org.bukkit.Material;

public class ItemMeta implements Cloneable {
    private String displayName;

    /** The meta an item of this type starts with; null for air. */
    public static ItemMeta forType(Material type) {
        // Only skulls and fireworks get their own meta here, while Bukkit has specific meta for
        // many more materials.
        switch (type) {
            case AIR: return null;
            case SKULL_ITEM: return new SkullMeta();
            case FIREWORK: return new FireworkMeta();
            default: return new ItemMeta();
        }
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public ItemMeta clone() {
        try {
            return (ItemMeta) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(displayName);
    }

    @Override
    public String toString() {
        return displayName == null ? "" : "\"" + displayName + "\"";
    }
}
