// Bukkit stand-in.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yml;

	/**
	 * A missing name, version or main goes unchecked here.
	 */
	public PluginDescriptionFile(InputStream stream) { yml = new Yaml().load(stream); }

	public String getName() { return (String) yml.get("name"); }
	public String getVersion() { return (String) yml.get("version"); }
	public String getMain() { return (String) yml.get("main"); }
}
