// Stand-in of the Bukkit API: static access to the running stand-in server.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

public final class Bukkit {
	private static Server server;

	private Bukkit() {}

	public static Server getServer() { return server; }
	public static void setServer(Server running) { server = running; }

	public static List<Player> matchPlayer(String name) {
		return server.matchPlayer(name);
	}
}
