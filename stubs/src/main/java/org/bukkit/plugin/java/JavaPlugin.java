// Stand-in of the Bukkit API: the base class of a plug-in; its logger prints to the console.
package org.bukkit.plugin.java;

import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private final Logger logger = new Logger(getClass().getSimpleName(), null) {
		@Override
		public void log(LogRecord record) {
			System.out.println("[" + getName() + "] " + record.getMessage());
		}
	};

	public Logger getLogger() { return logger; }
	public Server getServer() { return Bukkit.getServer(); }
	public void onEnable() {}
	public void onDisable() {}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
