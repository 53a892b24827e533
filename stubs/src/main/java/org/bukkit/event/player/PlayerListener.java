// Stand-in for the Bukkit API: a plugin overrides the player events it listens to.
package org.bukkit.event.player;

public class PlayerListener {
	public void onPlayerChat(PlayerChatEvent event) {
	}
}
