/*
 * Suppresses block physics, liquid flow, block forming and gravity-block falls within 6 blocks of
 * any online player whose UUID is in the shared players list. The togglephysics command adds or
 * removes the sender's UUID, and quitting removes it. On enable, messages.yml is created if
 * absent, each message is read from it or filled in with its built-in default, and the file is
 * saved back.
 */
package me.tordelin.physicstoggle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.event.block.BlockFormEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	/**
	 * List of UUIDs toggled by the command; membership is what every event handler below tests
	 * before cancelling.
	 */
	public List<UUID> players = new ArrayList<UUID>();

	private final String prefix = ChatColor.AQUA + "[PhysicsToggle]"
			+ ChatColor.WHITE;

	private File message = new File(getDataFolder(), "messages.yml");
	private FileConfiguration mes;

	private boolean init = true;

	private String noPerm = "You do not have permission to use this command", noPlayer = "You must be a player to use this command.",
			toggleOff = "Physics has been set to " + ChatColor.RED + "Disabled.",
			toggleOn = "Physics has been set to " + ChatColor.GREEN
					+ "Enabled.";

	/**
	 * Returns the stored text at path; when the key is absent it writes defaultText into the
	 * in-memory YAML so the save in onEnable persists it.
	 */
	public String getMessage(String defaultText, String path) {
		if (this.mes.contains(path)) {
			return this.mes.getString(path);
		} else {
			this.mes.set(path, defaultText);
			return defaultText;
		}
	}

	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);

		this.saveConfig();
		if (!getConfig().contains("auto-update")) {
			getConfig().set("auto-update", true);
			this.saveConfig();
		}

		if (!this.message.exists()) {
			this.init = true;
			try {
				this.message.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		// Must load before the getMessage calls below, which read from mes and would fail on a
		// null configuration.
		mes = YamlConfiguration.loadConfiguration(message);

		noPerm = getMessage(noPerm, "NoPermission");
		noPlayer = getMessage(noPlayer, "NotAPlayer");
		toggleOff = getMessage(toggleOff, "toggleMessageDisabled");
		toggleOn = getMessage(toggleOn, "toggleMessageEnabled");

		if (init) {
			try {
				this.mes.save(this.message);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Passes the auto-update flag read from config, which the check above defaults to true on
		// first run.
		new Updater(this, 275209, getConfig().getBoolean("auto-update")).download(true);
	}

	// Cancels the event if a player with physics disabled is within 6 blocks of it.
	public boolean cancelNearby(BlockEvent e) {
		for (UUID u : players) {
			Player p = Bukkit.getPlayer(u);
			// The same-world check comes first because Location.distance rejects locations in
			// different worlds. Example: a player at (0,64,0) and a block at (3,64,4) are 5 apart,
			// so the event is cancelled; a block at (6,64,6) is about 8.49 away and is left alone.
			if (p != null && p.getWorld() == e.getBlock().getWorld())
				if (p.getLocation().distance(e.getBlock().getLocation()) <= 6) {
					if (e instanceof Cancellable)
						((Cancellable) e).setCancelled(true);
					// Returns at the first nearby player, so the remaining players are not
					// checked.
					return true;
				}
		}
		return false;
	}

	@EventHandler
	public void physicsEvent(BlockPhysicsEvent e) {
		cancelNearby(e);
	}

	@EventHandler
	public void liq(BlockFromToEvent e) {
		cancelNearby(e);
	}

	@EventHandler
	public void sand(EntityChangeBlockEvent e) {
		// Unlike cancelNearby, this keeps looping after a match and only cancels when the changing
		// block has gravity, such as sand about to fall.
		for (UUID u : players) {
			Player p = Bukkit.getPlayer(u);
			if (p != null && p.getWorld() == e.getBlock().getWorld())
				if (p.getLocation().distance(e.getBlock().getLocation()) <= 6) {
					if (e.getBlock().getType().hasGravity()) {
						e.setCancelled(true);
						// Rewrites the block's current state with force and without applying
						// physics, so neighbours are not updated by the restore.
						e.getBlock().getState().update(true, false);
					}
				}
		}
	}

	@EventHandler
	public void cobble(BlockFormEvent e) {
		cancelNearby(e);
	}

	@EventHandler
	public void onleave(PlayerQuitEvent e){
		// Dropping the UUID on quit keeps the list limited to players who toggled during their
		// current session.
		if(players.contains(e.getPlayer().getUniqueId()))
			players.remove(e.getPlayer().getUniqueId());
	}
	
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		if (command.getName().equalsIgnoreCase("togglephysics")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				if (p.hasPermission("physicstoggle.command")) {
					if (players.contains(p.getUniqueId())) {
						players.remove(p.getUniqueId());
						sender.sendMessage(prefix
								+ ChatColor.translateAlternateColorCodes('&',
										toggleOff));
					} else {
						players.add(p.getUniqueId());
						sender.sendMessage(prefix
								+ ChatColor.translateAlternateColorCodes('&',
										toggleOn));
					}
				} else {
					sender.sendMessage(prefix
							+ ChatColor.translateAlternateColorCodes('&',
									noPerm));
				}
			} else {
				sender.sendMessage(prefix
						+ ChatColor.translateAlternateColorCodes('&', noPlayer));
			}
		}
		// Returning true in every case, including other command names, stops Bukkit from showing
		// the command's usage message.
		return true;
	}
}
