// Stand-in for the Bukkit API: a YAML file whose values are reached by dotted paths such as
// "options.warnMessage". SnakeYAML reads and writes it.
package org.bukkit.util.config;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class Configuration {
	private final File file;
	private String header;
	private Map<String, Object> root = new LinkedHashMap<>();

	public Configuration(File file) {
		this.file = file;
	}

	/** Written above the values on save. */
	public void setHeader(String header) {
		this.header = header;
	}

	/** Reads the file; a missing file leaves the values as they are. */
	public void load() {
		if (!file.exists()) {
			return;
		}
		try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
			Map<String, Object> values = new Yaml().load(reader);
			root = values == null ? new LinkedHashMap<>() : values;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void save() {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
			if (header != null) {
				writer.write(header + System.lineSeparator());
			}
			new Yaml(options).dump(root, writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public void setProperty(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> node = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(node.get(keys[i]) instanceof Map)) {
				node.put(keys[i], new LinkedHashMap<String, Object>());
			}
			node = (Map<String, Object>) node.get(keys[i]);
		}
		node.put(keys[keys.length - 1], value);
	}

	/** The value at the path, or null. */
	protected Object getProperty(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		}
		return node;
	}

	public String getString(String path) {
		return getString(path, null);
	}

	/** The value at the path as text, numbers and booleans too, or def where there is none. */
	public String getString(String path, String def) {
		Object value = getProperty(path);
		return value == null ? def : value.toString();
	}

	/** The keys below the path, none where it holds no section. */
	public List<String> getKeys(String path) {
		Object node = getProperty(path);
		List<String> keys = new ArrayList<>();
		if (node instanceof Map) {
			((Map<?, ?>) node).keySet().forEach(key -> keys.add(String.valueOf(key)));
		}
		return keys;
	}

	/** Every dotted path with its value, as {censor.word1=fuck, ...}. */
	@Override
	public String toString() {
		Map<String, Object> paths = new LinkedHashMap<>();
		flatten("", root, paths);
		return paths.toString();
	}

	protected static void flatten(String prefix, Map<?, ?> node, Map<String, Object> paths) {
		for (Map.Entry<?, ?> entry : node.entrySet()) {
			String path = prefix + entry.getKey();
			if (entry.getValue() instanceof Map) {
				flatten(path + ".", (Map<?, ?>) entry.getValue(), paths);
			} else {
				paths.put(path, entry.getValue());
			}
		}
	}
}
