// Bukkit stand-in.
package org.bukkit.scheduler;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import org.bukkit.Bukkit;

public abstract class BukkitRunnable implements Runnable {
	/**
	 * Returns no task and ignores the plugin, unlike Bukkit.
	 */
	public void runTaskAsynchronously(Object plugin) { Bukkit.getServer().scheduler.execute(this); }

	public void runTaskTimerAsynchronously(Object plugin, long delay, long period) {
		Bukkit.getServer().scheduler.scheduleAtFixedRate(this, delay * 50, period * 50, MILLISECONDS);
	}
}
