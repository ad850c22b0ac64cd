/*
 * Keeps each player's economy data in text files under plugins/CBXN/economy/players. A .epf file
 * holds the balance as a decimal string, and a .eppf file holds the password as raw text. Reads
 * load the whole file into a string. Balance changes read the file, parse it, adjust the value and
 * rewrite the file. pay checks funds and then chains takeMoney and addMoney. Name-based overloads
 * build their paths through playerFile. waitWhileIfPassNot works with CEListener flags and a
 * CETimerTask.
 */
package com.bp389.cbxn.economy;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Timer;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CEMethods {
	public static volatile boolean boolCancel = false;
	/**
	 * A missing file throws FileNotFoundException. An empty or non-numeric file throws
	 * NumberFormatException from Double.valueOf.
	 */
	public double getMoneyOf(Player player) throws Exception {
		File f = new File("plugins/CBXN/economy/players/" + player.getName() + ".epf");
		FileReader fr = new FileReader(f);
		int c = 0;
		String s ="";
		while ((c = fr.read()) != -1) {
			s += (char)c;
		}
		fr.close();
		return Double.valueOf(s);
	}
	/**
	 * Works like the Player overload, but a name that playerFile rejects fails with IOException
	 * before anything is read.
	 */
	public double getMoneyOf(String playerName) throws Exception {
		File f = playerFile(playerName, ".epf");
		FileReader fr = new FileReader(f);
		int c = 0;
		String s = "";
		while ((c = fr.read()) != -1) {
			s += (char)c;
		}
		fr.close();
		return Double.valueOf(s);
	}
	/**
	 * The balance check and the two writes are separate file operations. Example: if from holds
	 * 50.0 and count is 20, from's file becomes 30.0 and to's balance grows by 20. If count is
	 * more than the balance, nothing is written.
	 */
	public void pay(double count, Player from, Player to) throws Exception {
		if (getMoneyOf(from) >= count) {
			takeMoney(count, from);
			addMoney(count, to);
			from.sendMessage(CEColors.green + "You pays " + String.valueOf(count) + " to " + to.getDisplayName() + CEColors.reset);
			to.sendMessage(CEColors.green + from.getDisplayName() + " pays you " + String.valueOf(count) + " $" + CEColors.reset);
		} else {
			from.sendMessage(CEColors.red + "You don't have enough money!" + CEColors.reset);
		}
	}
	public String getMoneyAsString(Player player) throws Exception {
		return String.valueOf(getMoneyOf(player));
	}
	public String getMoneyAsString(String playerName) throws Exception {
		return String.valueOf(getMoneyOf(playerName));
	}
	/**
	 * The result is written with String.valueOf. For example, a file holding "10" becomes "15.0"
	 * after adding 5. A negative count lowers the balance.
	 */
	public void addMoney(double count, Player player) throws Exception {
		File f = new File("plugins/CBXN/economy/players/" + player.getName() + ".epf");
		FileReader fr = new FileReader(f);
		int c = 0;
		double balance = 0.0;
		String s = "";
		while((c = fr.read()) != -1) {
			s += (char)c;
		}
		fr.close();
		balance = Double.valueOf(s);
		// open the writer only after reading, since it truncates the file
		FileWriter fw = new FileWriter(f);
		balance += count;
		fw.write(String.valueOf(balance));
		fw.close();
	}
	public void addMoney(double count, String playerName) throws Exception {
		File f = playerFile(playerName, ".epf");
		FileReader fr = new FileReader(f);
		int c = 0;
		double balance = 0.0;
		String s = "";
		while((c = fr.read()) != -1) {
			s += (char)c;
		}
		fr.close();
		balance = Double.valueOf(s);
		// open the writer only after reading, since it truncates the file
		FileWriter fw = new FileWriter(f);
		balance += count;
		fw.write(String.valueOf(balance));
		fw.close();
	}
	/**
	 * mkdirs does nothing for a folder that already exists, so creating both folders when only one
	 * is missing is harmless. The readers and writers in the other methods fail if the players
	 * folder does not exist.
	 */
	public void createAllFiles() {
		File folder = new File("plugins/CBXN/economy/");
		File playersFolder = new File("plugins/CBXN/economy/players/");
		
		if (!folder.exists() || !playersFolder.exists()) {
			folder.mkdirs();
			playersFolder.mkdirs();
		}
	}
	public void printHelp(CommandSender sender) {
		sender.sendMessage(CEColors.yellow + "CBXN Economy commands:" + CEColors.reset);
		sender.sendMessage(CEColors.yellow + "/cbxn.economy - Print this help message" + CEColors.reset);
		sender.sendMessage(CEColors.yellow + "/cbxn.economy view (optionnal player) - View your account or the specified player's account" + CEColors.reset);
		sender.sendMessage(CEColors.yellow + "/cbxn.economy pay <player> <amount> - Pay the specified player from your account" + CEColors.reset);
		sender.sendMessage(CEColors.yellow + "/cbxn.economy setpass <password> (optionnal player) - Set your own password or the password of the specified player" + CEColors.reset);
		sender.sendMessage(CEColors.yellow + "/cbxn.economy getpass (optionnal player) - Get your own password or the specified player's password" + CEColors.reset);
		sender.sendMessage(CEColors.yellow + "/cbxn.economy give <player> <amount> - Gives a player the specified amount of money" + CEColors.reset);
		sender.sendMessage(CEColors.yellow + "/cbxn.economy take <player> <amount> - Takes the specified amount of money from the specified player's account." + CEColors.reset);
		
	}
	/**
	 * Replaces or creates the .eppf file with the password exactly as given, adding no newline, so
	 * getPassOf returns the same string.
	 */
	public void setPassOf(Player player, String password) throws Exception {
		File f = new File("plugins/CBXN/economy/players/" + player.getName() + ".eppf");
		FileWriter fw = new FileWriter(f);
		fw.write(password);
		fw.close();
	}
	public void setPassOf(String playerName, String password) throws Exception {
		File f = playerFile(playerName, ".eppf");
		FileWriter fw = new FileWriter(f);
		fw.write(password);
		fw.close();
	}
	public String getPassOf(Player player) throws Exception {
		 File f = new File("plugins/CBXN/economy/players/" + player.getName() + ".eppf");
		 FileReader fr = new FileReader(f);
		 int c = 0;
		 String s = "";
		 while ((c = fr.read()) != -1) {
			 s += (char) c;
		 }
		 fr.close();
		 return s;
	 }
	public String getPassOf(String playerName) throws Exception {
		File f = playerFile(playerName, ".eppf");
		FileReader fr = new FileReader(f);
		int c = 0;
		String s = "";
		while ((c = fr.read()) != -1) {
			s += (char) c;
		}
		fr.close();
		return s;
	}
	/**
	 * The comparison is exact and case-sensitive, so extra whitespace in the file makes a typed
	 * password fail. A missing file throws.
	 */
	public boolean isPassCorrect(String pass, Player player) throws Exception {
		if (getPassOf(player).equals(pass))
			return true;
		else {
			return false;
		}
	}
	public boolean isPassCorrect(String pass, String playerName) throws Exception {
		if (getPassOf(playerName).equals(pass))
			return true;
		else {
			return false;
		}
	}
	/**
	 * Only the .epf balance file decides whether an account exists; the .eppf file is not checked.
	 */
	public boolean playerExists(Player player) {
		File f = new File("plugins/CBXN/economy/players/" + player.getName() + ".epf");
		if (f.exists()) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * A name that playerFile rejects counts as not existing instead of throwing.
	 */
	public boolean playerExists(String playerName) {
		File f;
		try {
			f = playerFile(playerName, ".epf");
		} catch (IOException e) {
			return false;
		}
		if (f.exists()) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Resets both flags, then spins until a listener sets canOpen or the CETimerTask sets
	 * falsePassword when the timeout expires. The calling thread stays blocked the whole time.
	 * Cancelling the Timer afterwards drops a task that is still pending and ends the Timer's
	 * thread.
	 */
	public void waitWhileIfPassNot(long timeToWaitInMilliseconds) {
		CEListener.canOpen = false;
		CEListener.falsePassword = false;
		Timer t = new Timer();
		t.schedule(new CETimerTask(), timeToWaitInMilliseconds);
		while (CEListener.canOpen != true && CEListener.falsePassword != true) {
			// busy-wait until the password is answered or the timer fires
		}
		t.cancel();
	}
	/**
	 * There is no lower bound, so the balance can go below zero. pay checks funds first, but this
	 * method does not.
	 */
	public void takeMoney(double count, Player player) throws Exception {
		File f = new File("plugins/CBXN/economy/players/" + player.getName() + ".epf");
		int c = 0;
		double balance = 0.0;
		String s = "";
		FileReader fr = new FileReader(f);
		while ((c = fr.read()) != -1) {
			s += (char) c;
		}
		fr.close();
		balance = Double.valueOf(s);
		// open the writer only after reading, since it truncates the file
		FileWriter fw = new FileWriter(f);
		balance -= count;
		fw.write(String.valueOf(balance));
		fw.close();
	}
	/**
	 * Compares the canonical path with the canonical players folder plus a separator. For example,
	 * "../../x" resolves above the players folder and throws, while "p1" gives players/p1.epf. The
	 * trailing separator keeps a sibling folder such as "players2" from passing the prefix test.
	 */
	private File playerFile(String playerName, String extension) throws IOException {
		File base = new File("plugins/CBXN/economy/players/").getCanonicalFile();
		File f = new File("plugins/CBXN/economy/players/" + playerName + extension);
		if (!f.getCanonicalPath().startsWith(base.getPath() + File.separator)) {
			throw new IOException("Invalid player name: " + playerName);
		}
		return f;
	}
	/**
	 * Does the same subtraction as the Player overload, with the path checked by playerFile first.
	 */
	public void takeMoney(double count, String playerName) throws Exception {
		File f = playerFile(playerName, ".epf");
		int c = 0;
		double balance = 0.0;
		String s = "";
		FileReader fr = new FileReader(f);
		while ((c = fr.read()) != -1) {
			s += (char) c;
		}
		fr.close();
		balance = Double.valueOf(s);
		// open the writer only after reading, since it truncates the file
		FileWriter fw = new FileWriter(f);
		balance -= count;
		fw.write(String.valueOf(balance));
		fw.close();
	}
}
