// Bukkit stand-in.
package org.bukkit;

public enum Material {
	STONE, SAND;

	public boolean hasGravity() { return this != STONE; }
}
