// Stand-in of the Bukkit API: an event of a player, on a block for the block and interact events.
package org.bukkit.event;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public abstract class Event {
	private final Player player;
	protected final Block block;
	private boolean cancelled;

	protected Event(Player player, Block block) {
		this.player = player;
		this.block = block;
	}

	public Player getPlayer() { return player; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
