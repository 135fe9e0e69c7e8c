/*
 * Checks a project's file listing for a newer release and, with auto-update on, copies it into the
 * server's update folder under the running jar's file name. The listing's base address can be
 * replaced through the physicstoggle.api system property.
 */
package me.tordelin.physicstoggle;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;

import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class Updater {

	private final JavaPlugin plugin;
	private final String api;
	/**
	 * Cleared after a successful save, so later calls only log that a release is out.
	 */
	public boolean updaterActive;

	public Updater(JavaPlugin plugin, int projectId, boolean autoUpdate) {
		this.plugin = plugin;
		api = System.getProperty("physicstoggle.api", "https://servermods.forgesvc.net") + "/servermods/files?projectIds=" + projectId;
		updaterActive = autoUpdate;
	}

	public void download(boolean async) {
		// The async branch reruns this method synchronously on a scheduler task and returns at
		// once, so the caller never sees the outcome.
		if (async) {
			new BukkitRunnable() {
				@Override
				public void run() {
					download(false);
				}
			}.runTaskAsynchronously(plugin);
			return;
		}
		try (InputStream in = new URL(api).openStream()) {
			JSONArray files = (JSONArray) JSONValue.parseWithException(new InputStreamReader(in, "UTF-8"));
			// The last entry is taken as the newest; an empty array throws here and ends in the
			// warning below.
			JSONObject latest = (JSONObject) files.get(files.size() - 1);
			String name = (String) latest.get("name");
			// Suffix match: with plugin version 1.2, a name of v1.2 counts as current and nothing
			// happens.
			if (name.endsWith(plugin.getDescription().getVersion()))
				return;
			if (!updaterActive) {
				plugin.getLogger().info(name + " is out.");
				return;
			}
			File jar = new File(plugin.getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
			File update = new File(plugin.getServer().getUpdateFolderFile(), jar.getName());
			update.getParentFile().mkdirs();
			// Files.copy without options fails when the target exists, so the old file is deleted
			// first.
			update.delete();
			try (InputStream download = new URL((String) latest.get("downloadUrl")).openStream()) {
				Files.copy(download, update.toPath());
			}
			updaterActive = false;
			plugin.getLogger().info(name + " is saved as " + update);
		} catch (Exception e) {
			plugin.getLogger().warning("Update failed: " + e);
		}
	}
}
