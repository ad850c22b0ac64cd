// Stand-in of the Bukkit API: a chest block.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Chest extends Block {
	public Chest(Location location) {
		super(location, Material.CHEST);
	}
}
