// Stand-in of the Bukkit API: a block of the stand-in world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {
	private final Location location;
	private final Material type;

	public Block(Location location, Material type) {
		this.location = location;
		this.type = type;
	}

	public Location getLocation() {
		return new Location(location.getX(), location.getY(), location.getZ());
	}

	public Material getType() { return type; }
}
