// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

/** An entry is in at most one team of a board; prefix and suffix hold 16 characters at most, as in 1.8. */
public class Team {
    private final Scoreboard board;
    private final String name;
    final Set<String> entries = new LinkedHashSet<>();
    private String prefix = "";
    private String suffix = "";

    Team(Scoreboard board, String name) {
        this.board = board;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addEntry(String entry) {
        for (Team t : board.teams.values()) {
            t.entries.remove(entry);
        }
        entries.add(entry);
    }

    public boolean removeEntry(String entry) {
        return entries.remove(entry);
    }

    /** A copy. */
    public Set<String> getEntries() {
        return new LinkedHashSet<>(entries);
    }

    public int getSize() {
        return entries.size();
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        if (prefix.length() > 16) {
            throw new IllegalArgumentException("Prefix '" + prefix + "' is longer than the limit of 16 characters");
        }
        this.prefix = prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        if (suffix.length() > 16) {
            throw new IllegalArgumentException("Suffix '" + suffix + "' is longer than the limit of 16 characters");
        }
        this.suffix = suffix;
    }

    public void unregister() {
        board.teams.remove(name);
    }
}
