// Stand-in of the Bukkit API: what a block holds beside its type, such as a sign's lines.
package org.bukkit.block;

public interface BlockState {
}
