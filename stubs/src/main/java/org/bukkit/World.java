// Stand-in of the Bukkit API: a world that keeps its blocks by block coordinates.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	private final Map<List<Integer>, Block> blocks = new HashMap<>();

	public Block getBlockAt(Location location) {
		Block block = blocks.get(key(location));
		return block != null ? block : new Block(location, Material.AIR, null);
	}

	/**
	 * Bukkit's World has no such method; its blocks change through Block.setType.
	 */
	public void setBlock(Block block) {
		blocks.put(key(block.getLocation()), block);
	}

	public void removeBlockAt(Location location) {
		blocks.remove(key(location));
	}

	private static List<Integer> key(Location l) {
		return List.of((int) Math.floor(l.getX()), (int) Math.floor(l.getY()), (int) Math.floor(l.getZ()));
	}
}
