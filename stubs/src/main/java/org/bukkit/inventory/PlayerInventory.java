// Stand-in of the Bukkit API: a player's inventory, which prints what it receives.
package org.bukkit.inventory;

public class PlayerInventory {
	private final String owner;

	public PlayerInventory(String owner) {
		this.owner = owner;
	}

	public void addItem(ItemStack... stacks) {
		for (ItemStack stack : stacks) {
			System.out.println(owner + "'s inventory receives " + stack);
		}
	}
}
