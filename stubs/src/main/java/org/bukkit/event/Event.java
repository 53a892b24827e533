// Stand-in for the Bukkit API: events and the names plugins register them under.
package org.bukkit.event;

public abstract class Event {
	public enum Type {
		PLAYER_CHAT
	}

	public enum Priority {
		Normal
	}
}
