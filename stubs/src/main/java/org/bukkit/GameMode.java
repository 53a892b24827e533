// Stand-in for the Bukkit API: the game modes by their numbers.
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

	public int getValue() {
		return ordinal();
	}

	/** The mode with this number, or null for any other number. */
	public static GameMode getByValue(int value) {
		return value >= 0 && value < values().length ? values()[value] : null;
	}
}
