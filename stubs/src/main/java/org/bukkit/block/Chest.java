// Stand-in of the Bukkit API: the state of a chest block.
package org.bukkit.block;

public interface Chest extends BlockState {
}
