/*
 * Plugin entry point that prepares the economy files, registers CEListener and handles the
 * cbxn.economy command. The first argument picks a sub-command (setpass, getpass, openchest, give,
 * take, view, help or pay), and no argument or an unknown one prints help. The static playerName
 * and promptedPlayer are written by CEListener when it asks for a chest password and read by
 * openchest. That command answers the prompt by setting CEListener.canOpen or
 * CEListener.falsePassword. Balance and password work is handed to a CEMethods instance.
 */
package com.bp389.cbxn.economy;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CEMain extends JavaPlugin {
	
	private CEMethods cem = new CEMethods();
	private Logger log = this.getLogger();
	
	public static String playerName;
	/**
	 * Name of the player currently prompted; only that sender's openchest answer is acted on.
	 */
	public static String promptedPlayer;
	
	
	public void onEnable() {
		log.info("Successfully enabled!");
		
		// createAllFiles runs before the listener is registered, so it has finished before any
		// event reaches CEListener.
		cem.createAllFiles();
		
		getServer().getPluginManager().registerEvents(new CEListener(), this);
	}
	
	public void onDisable() {
		log.info("Successfully disabled!");		
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// player is null when the sender is the console; the self-targeting branches below pass it
		// on as is.
		Player player = sender instanceof Player ? (Player)sender : null;
		
		if(cmd.getName().equalsIgnoreCase("cbxn.economy")) {
			
			//no sub-command
			if(args.length == 0) {
				cem.printHelp(sender);
			}
			
			//setpass
			else if(args[0].equalsIgnoreCase("setpass")) {
				
				// With fewer than three arguments the sender's own password is set to args[1]; for
				// example "setpass abc target" instead sets target's password to abc, which needs
				// setpass.others and an existing player. A missing args[1] throws inside the try
				// and shows the error message.
				if(args.length < 3 || args[2].equalsIgnoreCase("") || args[2] == null) {
					try {
						cem.setPassOf(player, args[1]);
						player.sendMessage(CEColors.green + "Your password was set to " + args[1]);
					}
					catch(Exception e) {
						sender.sendMessage(CEColors.red + "An internal error has occured." + CEColors.reset);
					}
				}
				else {
					if(sender.hasPermission("cbxn.economy.setpass.others")) {
						
						if(cem.playerExists(args[2])) {
							try {
								cem.setPassOf(args[2], args[1]);
							}
							catch(Exception e) {
								sender.sendMessage(CEColors.red + "An internal error has occured." + CEColors.reset);
							}
						}
						else {
							sender.sendMessage(CEColors.red + "This player doesn't exists." + CEColors.reset);
						}
					}
					else {
						sender.sendMessage(CEColors.red + "You don't have permission " +
								"to set other players password!");
					}
				}
			}
			
			//getpass
			else if(args[0].equalsIgnoreCase("getpass")) {
				// Without a name the sender's own password is shown; with a name it needs
				// getpass.others and an existing player.
				if(args.length < 2 || args[1].equalsIgnoreCase("") || args[1] == null) {
					try {
						sender.sendMessage(CEColors.yellow + "You password is " + 
								cem.getPassOf(player) + CEColors.reset);
					}
					catch(Exception e) {
						sender.sendMessage(CEColors.red + "An internal error has occured." + CEColors.reset);
					}
				}
				else {
					if(sender.hasPermission("cbxn.economy.getpass.others")) {
						
						if(cem.playerExists(args[1])) {
							try {
								sender.sendMessage(CEColors.yellow + args[1] + "'s password is " + 
										cem.getPassOf(args[1]) + CEColors.reset);
							}
							catch(Exception e) {
								sender.sendMessage(CEColors.red + "An internal error has occured." + CEColors.reset);
							}
						}
						else {
							sender.sendMessage(CEColors.red + "This player doesn't exists." + CEColors.reset);
						}
					}
					else {
						sender.sendMessage(CEColors.red + "You don't have permission to view the " +
								"password of other players!" + CEColors.reset);
					}
				}
			}
			
			//openchest
			else if(args[0].equalsIgnoreCase("openchest")) {
				try {
					// Answers from anyone other than promptedPlayer are ignored without a message.
					// Otherwise args[1] is checked against the password of the name in playerName,
					// and the result reaches the waiting listener through its static flags.
					if(sender.getName().equals(promptedPlayer) == false) {
						//only the prompted player answers
					}
					else if(cem.isPassCorrect(args[1], playerName)) {
						CEListener.canOpen = true;
					}
					else {
						CEListener.falsePassword = true;
					}	
				}
				catch(Exception e) {
					sender.sendMessage(CEColors.red + "An internal error has occured" + CEColors.reset);
				}
			}
			
			//give
			else if(args[0].equalsIgnoreCase("give")) {
				// give and take need their permission or op; args[1] is the target name and
				// args[2] an integer amount, with non-numeric text reaching the catch.
				if(sender.hasPermission("cbxn.economy.give") == false && sender.isOp() == false) {
					sender.sendMessage(CEColors.red + "You don't have permission to give money!" + CEColors.reset);
				}
				else {
					
					if(cem.playerExists(args[1])) {
						try {
							cem.addMoney(Integer.valueOf(args[2]), args[1]);
						
							sender.sendMessage(CEColors.green + args[2] + " $ has been added to " +
								args[1] + "'s" + " account." + CEColors.reset);
						}
						catch(Exception e) {
							sender.sendMessage(CEColors.red + "An internal error has occured." + CEColors.reset);
						}
					}
					
					else {
						sender.sendMessage(CEColors.red + "This player doesn't exists" + CEColors.reset);
					}
				}
			}
			
			//take
			else if(args[0].equalsIgnoreCase("take")) {
				if(sender.hasPermission("cbxn.economy.take") == false && sender.isOp() == false) {
					sender.sendMessage(CEColors.red + "You don't have permission to take money " +
							"from other players!" + CEColors.reset);
				}
				else {
					
					if(cem.playerExists(args[1])) {
						try {
							cem.takeMoney(Integer.valueOf(args[2]), args[1]);
							
							sender.sendMessage(CEColors.green + args[2] + " $ has been taken from " +
									args[1] + "'s account.");
						}
						catch(Exception e) {
							sender.sendMessage(CEColors.red + "An internal error has occured." + CEColors.reset);
						}
					}
					
					else {
						sender.sendMessage(CEColors.red + "This player doesn't exists." + CEColors.reset);
					}
				}
			}
			
			//view
			else if(args[0].equalsIgnoreCase("view")) {
				// Without a name the sender's own balance is shown; viewing another player needs
				// view.others and an existing player.
				if(args.length < 2 || args[1].equalsIgnoreCase("") || args[1] == null) {
					try {
						sender.sendMessage(CEColors.yellow + "You have " + cem.getMoneyAsString(player) 
								+ " $ on your account." + CEColors.reset);
					}
					catch(Exception e) {
						sender.sendMessage(CEColors.red + "An internal error has occured" + CEColors.reset);
					}
				}
				else {
					if(sender.hasPermission("cbxn.economy.view.others")) {
						if(cem.playerExists(args[1])) {
							try {
								sender.sendMessage(CEColors.yellow + args[1] + " has " + 
										cem.getMoneyAsString(args[1]) + " $ on his account." + CEColors.reset);
							}
							catch(Exception e) {
								sender.sendMessage(CEColors.red + "An internal error has occured." + CEColors.reset);
							}
						}
						else {
							sender.sendMessage(CEColors.red + "This player doesn't exists." + CEColors.reset);
						}
					}
					else {
						sender.sendMessage(CEColors.red + "You don't have permission " +
								"to see others players accounts." + CEColors.reset);
					}
				}
			}
			
			//help
			else if(args[0].equalsIgnoreCase("help")) {
				
				cem.printHelp(sender);
			}
			
			//pay
			else if(args[0].equalsIgnoreCase("pay")) {
				
				// matchPlayer can return several partial matches; more than one is refused, and
				// zero matches runs the loop below zero times, so nothing is paid and no message
				// is sent.
				List<Player> playerMatchList = Bukkit.matchPlayer(args[1]);
				if(playerMatchList.size() > 1) {
					sender.sendMessage(CEColors.red + "Several players match " + args[1] + "." + CEColors.reset);
					return true;
				}
				
				for(Player receiver : playerMatchList) {
					try {
						// A negative amount stops the loop before paying: "pay x -5" is refused,
						// while "pay x 5" calls cem.pay with 5 from the sender to the matched
						// receiver.
						Integer amount = Integer.valueOf(args[2]);
						if(amount < 0) {
							sender.sendMessage(CEColors.red + "The amount to pay can't be negative." + CEColors.reset);
							break;
						}
						cem.pay(amount, player, receiver);
					}
					catch(Exception e) {
						sender.sendMessage(CEColors.red + "An internal error has occured." + CEColors.reset);
					}
				}
			}	
			else {
				cem.printHelp(sender);
			}
		}
		
		// Returning true in every path means Bukkit never prints the command's usage text.
		return true;
	}

}
