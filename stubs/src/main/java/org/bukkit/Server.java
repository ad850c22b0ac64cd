// Stand-in of the Bukkit API: the server's online players, its one world and its plug-in manager.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final World world = new World();
	private final Map<String, Player> players = new LinkedHashMap<>();

	public PluginManager getPluginManager() { return pluginManager; }
	/**
	 * One world only, where Bukkit's Server looks its worlds up by name or UUID.
	 */
	public World getWorld() { return world; }
	public Map<String, Player> getPlayers() { return players; }

	public List<Player> matchPlayer(String name) {
		List<Player> found = new ArrayList<>();
		for (Player player : players.values()) {
			if (player.getName().equalsIgnoreCase(name)) {
				return List.of(player);
			}
			if (player.getName().toLowerCase().contains(name.toLowerCase())) {
				found.add(player);
			}
		}
		return found;
	}
}
