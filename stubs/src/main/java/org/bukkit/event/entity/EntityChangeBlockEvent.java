// Bukkit stand-in.
package org.bukkit.event.entity;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.BlockEvent;

public class EntityChangeBlockEvent extends BlockEvent implements Cancellable {
	public EntityChangeBlockEvent(Block block) { super(block); }
}
