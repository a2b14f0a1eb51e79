// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

/** One objective per display slot of a board: taking a slot frees it on the others. */
public class Objective {
    private final Scoreboard board;
    private final String name;
    private final String criteria;
    private String displayName;
    private DisplaySlot slot;
    final Map<String, Integer> scores = new LinkedHashMap<>();

    Objective(Scoreboard board, String name, String criteria) {
        this.board = board;
        this.name = name;
        this.criteria = criteria;
        displayName = name;
    }

    public String getName() {
        return name;
    }

    public String getCriteria() {
        return criteria;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public DisplaySlot getDisplaySlot() {
        return slot;
    }

    public void setDisplaySlot(DisplaySlot slot) {
        for (Objective o : board.objectives.values()) {
            if (o.slot == slot) {
                o.slot = null;
            }
        }
        this.slot = slot;
    }

    public Score getScore(String entry) {
        return new Score(this, entry);
    }
}
