// Bukkit stand-in.
package org.bukkit;

public enum Material {
	STONE, SAND, GRAVEL;

	public boolean hasGravity() { return this != STONE; }
}
