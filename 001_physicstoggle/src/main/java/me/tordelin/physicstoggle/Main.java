/*
 * Suppresses block physics, liquid flow, block forming and gravity-block changes within 6 blocks
 * of any player who turned the mode on with the togglephysics command. The UUID list players is
 * the shared state: the command adds or removes the sender, quitting removes them, and each event
 * handler scans the list for an online player in the same world near the event's block. On enable
 * the plugin registers itself as a listener, makes sure an auto-update config key exists, and
 * schedules a repeating asynchronous updater check.
 */
package me.tordelin.physicstoggle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockFormEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin implements Listener{

	/**
	 * UUIDs of players whose surroundings are protected; every handler walks the whole list on
	 * each event, so the cost grows with its size.
	 */
	public List<UUID> players = new ArrayList<>();

	private final String prefix = ChatColor.AQUA + "[PhysicsToggle]" + ChatColor.WHITE;


	public void onEnable(){
		getServer().getPluginManager().registerEvents(this, this);
		saveConfig();
		// The key is set to true only when it is absent, so an admin's false value is kept.
		if(!getConfig().contains("auto-update")){
			getConfig().set("auto-update", true);
			saveConfig();
		}
		Updater updater =  new Updater(this, 275209, getConfig().getBoolean("auto-update"));
		// The first run is after 1200 ticks (one minute at 20 ticks per second), then it repeats
		// every 7200 ticks (six minutes), off the main thread.
		new BukkitRunnable(){
			@Override
			public void run() {
				if(updater.updaterActive)
					updater.download(false);
			}
		}.runTaskTimerAsynchronously(this, 20*60, 20*60*6);
	}

	@EventHandler
	public void physicsEvent(BlockPhysicsEvent e){
		for(UUID u : players){
			Player player = Bukkit.getPlayer(u);
			// The world is compared first because Location.distance throws for locations in
			// different worlds; the break stops at the first nearby player.
			if(player!=null && player.getWorld().equals(e.getBlock().getWorld())){
				if(player.getLocation().distance(e.getBlock().getLocation())<=6){
					e.setCancelled(true);
					break;
				}
			}
		}
	}

	@EventHandler
	public void liq(BlockFromToEvent e){
		for(UUID u : players){
			Player player = Bukkit.getPlayer(u);
			if(player!=null && player.getWorld().equals(e.getBlock().getWorld())){
				if(player.getLocation().distance(e.getBlock().getLocation())<=6){
					e.setCancelled(true);	
					break;
				}

			}
		}
	}

	@EventHandler
	public void sand(EntityChangeBlockEvent e){
		for(UUID u : players){
			Player player = Bukkit.getPlayer(u);
			if(player!=null && player.getWorld().equals(e.getBlock().getWorld())){
				if(player.getLocation().distance(e.getBlock().getLocation())<=6){
					// Only blocks whose type has gravity are affected; update(true, false) forces
					// the stored state back onto the block without applying physics.
					if(e.getBlock().getType().hasGravity()){
						e.setCancelled(true);
						e.getBlock().getState().update(true, false);
					}
				}
			}
		}
	}

	@EventHandler
	public void cobble(BlockFormEvent e){
		for(UUID u : players){
			Player player = Bukkit.getPlayer(u);
			if(player!=null && player.getWorld().equals(e.getBlock().getWorld())){
				if(player.getLocation().distance(e.getBlock().getLocation())<=6){
					e.setCancelled(true);
					break;
				}

			}
		}
	}


	@EventHandler
	public void onleave(PlayerQuitEvent e){
		// Dropping the UUID on quit means the mode is off again when the player rejoins.
		if(players.contains(e.getPlayer().getUniqueId())){
			players.remove(e.getPlayer().getUniqueId());
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(command.getName().equalsIgnoreCase("togglephysics")){
			if(sender instanceof Player){
				Player p = (Player) sender;
				if(p.hasPermission("physicstoggle.command")){
					// Toggle: a sender already in the list is removed, otherwise added.
					if(players.contains(p.getUniqueId())){
						players.remove(p.getUniqueId());
						sender.sendMessage(prefix+" Physics has been "+ChatColor.RED+"Disabled.");
					}else{
						players.add(p.getUniqueId());						
						sender.sendMessage(prefix+" Physics has been "+ChatColor.GREEN+"Enabled.");

					}	
				}else{
					sender.sendMessage(prefix+" You do not have permission to use this command.");
				}
			}else{
				sender.sendMessage(prefix+" Only players can issue this command.");
			}

		}
		// Returning true in every case keeps Bukkit from sending the command's usage message.
		return true;
	}
}
