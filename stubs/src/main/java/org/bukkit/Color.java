// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit;

public final class Color {
    public static final Color WHITE = new Color("WHITE", 0xFFFFFF), SILVER = new Color("SILVER", 0xC0C0C0),
            GRAY = new Color("GRAY", 0x808080), BLACK = new Color("BLACK", 0), RED = new Color("RED", 0xFF0000),
            MAROON = new Color("MAROON", 0x800000), YELLOW = new Color("YELLOW", 0xFFFF00), OLIVE = new Color("OLIVE", 0x808000),
            LIME = new Color("LIME", 0x00FF00), GREEN = new Color("GREEN", 0x008000), AQUA = new Color("AQUA", 0x00FFFF),
            TEAL = new Color("TEAL", 0x008080), BLUE = new Color("BLUE", 0x0000FF), NAVY = new Color("NAVY", 0x000080),
            FUCHSIA = new Color("FUCHSIA", 0xFF00FF), PURPLE = new Color("PURPLE", 0x800080), ORANGE = new Color("ORANGE", 0xFFA500);
    private final String name;
    private final int rgb;

    private Color(String name, int rgb) {
        this.name = name;
        this.rgb = rgb;
    }

    public int asRGB() {
        return rgb;
    }

    @Override
    public String toString() {
        return name;
    }
}
