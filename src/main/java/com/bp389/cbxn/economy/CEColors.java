/*
 * Four Bukkit chat colours, kept as static constants under short lower-case names.
 */
package com.bp389.cbxn.economy;

import org.bukkit.ChatColor;

public abstract class CEColors {
	final public static ChatColor red = ChatColor.RED;
	final public static ChatColor reset = ChatColor.RESET;
	final public static ChatColor green = ChatColor.GREEN;
	final public static ChatColor yellow = ChatColor.YELLOW;
}
