// Bukkit stand-in.
package org.bukkit.block;

import org.bukkit.*;

public class Block {
	private final Location location;
	Material type;

	public Block(Location location, Material type) {
		this.location = location;
		this.type = type;
	}

	public World getWorld() { return location.getWorld(); }
	public Location getLocation() { return location; }
	public Material getType() { return type; }
	public BlockState getState() { return new BlockState(this); }
}
