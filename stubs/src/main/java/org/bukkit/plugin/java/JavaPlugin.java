// Bukkit stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.logging.Logger;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private final PluginDescriptionFile description = getServer().description;
	private final File dataFolder = new File(getServer().pluginsFolder, description.getName());
	/**
	 * Loaded at construction without the jar's defaults, unlike Bukkit.
	 */
	private final FileConfiguration config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));

	public PluginDescriptionFile getDescription() { return description; }
	public File getDataFolder() { return dataFolder; }
	public Server getServer() { return Bukkit.getServer(); }
	public Logger getLogger() { return Logger.getLogger(description.getName()); }
	public FileConfiguration getConfig() { return config; }

	public void saveConfig() {
		try {
			config.save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			// Bukkit logs a failed save instead of throwing.
			throw new UncheckedIOException(e);
		}
	}

	public abstract void onEnable();

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
