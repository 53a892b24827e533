// Stand-in for the Bukkit API: the colour codes that the plugins put in messages.
package org.bukkit;

public enum ChatColor {
	RED('c'), AQUA('b'), YELLOW('e'), GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
