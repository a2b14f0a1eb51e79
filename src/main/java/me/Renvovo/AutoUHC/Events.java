package me.Renvovo.AutoUHC;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockCanBuildEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Team;
import org.bukkit.util.Vector;

/**
 * Game rules for the match. A player's state is kept in Main in two forms: vivos/muertos hold
 * Player objects and svivos/smuertos hold names. Membership by name is what lets a reconnecting
 * player be recognised, so both forms are changed together throughout.
 */
public class Events implements Listener {
	private Main main;

	public Events(Main main) {
		this.main = main;
	}

	int scoreboards=0;

	@EventHandler
	public void onPlayerLogin(AsyncPlayerPreLoginEvent event) {
		// Only runs mid-game while joining is closed. Names still in svivos pass, so alive players
		// can reconnect.
		if((main.inGame)&&(!main.AllowJoinInGame)){
			if((!main.AllowJoinInGame)||(main.endGame) ){
			if(!main.svivos.contains(event.getName())){
			event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_BANNED, 
					main.ingame_kick_message);
			 }
			} 
		}
	}

	@EventHandler
	public void onLogin(PlayerLoginEvent event) {
		// When the server is full, the last online player in iteration order whose name is not in
		// svivos is kicked. The login is only allowed if someone was kicked. In the lobby, with no
		// names in svivos, any online player can be picked.
		if (event.getResult().equals(PlayerLoginEvent.Result.KICK_FULL)) { //if server is full
            Player PlayerToKick = null;
            for (Player online : Bukkit.getOnlinePlayers()) { //get a online player
                if (!main.svivos.contains(online.getName())) {//check if player is not alive
                	PlayerToKick = online;}}
            if (PlayerToKick != null) {
            PlayerToKick.kickPlayer(ChatColor.RED +"You were kicked to leave space for alive players.");
            event.setResult(PlayerLoginEvent.Result.ALLOWED); //Allowing Player
            }
        }
	}

@SuppressWarnings("deprecation")
@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player p = event.getPlayer();
		if (((main.inGame))) {
			// A mid-game joiner who was never alive is recorded as dead in both lists, so every
			// dead-player rule below applies to them.
			if(!main.svivos.contains(p.getName())){
			main.muertos.add(p);
			main.smuertos.add(p.getName());
			main.vivos.remove(p);
			main.svivos.remove(p.getName());
			
		}
	}
		//If an alive player rejoined the game
				if(main.svivos.contains(p.getName())){
					// Removing and re-adding replaces the entry with this session's Player object.
					// Dead players stay invisible to the returning player.
					if(main.inGame){
					main.vivos.removeIf(viejo -> viejo.getName().equals(p.getName()));
					main.vivos.add(p);
					for(String playername : main.smuertos){Player muerto=Bukkit.getPlayerExact(playername);
					if(muerto!=null){p.hidePlayer(muerto);}
						}} 
					}
			
			if(!main.inGame){
				//Teleport player to lobby
				World lobbyworld = Bukkit.getWorld(main.getConfig().getString("lobbyworld")); //init world in config.yml
				Location lobby = lobbyworld.getSpawnLocation(); //find the spawn location for the world
				p.teleport(lobby); //the player teleport to spawn
				//Clear players inventory
				p.getInventory().clear();
				//Setting players health to 20
				p.setHealth(20);
				//Setting players XP to 0
				p.setExp(0);
				//Setting players hunger to 20
				p.setFoodLevel(20);
				//Prepare and set custom join message
				event.setJoinMessage(main.join_message
						.replaceAll("%player%", event.getPlayer().getDisplayName())
						.replaceAll("%players%", "" + Bukkit.getOnlinePlayers().length)
						.replaceAll("%maxplayers%", "" + Bukkit.getServer().getMaxPlayers()));
				
				//If player joined and minplayers is not reached
				if(Bukkit.getOnlinePlayers().length<main.minplayers){
					//Creating and sending a global actionbar
					BountifulAPI.sendGlobalActionBar(main.need_players
							.replaceAll("%players%", ""+main.minplayers));}
					
					//Creating and sending a lobbywatingplayersubtitle
					if(main.PlayersPerTeam!=1){
					// The subtitle is only sent when teams hold more than one player.
					BountifulAPI.sendTitle(p, 5, 200, 5, "",
							main.on_join_lobby_subtitle);}
				}
				
				//If a player join and players can join the game
				if((main.inGame)&&(main.AllowJoinInGame)){
					//If the PVP Time has passed or the player is dead
					if((main.tiempo>main.PVPTime)||(main.muertos.contains(p))){
						//Don't show join message
						event.setJoinMessage(null);
						//Set GameMode to ADVENTURE
						p.setGameMode(GameMode.ADVENTURE);
						//Set flying capacity
						p.setAllowFlight(true);
						p.setFlying(true);
						p.setHealth(20);
						p.setFoodLevel(20);
						//Iterating for hide all players from spectator 
                        for (Player players : Bukkit.getOnlinePlayers()) {
                        	// Everyone loses sight of the spectator, and the spectator sees only
                        	// players still in vivos.
                        	players.hidePlayer(p);//hide from online players
                        	if(!main.vivos.contains(players)){
    							p.hidePlayer(players); //hide the player
    							
    							} 
                        	
                        }
                        // Slots 0 and 8 are emptied first and then given the compass and nether
                        // star. onPlayerInteract relies on these two materials.
                        ItemStack aire=new ItemStack(Material.AIR);
                        
                        p.getInventory().setItem(0, aire);
                        p.getInventory().setItem(8, aire);
                        
                        //Range item (Alive players)
                        ItemStack compass = new ItemStack(Material.COMPASS);
                        ItemMeta meta = compass.getItemMeta();
                        meta.setDisplayName(main.spectate_compass_title);
                        compass.setItemMeta(meta);
                        p.getInventory().setItem(0, compass);
                        //Disconect Item
                        ItemStack salir = new ItemStack(Material.NETHER_STAR);
                        ItemMeta metasalir = salir.getItemMeta();
                        metasalir.setDisplayName(main.leave_game_item_name);
                        salir.setItemMeta(metasalir);
                        p.getInventory().setItem(8, salir);
				
					}
				}
				
				//create the ScoreBoard to join player
				if(p.getScoreboard().getObjectives().isEmpty()) {
		            main.create(p);
		        }
				// Set Team prefix to player display name and playerlistname if the player has a team and the game started
				if ((main.inGame)&&(main.hasTeam(p))) {
					Team team = main.getTeam(p);
					p.setDisplayName(team.getPrefix() + ChatColor.YELLOW + p.getDisplayName() + ChatColor.RESET);
					String playerlist = p.getName();
					String prefix = ChatColor.stripColor(team.getPrefix());
					// Example: a prefix that strips to 3 characters allows names up to 12
					// characters, and longer names are cut to their first 13. A stripped prefix of
					// 16 or more characters would give substring a negative end.
					if (playerlist.length() > 16 - (prefix.length() + 1)) {
						playerlist = playerlist.substring(0, (16 - prefix.length()));}
					p.setPlayerListName(team.getPrefix() + ChatColor.YELLOW + playerlist);
				}
				//Auto processed message if a new player joined to game in progress
				if((!main.muertos.contains(p))&&((main.inGame)&&(main.tiempo<main.PVPTime))){
					//Prepare and set custom join message
					event.setJoinMessage(main.ingame_join_message.replaceAll("%player%", event.getPlayer().getDisplayName()));
	
				}
	}
	
@EventHandler
	public void onPlayerLeave(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		//If game has inited
		if(main.listos){
			//Dont show message if player is eliminated
			if(!main.muertos.contains(p)){
			//Prepare and set custom quit message
			e.setQuitMessage(main.ingame_leave_message.
					replaceAll("%player%", e.getPlayer().getDisplayName()));
			//Else turn quitmessage as null
			}else{
				e.setQuitMessage(null);
			}
			
			
			//If was in game and noreconnect settings is activated then player is eliminated for leaving
			if((main.vivos.contains(p))&&((main.tiempo>=main.PVPTime)||(!main.allowreconnect))){
			    //Remove player from alive players
				main.vivos.remove(p);
				main.vivos.remove(p);
				main.vivos.remove(p);
				main.vivos.remove(p);
				main.vivos.remove(p);
				main.svivos.remove(p.getName());
				main.svivos.remove(p.getName());
				main.svivos.remove(p.getName());
				main.svivos.remove(p.getName());
				main.svivos.remove(p.getName());
				
					main.muertos.add(p);
					main.smuertos.add(p.getName());
				}
			
			// Dead players leave with every slot set to air.
			if(main.muertos.contains(p)){
				ItemStack aire=new ItemStack(Material.AIR);
				Inventory jugadorinv=p.getInventory();
				for(int i=0;i<jugadorinv.getSize();i++){jugadorinv.setItem(i, aire);}
				
			}
		
		}else{
			e.setQuitMessage(main.leave_message
					.replaceAll("%player%", e.getPlayer().getDisplayName())
					.replaceAll("%players%", ""+(Bukkit.getOnlinePlayers().length-1))
					.replaceAll("%maxplayers%", "" + Bukkit.getServer().getMaxPlayers()));
			// Leave the player from his team
			main.leaveTeam(p);
			// Fires only on the quit that crosses the threshold. Example: with minplayers 8 it
			// fires when 8 were online and 7 remain.
			if((Bukkit.getOnlinePlayers().length-1)==(main.minplayers-1)){
				if(!main.inGame){
					Bukkit.broadcastMessage(main.countdown_stopped.replaceAll("%players%", ""+main.minplayers));}
	        }
		}
		
		//If an alive player leaves before PVP time and reconnecting is allowed
		if((main.vivos.contains(p))&&(main.listos)&&((main.tiempo<main.PVPTime))&&(main.allowreconnect)){
			//Creating bukkitRunnable
			new BukkitRunnable() {
				// Counts seconds offline, one per run.
				int desconectado=0;
				// cancel() only stops future runs. The current run still reaches the elimination
				// check below, so reaching PVP time on that same tick still eliminates the player.
				public void run() {
					//If player is offline
					if((p.isOnline()==false)&&(main.inGame)){
						//Add to disconected time
						desconectado++;
					}else{
						//else cancel the runnable
						cancel();
					}
					//If player has to be eliminated for TimeUntilReconnect runs out or PVP time started
					if((desconectado==main.timeuntilreconnect)||(main.tiempo>=main.PVPTime)){
						//and game has not ended
						if(!main.endGame){
						//Remove player from alive players
						main.vivos.remove(p);
						main.svivos.remove(p.getName());

						main.vivos.remove(p);
						main.svivos.remove(p.getName());	

						main.vivos.remove(p);
						main.svivos.remove(p.getName());	
						//Adding player to dead players
						main.muertos.add(p);
						main.smuertos.add(p.getName());	
		            	//processed death message when a dead player has not reconnected in desire time
						Bukkit.broadcastMessage(main.not_reconnect_in_time
						.replaceAll("%player%", p.getDisplayName()));
						cancel();
					}}}


		}.runTaskTimer(main,
					//repeating every second
					1 * 20, 1 * 20);}
		
		
		}

	/**
	 * HIGHEST priority, so these cancellations are decided after NORMAL handlers. Each check only
	 * ever cancels and never reverses an earlier one.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onEntityDamageEvent(EntityDamageEvent e) {
		//If damaged is not a player then exit
		if (!(e.getEntity() instanceof Player)) {return;}
		//If game has ended then cancel all damage
	    if(main.endGame) {e.setCancelled(true);}
	    //If time is between -10 and 20 seconds then cancel all damage.
		//This prevent pvp at WorldSpawn and PVP with no team
	    if((main.tiempo<(20))&&(main.tiempo>-10)){e.setCancelled(true);}
	    
	    //Prevent players damage when deathmatch is running out
	    if(main.deathmatch && main.tiempo>=main.StartDeathmatchTimeInSeconds && main.tiempodeathmatch >= main.getConfig().getInt("DeathmatchDurationTimeInSeconds")-15){
	    	e.setCancelled(true);
		}
	    
		//If is in lobby cancel all damage
		if((!main.inGame)){e.setCancelled(true);}
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) {
		//get the dead player
		Player player = event.getEntity();
		// Health, food and inventory are reset before the switch to ADVENTURE. The gamemode
		// handler then gives the spectator items.
		player.setHealth(20);
		player.setFoodLevel(20);
		player.setPlayerListName(player.getName());
		Inventory inv=player.getInventory();
		inv.clear();
		//set game mode to adventure
		player.setGameMode(GameMode.ADVENTURE);
		//If game is running
		if(main.inGame) {
        //Play Global Sound
		main.playGlobalSound(Sound.AMBIENCE_THUNDER, 3, 1);
		//Remove player fro  alive players
        main.vivos.remove(player);
        main.svivos.remove(player.getName());	
        
        main.vivos.remove(player);
        main.svivos.remove(player.getName());

        main.vivos.remove(player);
        main.svivos.remove(player.getName());
        //add player to dead players
        main.muertos.add(player);
        main.smuertos.add(player.getName());
        
        //if have not to spectate
        if(!main.SpectateAfterDeath){
            //If the server has to kick players to send to a hub server
        	if(main.kickplayerstosever){
        		//Kick player to server
        		main.doKick(player);
        	}else{
        		//Just kick the player with the death message
        		player.kickPlayer(main.death_message);
        	}
        }}
	
		}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPVPDamage(EntityDamageByEntityEvent d) {
		// Stops a teammate hit before PVP time from also getting the pvp_disabled message.
		boolean mismoequipo=false;
		//if a dead player is damaged then cancel
		if((d.getEntity() instanceof Player) && main.muertos.contains(d.getEntity())){
	            d.setCancelled(true);
	        }
		//if a dead player damages anything then cancel
		if((d.getDamager() instanceof Player) && main.muertos.contains(d.getDamager())){
            d.setCancelled(true);
        }
		//If damager is player and entity is player then that's PVP
		if ((d.getDamager() instanceof Player) && (d.getEntity() instanceof Player)) {
			Player damager = (Player) d.getDamager();
			Player entity = (Player) d.getEntity();
			//if are in the same team then pvp is denied
			if (main.sonEquipo(entity, damager)) {
				d.setCancelled(true);
				damager.sendMessage(main.team_pvp_deny);
				mismoequipo=true;}
			//If PVP time has not come yet then pvp is denied
			if(main.tiempo<main.PVPTime){
				//Except if are in the same team 
				if(!mismoequipo){
				d.setCancelled(true);
				damager.sendMessage(main.pvp_disabled);}}
		}
	}	
	
	@EventHandler
	public void onPlayerRegainHealth(EntityRegainHealthEvent event) {
		//No natural health regeneration, players only regain health by other means like golden apples
	    if(event.getRegainReason() == EntityRegainHealthEvent.RegainReason.SATIATED ||
	       event.getRegainReason() == EntityRegainHealthEvent.RegainReason.REGEN) {
	        event.setCancelled(true);
	    }
	    
	}

	@EventHandler
	public void gamemode(PlayerGameModeChangeEvent e){
		//Setting allow flight if gamemode is adventure
		Player p = e.getPlayer();
		// Any switch to ADVENTURE, including a manual one, produces the spectator setup.
		if (e.getNewGameMode()==GameMode.ADVENTURE) {
			// Runs two ticks later, after the mode change has been applied, so changing the mode
			// does not reset the flight flags and items set here.
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(main, new Runnable() {  
				@Override
				public void run() {
					p.setAllowFlight(true);
					p.setFlying(true);
					ItemStack compass = new ItemStack(Material.COMPASS);
                    ItemMeta meta = compass.getItemMeta();
                    meta.setDisplayName(main.spectate_compass_title);
                    compass.setItemMeta(meta);
                    p.getInventory().setItem(0, compass);
                    //Disconect Item
                    ItemStack salir = new ItemStack(Material.NETHER_STAR);
                    ItemMeta metasalir = salir.getItemMeta();
                    metasalir.setDisplayName(main.leave_game_item_name);
                    salir.setItemMeta(metasalir);
                    p.getInventory().setItem(8, salir);
				}
			}, 2L);
				//Hide the spectator from everyone and hide non-alive players from the spectator
				for (Player players : Bukkit.getOnlinePlayers()) {
                	players.hidePlayer(p);
                	if(!main.vivos.contains(players)){
						p.hidePlayer(players);}  
				}
				//Send actionbar message
        		BountifulAPI.sendActionBar(e.getPlayer(), main.spectator_message);
            }
				

	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		Player player = event.getPlayer();
		//Only OP's can break blocks in lobby
		if ((!main.inGame)&&(!player.isOp())&&(main.disablebuildinlobby)) {
			event.setCancelled(true);
		}
		//if is a deaded player cancel break block
		if(main.muertos.contains(player)){
			event.setCancelled(true);
		}

		//define deathmatch world
		World dm = Bukkit.getWorld(main.getConfig().getString("deathmatchworld"));
		//if player is in deathmatch block breaks are denied
		if (player.getWorld()==dm) {
			event.setCancelled(true);
		}
		//define nether world
		World nether = Bukkit.getWorld(main.getConfig().getString("map-name")+"_nether");
		//if obsidian is broken in nether then denied
		if (event.getBlock().getType().equals(Material.OBSIDIAN) && (event.getBlock().getWorld().equals(nether))) {
			event.setCancelled(true);
		}
		
	}

	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		Player player = event.getPlayer();
		//Only OP's can place blocks in lobby
		if ((!main.inGame)&&(!player.isOp())&&(main.disablebuildinlobby)) {
			event.setCancelled(true);
		}
		//if is a deaded player cancel place block
		if(main.muertos.contains(player)){
			event.setCancelled(true);
		}

		//define deathmatch world
		World dm = Bukkit.getWorld(main.getConfig().getString("deathmatchworld"));
		//if player is in deathmatch block places are denied
		if (player.getWorld()==dm) {
			event.setCancelled(true);
		}
		//define nether world
		World nether = Bukkit.getWorld(main.getConfig().getString("map-name")+"_nether");
		//if obsidian is placed into nether then denied
		if (event.getBlock().getType().equals(Material.OBSIDIAN) && (event.getBlock().getWorld().equals(nether))) {
			event.setCancelled(true);
		}
		
	}
	@EventHandler(priority = EventPriority.NORMAL)
	public void EntityExplodeEvent(EntityExplodeEvent e){
		//Define deathmatch and lobby world
		World dm = Bukkit.getWorld(main.getConfig().getString("deathmatchworld"));
		World lobby = Bukkit.getWorld(main.getConfig().getString("lobbyworld"));
		//Prevent explotions to broke blocks in deathmatch and lobby
		if ((e.getEntity().getWorld()==dm)||(e.getEntity().getWorld()==lobby)) {
			// The explosion still happens, but with the block list emptied no blocks are
			// destroyed.
			e.blockList().clear();
		}

	}

	@EventHandler
	public void onBlockPlaceSpectator(BlockCanBuildEvent event) {
		if(main.inGame){
		for(Player muerto : main.muertos){
			Location muertop=muerto.getLocation();
			// Location.distance throws for locations in different worlds, so the world is compared
			// first.
			if(event.getBlock().getWorld()==muertop.getWorld()){
			if(event.getBlock().getLocation().distance(muertop)<3){event.setBuildable(true);}
		}}}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onInventoryClick(InventoryClickEvent event) {
		// Assumes the clicker is a Player.
		Player player = (Player) event.getWhoClicked();
		// Every inventory click by a dead player is cancelled. Only clicks in the spectate menu
		// teleport.
		if(main.muertos.contains(player)){
		if(event.getClickedInventory()!=null&&event.getClickedInventory().getTitle().equalsIgnoreCase(main.spectate_compass_title)
				&&event.getCurrentItem()!=null&&event.getCurrentItem().hasItemMeta()){
		String item = event.getCurrentItem().getItemMeta().getDisplayName();
		for(Player players : main.vivos){
			String jugadores=players.getName();
			// Menu items are named after alive players and matched ignoring case. If the player is
			// offline, the item is removed instead.
			if(jugadores.equalsIgnoreCase(item)){
			Player p=Bukkit.getServer().getPlayerExact(item);
			if(p!=null){
			player.teleport(p);}
			else{
				event.getInventory().removeItem(event.getCurrentItem());
			}
			}
			} 
		}
			event.setCancelled(true);
	}
		
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onDrop(PlayerDropItemEvent event){
		Player player = event.getPlayer();
		if(main.muertos.contains(player)){
			event.setCancelled(true);
		}
		
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event){
		Player player = event.getPlayer();
		if(main.muertos.contains(player)){
		// The compass and nether star are the items given in onPlayerJoin and gamemode. Any other
		// interaction by a dead player is cancelled.
		if(event.getMaterial().equals(Material.COMPASS)){
			main.AbrirEspectador(player);
		}
		else if(event.getMaterial().equals(Material.NETHER_STAR)){
			if(main.kickplayerstosever){
				main.doKick(player);
			}else{
			// A null kick message is passed straight to kickPlayer.
			player.kickPlayer(null);
			}
		}else{
		event.setCancelled(true);}
	}
		
	}

	@EventHandler
	public void onPlayerPickupItem(PlayerPickupItemEvent event) {
		Player player = event.getPlayer();	
		if(main.muertos.contains(player)){
			event.setCancelled(true);
		}
	}


	@EventHandler
	public void onEntityTarget(EntityTargetEvent event) {
		if (main.inGame) {
			// Checks membership first. A target that is not a Player is never cancelled.
			if (main.muertos.contains(event.getTarget())) {
				if (event.getTarget() instanceof Player) {
					event.setCancelled(true);
				}
			}
		}
	}

	@EventHandler
	public void chatFormat(AsyncPlayerChatEvent event) {
		Player p = event.getPlayer();
		//Display name of player
		String name = event.getPlayer().getDisplayName();
		//player message
		String message=event.getMessage();
		//String format for living players
		String format = main.chatFormat;
		format = format.replace("%player%", name);
		// In Bukkit's chat format %2$s is the message slot, and the name is inserted as literal
		// text.
		format = format.replace("%message%", "%2$s");
		//String format for deaded players
		String deadformat = main.chatFormatDead;
		deadformat = deadformat.replace("%player%", name);
		deadformat = deadformat.replace("%message%", "%2$s");
		//String format for team chat
		String teamformat = main.chatFormatTeam;
		teamformat = teamformat.replace("%player%", name);
		teamformat = teamformat.replace("%message%", "%2$s");
		//If player is alive and teamchat is enabled
		if((main.vivos.contains(p))&&(main.inGame)&&(main.chatperteam)){
			//If the message doesn't init with @ or !
			if ((!event.getMessage().startsWith("@"))&&(!event.getMessage().startsWith("!"))){
				//cancel sending message to other living players
				for(Player online:Bukkit.getOnlinePlayers()){
				if((online!=p)&&(main.vivos.contains(online)))
				{if(!main.sonEquipo(p, online)){ event.getRecipients().remove(online); }}}
			}else{
				//else remove prefix
				event.setMessage(event.getMessage().substring(1, event.getMessage().length()));
			}
		}
		//If the player is dead
		if (main.muertos.contains(p)) { 
			//Cancel sending messages to alive players
			for(Player online:Bukkit.getOnlinePlayers()){
				// A dead player's message reaches only players who are not alive.
				if(main.vivos.contains(online)){ event.getRecipients().remove(online); }
			}
			event.setFormat(deadformat);
		}else if((main.chatperteam)&&(!message.startsWith("@"))&&(!message.startsWith("!"))&&(main.inGame)){
			//if player is living and team chat is activated
			event.setFormat(teamformat);
		}else{
			//set standard message
			event.setFormat(format);}
		//If game is starting
		if ((main.tiempo<10)&&(main.tiempo>=0)) {
			//cancel all chats
			event.setCancelled(true);
			p.sendMessage(main.chat_disabled_starting_game);
		}
		//if game is not started and chat in lobby is not enabled then disable all chat.
		if ((!main.inGame)&&(!main.EnableChatInLobby)) {
			event.setCancelled(true);
			p.sendMessage(main.chat_disabled_inlobby);
		}
	}
	
	/**
	 * Any command text starting with /team passes, and ops are never blocked.
	 */
	@EventHandler
    public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
        //From no op's disable all commands if inGame leaving /team command
        if (
            event.getMessage().startsWith("/") &&
            main.inGame &&
            main.disablecommands &&
            !event.getPlayer().isOp() && !(event.getMessage().startsWith("/team"))
            ) {
        	//Cancel the command
            event.setCancelled(true);
            //Sending the reason why the player can't use commands
            event.getPlayer().sendMessage(main.commands_disabled);
        }
    }
	
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
    	//If the game has inited
    	if(main.inGame){
    	Location to=event.getTo(); //Location where the player actually is
    	Location from=event.getFrom(); //Location where the player come
    	Player jugador=event.getPlayer(); //player
    	
    	if((main.vivos.contains(jugador))){
    		// Tracking needs both X and Z to change, unlike the freeze checks below, which act on
    		// either one.
    		if((to.getX()!=from.getX())&&(to.getZ()!=from.getZ())){
    			//If the player update the compass right click inventory
    			if(jugador.getItemInHand().getType()==Material.COMPASS){
    				//init update function
    				main.Track2(jugador);
    			}	
    		}

        	
    	}
    	
    	//from -2 to 5 seconds around the game start, prevents movements
    	if((main.tiempo>=-2)&&(main.tiempo<=5)){
        	//if is located in other axis
    		if((to.getX()!=from.getX())||(to.getZ()!=from.getZ())){
    			event.setTo(from);
    		}
    	}

    	// Alive players freeze in the last 14 seconds of the deathmatch, one second after damage
    	// is switched off at 15.
    	if(main.deathmatch&&(main.tiempo>=main.StartDeathmatchTimeInSeconds)&&main.vivos.contains(jugador)&&main.tiempodeathmatch >= main.getConfig().getInt("DeathmatchDurationTimeInSeconds")-14){
    		
    		if((to.getX()!=from.getX())||(to.getZ()!=from.getZ())){
    			event.setTo(from);
    		}
    		
    	}

    	
    	// Divisor for WorldRadius. Example: with WorldRadius 2000 the border sits at 1000 in the
    	// overworld and at 125 in the nether.
    	int pe=2;
    	
    	//If the player is inNether coordinate translates like a spawn nether
    		if((jugador.getWorld()).equals(Bukkit.getWorld(main.getConfig().getString("map-name")+"_nether"))){pe=16;}
    	
        //Making map radius
    	int radius=(main.WorldRadius/pe);
    	//takes the x coordinate
        double x = jugador.getLocation().getX();
        //Gets the z coordinate
        double z = jugador.getLocation().getZ();
        //If x is negative
    	if(x<0){
    		//change negative to positive equivalent
    		x=(-1*x);
    	}
    	//if z is negative
    	if(z<0){
    		//change negative to positive equivalent
    		z=(-1*z);
    	}
    	//push direction depends on the side of the border the player is on
    	double x2;
    	// The push always points back toward 0 on each axis.
    	if(jugador.getLocation().getX()<0){
    		x2=1.5;	
    	}else{
    		x2=-1.5;
    	}
    	double z2;
    	if(jugador.getLocation().getZ()<0){
    		z2=1.5;	
    	}else{
    		z2=-1.5;
    	}
         
        //Radius rules
        if(((x>=((radius)-1))||(z>=((radius)-1)))&&(main.vivos.contains(jugador))&&(!main.freeze)){
        	if(x>=((radius)-1)){
           	//Push the player back
            Vector v = new Vector(x2, 0.6, 0);
        	jugador.setVelocity(v);}
        	if(z>=((radius)-1)){
           	//Push the player back
            Vector v = new Vector(0, 0.6, z2);
        	// setVelocity replaces the earlier value, so past both edges only the Z push applies.
        	jugador.setVelocity(v);}
        }
        }}
    
	@EventHandler
	public void onChangeXP(PlayerExpChangeEvent event) {
		//if player is dead the gained exp is set to 0
		if(main.muertos.contains(event.getPlayer())){
			event.setAmount(0);
		}
		
	}
	
	@EventHandler 
	public void onFoodLevelChange(FoodLevelChangeEvent event){
		//If dead players food level changes then canceled
		if ((event.getEntity() instanceof Player) && (main.muertos.contains(event.getEntity()))) {
			event.setCancelled(true);
		}
		//If PVP is not started and NoHungerUntilPVP is true then cancel all hunger changes
		if (((main.tiempo<main.PVPTime)&&(main.NoHungerUntilPVP))) {
			event.setCancelled(true);
		}
		//If game is not running players in lobby always have full food level
		if(!main.inGame) {
			event.setCancelled(true);
			}

	}
	
	/**
	 * A second damage handler at NORMAL priority. It runs before onEntityDamageEvent at HIGHEST.
	 */
	@EventHandler 
	public void onHealthLevelChange(EntityDamageEvent event){
		//If dead players take damage then canceled
		if ((event.getEntity() instanceof Player) && (main.muertos.contains(event.getEntity()))) {
			event.setCancelled(true);
		}
		//If game is not running lobby mode for gamers always has full health level
		if(!main.inGame) {
			event.setCancelled(true);
			}

	}
	
	@EventHandler
	//If a player's arrow hits a dead player, the spectator is moved up and the arrow is shot again
    public void onPlayerHitByPlayer(final EntityDamageByEntityEvent e) {
         Entity entityDamager = e.getDamager();
         Entity entityDamaged = e.getEntity();
         //if player is shooting an arrow 
         if(entityDamager instanceof Arrow) {
              final Arrow arrow = (Arrow) entityDamager; 
              //if futured entity is a player and dispared arrow is associated to a player
              if(entityDamaged instanceof Player && arrow.getShooter() instanceof Player) {
            	  //the damaged is transladed to a player object
                  final Player damaged = (Player) entityDamaged;  
                  //if damaged player is in dead players container
                  if(main.muertos.contains(damaged)) {
                	  //the velocity of the arrow is stored
                	  final Vector velocity = arrow.getVelocity();
                    //up the damaged player +2 blocks
                   damaged.teleport(damaged.getLocation().add(0, 2, 0));                
                   //making a new arrow to send to the player
                   final Arrow nextArrow = arrow.getShooter().launchProjectile(Arrow.class);
                   // The new arrow is given the stored velocity of the original one.
                   nextArrow.setVelocity(velocity);
                   //prevent duping by bouncing
                   nextArrow.setBounce(false);
                   //retreive who was the shooter
                   nextArrow.setShooter(arrow.getShooter());
                   //cancel the damage
                   e.setCancelled(true);
                   //remove the arrow shooted
                   arrow.remove();
                  }
              }
         }
    }	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void craftItem(PrepareItemCraftEvent e){
		ItemStack item=e.getRecipe().getResult();
		Material itemType = e.getRecipe().getResult().getType();
		Byte itemData = e.getRecipe().getResult().getData().getData();
		//Disable crafting enchanted golden apple
			if(itemType==Material.GOLDEN_APPLE&&itemData.byteValue()==1&&main.BanEnchantedGoldenAppleCraft){
				e.getInventory().setResult(new ItemStack(Material.AIR));
			}
		//Disable the craft of Glistering Melon
			if(itemType==Material.SPECKLED_MELON&&"Glistering Melon".equals(item.getItemMeta().getDisplayName())&&main.DifficultGlisteringMelonCraft){
				e.getInventory().setResult(new ItemStack(Material.AIR));
			}
		}


	@EventHandler
	public void onKill(PlayerDeathEvent e) {
			Player killer = e.getEntity().getKiller();
			Player dead = e.getEntity();

			// Needs a killer who is not the dead player, so deaths without a killer and self-kills
			// drop no head.
			if (main.inGame && killer instanceof Player && killer != dead) {	
					//drop dead players head (Skull)
					ItemStack skullitem=new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
					SkullMeta skullmeta=(SkullMeta) skullitem.getItemMeta();
					skullmeta.setOwner(dead.getName());
					skullmeta.setDisplayName(main.dropped_head_on_death_name.replaceAll("%player%", dead.getName()));
					skullitem.setItemMeta(skullmeta);
					World world=dead.getWorld();
					world.dropItem(dead.getLocation(), skullitem);
					
			}
	}
	
	
	  
    @EventHandler
    public void onPing(ServerListPingEvent event) {
    	// In the lobby the MOTD shows whether minplayers has been reached. During a game it always
    	// shows the in-progress text.
    	if (!main.inGame) {
    		if(Bukkit.getOnlinePlayers().length>=main.minplayers){
        		event.setMotd(main.server_motd_starting);
        	}
    		if(Bukkit.getOnlinePlayers().length<main.minplayers){event.setMotd(main.server_motd_inlobby);}
    	}else {
    		event.setMotd(main.server_motd_inprogress);
    	}
        
    }
     
    @EventHandler
    public void onGhastDeath(EntityDeathEvent event) {
    	ItemStack ingot=new ItemStack(Material.GOLD_INGOT, 1);
    	if (event.getEntity() instanceof Ghast && event.getDrops().size() > 1) {
    	      // Replaces the second entry of the drop list with one gold ingot.
    	      event.getDrops().set(1, ingot);
    	   }
    }
}
