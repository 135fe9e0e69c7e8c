// Bukkit stand-in.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Bukkit {
	static Server server;

	public static Server getServer() { return server; }
	public static Player getPlayer(UUID id) { return server.players.get(id); }
	public static PluginManager getPluginManager() { return server.getPluginManager(); }
}
