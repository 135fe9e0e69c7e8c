// Bukkit stand-in.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.*;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final UUID id = UUID.randomUUID();
	private final boolean op;
	private final Location location;

	public Player(boolean op, Location location) {
		this.op = op;
		this.location = location;
	}

	public UUID getUniqueId() { return id; }
	/**
	 * Every permission is granted exactly when op is true.
	 */
	public boolean hasPermission(String permission) { return op; }
	public Location getLocation() { return location; }
	public World getWorld() { return location.getWorld(); }
	public void sendMessage(String message) { System.out.println(message); }
}
