// Stand-in of the Bukkit API: a player who keeps granted permissions and an op flag,
// and prints each message received as "[name] text".
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final String name;
	private final World world;
	private final PlayerInventory inventory;
	private final Set<String> permissions = new HashSet<>();
	private boolean op;
	private boolean playedBefore;

	public Player(String name, World world) {
		this.name = name;
		this.world = world;
		this.inventory = new PlayerInventory(name);
	}

	public String getName() { return name; }
	public String getDisplayName() { return name; }
	public PlayerInventory getInventory() { return inventory; }
	public World getWorld() { return world; }
	public boolean hasPlayedBefore() { return playedBefore; }
	public void setPlayedBefore(boolean playedBefore) { this.playedBefore = playedBefore; }
	public void addPermission(String permission) { permissions.add(permission); }
	public boolean hasPermission(String permission) { return op || permissions.contains(permission); }
	public boolean isOp() { return op; }
	public void setOp(boolean op) { this.op = op; }

	public void sendMessage(String message) {
		// Prints to standard output with colour codes stripped, where Bukkit sends the text to the
		// player's client.
		System.out.println("[" + name + "] " + message.replaceAll("\u00A7.", ""));
	}
}
