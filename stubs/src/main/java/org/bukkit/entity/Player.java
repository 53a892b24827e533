// Stand-in for the Bukkit API: an online player.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	void kickPlayer(String reason);

	void setBanned(boolean banned);

	void setHealth(int health);

	/** Refuses null with IllegalArgumentException. */
	void setGameMode(GameMode mode);
}
