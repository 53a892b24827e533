// Stand-in for the Bukkit Server and for the Minecraft server that hosts the plugins, doing the
// host's part alone: run in a folder, it loads each jar in plugins/ by its plugin.yml, enables it,
// reads console lines from standard input (README.md lists them) and prints what happens.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Player> online = new LinkedHashMap<>();
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public boolean isOp() {
			return true;
		}

		public boolean hasPermission(String permission) {
			return true;
		}

		public void sendMessage(String message) {
			print("to CONSOLE: " + message);
		}
	};

	/** A server whose plugins keep their data below folder/plugins; the plugins' logs go to its console. */
	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
		Logger root = Logger.getLogger("");
		for (Handler handler : root.getHandlers()) {
			root.removeHandler(handler);
		}
		root.addHandler(new Handler() {
			public void publish(LogRecord record) {
				print("[" + record.getLevel() + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars != null) {
			Arrays.sort(jars);
			for (File jar : jars) {
				server.load(jar);
			}
		}
		server.run(new InputStreamReader(System.in));
	}

	/** Loads a plugin jar, or a folder laid out as one, by its plugin.yml in a class loader of its own. */
	public void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.initialize(this, description, new File(folder, "plugins" + File.separator + description.getName()));
		plugins.add(plugin);
	}

	/** Enables the plugins, runs console lines until stop or the end of input, then disables them. */
	public void run(Reader input) throws IOException {
		for (JavaPlugin plugin : plugins) {
			plugin.onEnable();
		}
		BufferedReader reader = new BufferedReader(input);
		String line;
		while ((line = reader.readLine()) != null && !line.trim().equals("stop")) {
			try {
				handle(line.trim());
			} catch (RuntimeException e) {
				print("error: " + e);
			}
		}
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	private void handle(String line) {
		String[] words = line.split(" +");
		if (words[0].equals("join") && words.length > 1) {
			Set<String> permissions = new HashSet<>(Arrays.asList(words).subList(2, words.length));
			online.put(words[1], new OnlinePlayer(words[1], permissions.remove("op"), permissions));
		} else if (words[0].equals("chat") && words.length > 2) {
			Player player = online.get(words[1]);
			String text = line.split(" +", 3)[2];
			if (player == null) {
				print(words[1] + " is not online");
			} else if (text.startsWith("/")) {
				command(player, text.substring(1).split(" +"));
			} else {
				PlayerChatEvent event = new PlayerChatEvent(player, text);
				pluginManager.callChat(event);
				print("<" + player.getName() + "> " + event.getMessage());
			}
		} else if (!line.isEmpty()) {
			command(console, words);
		}
	}

	/** Hands the command to the plugin that declares it, and shows its usage when the plugin returns false. */
	private void command(CommandSender sender, String[] words) {
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		for (JavaPlugin plugin : plugins) {
			Map<String, Map<String, Object>> commands = plugin.getDescription().getCommands();
			if (commands.containsKey(words[0])) {
				if (!plugin.onCommand(sender, new Command(words[0]), words[0], args)) {
					sender.sendMessage(String.valueOf(commands.get(words[0]).get("usage")));
				}
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}

	/** A line on the console, with the colour codes left out. */
	private static void print(String text) {
		System.out.println(text.replaceAll("\u00A7.", ""));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void broadcastMessage(String message) {
		print("broadcast: " + message);
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(online.values());
	}

	public void setDefaultGameMode(GameMode mode) {
		print("default game mode " + mode);
	}

	private class OnlinePlayer implements Player {
		private final String name;
		private final boolean op;
		private final Set<String> permissions;

		OnlinePlayer(String name, boolean op, Set<String> permissions) {
			this.name = name;
			this.op = op;
			this.permissions = permissions;
		}

		public String getName() {
			return name;
		}

		public boolean isOp() {
			return op;
		}

		public boolean hasPermission(String permission) {
			return permissions.contains(permission);
		}

		public void sendMessage(String message) {
			print("to " + name + ": " + message);
		}

		public void kickPlayer(String reason) {
			online.remove(name);
			print(name + " kicked: " + reason);
		}

		public void setBanned(boolean banned) {
			print(name + (banned ? " banned" : " unbanned"));
		}

		public void setHealth(int health) {
			print(name + " health " + health);
		}

		public void setGameMode(GameMode mode) {
			if (mode == null) {
				throw new IllegalArgumentException("Game mode cannot be null");
			}
			print(name + " game mode " + mode);
		}
	}
}
