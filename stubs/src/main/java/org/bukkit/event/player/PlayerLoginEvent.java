// Stand-in of the Bukkit API: a player logs in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerLoginEvent extends Event {
	public PlayerLoginEvent(Player player) {
		super(player, null);
	}
}
