// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit;

public final class Color {
    public static final Color WHITE = new Color("WHITE"), RED = new Color("RED"), YELLOW = new Color("YELLOW"),
            LIME = new Color("LIME"), GREEN = new Color("GREEN"), AQUA = new Color("AQUA"), BLUE = new Color("BLUE"),
            FUCHSIA = new Color("FUCHSIA"), PURPLE = new Color("PURPLE"), ORANGE = new Color("ORANGE");
    private final String name;

    private Color(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
