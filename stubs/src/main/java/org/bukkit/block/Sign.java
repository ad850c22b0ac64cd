// Stand-in of the Bukkit API: a sign block with its four lines.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Sign extends Block {
	private final String[] lines = {"", "", "", ""};

	public Sign(Location location, String... lines) {
		super(location, Material.SIGN);
		System.arraycopy(lines, 0, this.lines, 0, Math.min(4, lines.length));
	}

	public String getLine(int index) { return lines[index]; }
	public void setLine(int index, String line) { lines[index] = line; }
}
