// Bukkit stand-in.
package org.bukkit;

public final class ChatColor {
	public static final String AQUA = "\u00a7b", GREEN = "\u00a7a", RED = "\u00a7c", WHITE = "\u00a7f";

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		// Unlike Bukkit, the code letter is not lowercased here.
		return text.replaceAll(altColorChar + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
