/*
 * Manages per-player teams in the team registry held by main, where each team is named after the
 * player who created it and stores player names as entries. Entries beginning with "/" are kept
 * apart from members: they are not counted, cleanTeamInvitations strips them, and getTeamMembers
 * skips them. Lookups scan every team and match names ignoring case.
 */
package me.Renvovo.AutoUHC;

import java.util.ArrayList;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;

public class TeamsManager {
	
	private Main main;
	
	public TeamsManager(Main main) {
		this.main = main;
	}
	
	
	public void createTeam(Player player) {
		Team team = main.teams.registerNewTeam(player.getName());
		team.addEntry(player.getName());
	}
	public void removeTeam(Player player) {
		if (ownTeam(player)) main.teams.getTeam(player.getName()).unregister();
	}
	
	public Set<Team> getTeams() {
		return main.teams.getTeams();
	}
	/**
	 * Keeps the last matching team rather than stopping at the first, and returns null when the
	 * player is on no team.
	 */
	public Team getTeam(Player player) {
		Team playerteam = null;
		for (Team team : main.teams.getTeams()) {
			for (String teamplayers : team.getEntries()) {
				if (player.getName().equalsIgnoreCase(teamplayers)) {
					playerteam = team;
				}
			}
		}
		return playerteam;
	}
	
	public boolean hasTeam(Player player) {
		for (Team team : main.teams.getTeams()) {
			for (String teamplayers : team.getEntries()) {
				if (player.getName().equalsIgnoreCase(teamplayers)) {
					return true;
				}
			}
		}
		return false;
	}
	public boolean ownTeam(Player player) {
		for (Team team : main.teams.getTeams()) {
			if (team.getName().equalsIgnoreCase(player.getName())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The first player must already be on a team, because the result of getTeam is used without a
	 * null check.
	 */
	public void addTeamPlayer(Player team, Player player) {
		getTeam(team).addEntry(player.getName());
	}
	public void removeTeamPlayer(Player team, Player player) {
		getTeam(team).removeEntry(player.getName());
	}
	
	public int countTeamPlayers(Team team) {
		int count = 0;
		for (String entries : team.getEntries()) {
			if (!entries.startsWith("/")) {
				count++;
			}
		}
		return count;
	}
	public void cleanTeamInvitations(Team team) {
		for (String entries : team.getEntries()) {
			if (entries.startsWith("/")) {
				team.removeEntry(entries);
			}
		}
	}
	public ArrayList<String> getTeamMembers(Team team) {	
		ArrayList<String> teammembers = new ArrayList<String>();
		for (String member : team.getEntries()) {
			if (!member.startsWith("/")) {
		    	Player player = Bukkit.getPlayerExact(member);
		    	ChatColor color = ChatColor.GRAY;
		    	// An offline member turns red only during a game and only when listed in
		    	// main.svivos, compared ignoring case; otherwise the member stays gray.
		    	if (player == null) {
		    		if (main.inGame) {
		    			for (String playername : main.svivos) {
		    				if (playername.equalsIgnoreCase(member)) {
		    					color = ChatColor.RED;
		    				}
		    			}
		    		}
		    	} else {
		    		// An online member shows green but turns gray during a game if main.smuertos
		    		// holds the exact name, compared with case.
		    		color = ChatColor.GREEN;
		    		if (main.inGame) {
		    			for (String playername : main.smuertos) {
		    				if (playername.equals(player.getName())) {
		    					color = ChatColor.GRAY;
		    				}
		    			}
		    		}
		    	}
		    	String teammember = "" + color + member;
		    	teammembers.add(teammember);
			}
		}
		// Pads the list up to PlayersPerTeam: with 3 per team and 1 member, two placeholders are
		// added, "NONE" during a game and "Random" otherwise.
		if (countTeamPlayers(team) < main.PlayersPerTeam) {
			for (int i = 0; i < (main.PlayersPerTeam - countTeamPlayers(team)); i++) {
				String teammember = ChatColor.GRAY + "Random";
				if (main.inGame) {
					teammember = ChatColor.GRAY + "NONE";
				}
				teammembers.add(teammember);
			}
		}
		return teammembers;
	}

}
