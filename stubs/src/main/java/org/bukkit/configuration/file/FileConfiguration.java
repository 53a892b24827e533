// Stand-in for the Bukkit API: a plugin's config.yml with the defaults from its jar.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.util.config.Configuration;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends Configuration {
	private final Map<?, ?> defaults;

	/** Loads the file, if there is one; defaults may be null. */
	public FileConfiguration(File file, InputStream defaults) {
		super(file);
		load();
		Map<?, ?> values = defaults == null ? null : new Yaml().load(defaults);
		this.defaults = values == null ? Map.of() : values;
	}

	/** The options are set on the configuration itself. */
	public FileConfiguration options() {
		return this;
	}

	/** With true, each default that the file lacks is set, so the next save writes it. */
	public void copyDefaults(boolean copy) {
		if (!copy) {
			return;
		}
		Map<String, Object> paths = new LinkedHashMap<>();
		flatten("", defaults, paths);
		paths.forEach((path, value) -> {
			if (getProperty(path) == null) {
				setProperty(path, value);
			}
		});
	}

	public boolean getBoolean(String path) {
		return Boolean.parseBoolean(getString(path));
	}
}
