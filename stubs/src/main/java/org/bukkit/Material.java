// Stand-in of the Bukkit API: the block types that the plug-in and the stand-in world use.
package org.bukkit;

public enum Material {
	AIR, SIGN, CHEST
}
