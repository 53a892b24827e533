// Stand-in for the Bukkit API: keeps the registered chat listeners and hands them each chat event.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<PlayerListener> chatListeners = new ArrayList<>();

	/** PLAYER_CHAT is the only type and Normal the only priority there are. */
	public void registerEvent(Event.Type type, PlayerListener listener, Event.Priority priority, JavaPlugin plugin) {
		chatListeners.add(listener);
	}

	public void callChat(PlayerChatEvent event) {
		for (PlayerListener listener : chatListeners) {
			listener.onPlayerChat(event);
		}
	}
}
