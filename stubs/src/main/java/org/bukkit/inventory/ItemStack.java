// Stand-in of the Bukkit API: an amount of one item, by its numeric id.
package org.bukkit.inventory;

public class ItemStack {
	private final int type;
	private final int amount;

	public ItemStack(int type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	@Override
	public String toString() {
		return amount + " x item " + type;
	}
}
