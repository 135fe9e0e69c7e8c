// Bukkit stand-in.
package org.bukkit.block;

import org.bukkit.Material;

public class BlockState {
	private final Block block;
	private final Material type;

	BlockState(Block block) { this.block = block; type = block.type; }

	/**
	 * Ignores both flags and returns nothing, unlike Bukkit's boolean result.
	 */
	public void update(boolean force, boolean applyPhysics) { block.type = type; }
}
