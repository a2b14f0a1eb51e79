// Stand-in server (stubs/), not Minecraft: written for this plugin's calls; see README.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Scoreboard {
    final Map<String, Objective> objectives = new LinkedHashMap<>();
    final Map<String, Team> teams = new LinkedHashMap<>();

    public Objective registerNewObjective(String name, String criteria) {
        // Only a duplicate name is refused here; Bukkit 1.8 also rejects a null name or criteria
        // and a name longer than 16 characters.
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        }
        Objective objective = new Objective(this, name, criteria);
        objectives.put(name, objective);
        return objective;
    }

    public Objective getObjective(String name) {
        return objectives.get(name);
    }

    public Objective getObjective(DisplaySlot slot) {
        for (Objective o : objectives.values()) {
            if (o.getDisplaySlot() == slot) {
                return o;
            }
        }
        return null;
    }

    public Set<Objective> getObjectives() {
        return new LinkedHashSet<>(objectives.values());
    }

    /** Every entry with a score on some objective. */
    public Set<String> getEntries() {
        Set<String> entries = new LinkedHashSet<>();
        for (Objective o : objectives.values()) {
            entries.addAll(o.scores.keySet());
        }
        return entries;
    }

    public void resetScores(String entry) {
        for (Objective o : objectives.values()) {
            o.scores.remove(entry);
        }
    }

    public Team registerNewTeam(String name) {
        // Bukkit 1.8 also rejects team names over 16 characters.
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        }
        Team team = new Team(this, name);
        teams.put(name, team);
        return team;
    }

    public Team getTeam(String name) {
        return teams.get(name);
    }

    public Set<Team> getTeams() {
        return new LinkedHashSet<>(teams.values());
    }

    public Team getEntryTeam(String entry) {
        for (Team t : teams.values()) {
            if (t.entries.contains(entry)) {
                return t;
            }
        }
        return null;
    }
}
