// Bukkit stand-in.
package org.bukkit;

public class Location {
	private final World world;
	private final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }

	public double distance(Location o) {
		// Worlds are compared by identity, where Bukkit compares their ids.
		if (o.world != world)
			throw new IllegalArgumentException();
		return Math.hypot(Math.hypot(x - o.x, y - o.y), z - o.z);
	}
}
