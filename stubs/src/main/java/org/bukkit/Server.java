// Server stand-in; main is the example.
package org.bukkit;

import java.io.File;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
	private final PluginManager pluginManager = new PluginManager();
	final Map<UUID, Player> players = new HashMap<>();
	public final File pluginsFolder;
	public PluginDescriptionFile description;
	private JavaPlugin plugin;

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		// Each new Server replaces the static one, where Bukkit refuses a second server.
		Bukkit.server = this;
	}

	public File getUpdateFolderFile() { return new File(pluginsFolder, "update"); }
	public PluginManager getPluginManager() { return pluginManager; }
	public void join(Player player) { players.put(player.getUniqueId(), player); }

	public JavaPlugin load() throws Exception {
		description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
		plugin.onEnable();
		return plugin;
	}

	public boolean dispatchCommand(CommandSender sender, String label) {
		// The whole line goes to the one loaded plugin as the label, with no arguments and no
		// command lookup.
		return plugin.onCommand(sender, new Command(label), label, new String[0]);
	}

	public void shutdown() throws InterruptedException {
		scheduler.shutdown();
		scheduler.awaitTermination(1, TimeUnit.MINUTES);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		server.load();
		Player player = new Player(true, new Location(new World(), 0, 0, 0));
		server.join(player);
		server.dispatchCommand(player, "togglephysics");
		BlockPhysicsEvent update = new BlockPhysicsEvent(new Block(player.getLocation(), Material.SAND));
		server.pluginManager.callEvent(update);
		System.out.println("Cancelled: " + update.isCancelled());
		server.shutdown();
	}
}
