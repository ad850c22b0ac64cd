// Stand-in of the Bukkit API: the chat colours the plug-in uses.
package org.bukkit;

public enum ChatColor {
	RED('c'), RESET('r'), GREEN('a'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
