// Stand-in of the Bukkit API: a block of the stand-in world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {
	private final Location location;
	private final Material type;
	private final BlockState state;

	public Block(Location location, Material type, BlockState state) {
		this.location = location;
		this.type = type;
		this.state = state;
	}

	public Location getLocation() {
		return new Location(location.getX(), location.getY(), location.getZ());
	}

	public Material getType() { return type; }
	/**
	 * Null for air here; Bukkit always returns a BlockState.
	 */
	public BlockState getState() { return state; }
}
