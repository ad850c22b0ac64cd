package com.bp389.cbxn.economy;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.inventory.ItemStack;

public class CEListener implements Listener {


	/**
	 * Helper for balance and password storage, owned by this listener.
	 */
	private CEMethods cem = new CEMethods();
	/**
	 * Set by the openchest command in CEMain when the typed password matches; volatile so a write
	 * made by the command handler is visible to the waiting loops here.
	 */
	public static volatile boolean canOpen = false;
	/**
	 * Set by the same command when the password does not match; the handlers test it before
	 * canOpen, so a wrong answer wins if both are set.
	 */
	public static volatile boolean falsePassword = false;
	
	/**
	 * Shared between all handlers, but every branch that reads sign, chest or world assigns it
	 * first, so no value carries over from one event to the next.
	 */
	protected Sign sign;
	protected Chest chest;
	protected World world; 
	
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onPlayerInteract(PlayerInteractEvent event) {
        // Only signs and chests are handled; clicks on any other block type do nothing here.
        if(event.getClickedBlock().getType() == Material.SIGN) {
        	
        	sign = (Sign)event.getClickedBlock().getState();
        	
        	// The first line selects the sign's function and is compared without case, so "Money
        	// Count" matches too.
        	if(sign.getLine(0).equalsIgnoreCase("money count")) {
        		
        		try {
					event.getPlayer().sendMessage(CEColors.yellow + "Your money count is " + cem.getMoneyAsString(event.getPlayer()) + " $");
				} catch (Exception e) {
					event.getPlayer().sendMessage(CEColors.red + "An internal error has occured." + CEColors.reset);	
				}	
        	}
        	else if(sign.getLine(0).equalsIgnoreCase("give money")) {
        		if(event.getPlayer().hasPermission("cbxn.economy.sign.give") || event.getPlayer().isOp() == true) {
        			try {
        				cem.addMoney(Integer.valueOf(sign.getLine(1)), event.getPlayer());
        			}
        			catch(Exception e) {
        				event.getPlayer().sendMessage(CEColors.red + "An internal error has occured" + CEColors.reset);
        			}	
        		}
        	}
        	else if(sign.getLine(0).equalsIgnoreCase("trade")) {
        		try {
        			if(cem.getMoneyOf(event.getPlayer()) >= Integer.valueOf(sign.getLine(1))) {
        				
        				event.getPlayer().getInventory().addItem(new ItemStack(
        						Integer.valueOf(sign.getLine(2)), Integer.valueOf(sign.getLine(3))));
        				cem.takeMoney(Integer.valueOf(sign.getLine(1)), event.getPlayer());
        			}
        			else {
        				event.getPlayer().sendMessage(CEColors.red + "You don't have enough money to " +
        						"buy it(cost:" + sign.getLine(1) + " $)." + CEColors.reset);
        			}		
        		}
        		catch(Exception e) {
        			event.getPlayer().sendMessage(CEColors.red + "An internal error has occured." + CEColors.reset);
        		}
        	}
        }
        else if(event.getClickedBlock().getType() == Material.CHEST)
        {
        	// Protection is looked up on the blocks directly east (x+1) and west (x-1) of the
        	// chest, at the same y and z.
        	chest = (Chest)event.getClickedBlock().getState();
        	world = event.getPlayer().getWorld();
        	
        	// Two separate Location objects are fetched so each can be shifted on its own.
        	Location eastLocation = event.getClickedBlock().getLocation();
        	Location westLocation = event.getClickedBlock().getLocation();  
        	   	
        	// For a chest at x=10 this gives east x=11 and west x=9.
        	eastLocation.setX(eastLocation.getX() + 1d);
        	westLocation.setX(westLocation.getX() - 1d);
        	
        	// The west side is checked only when the east block is not a sign, so any sign on the
        	// east decides the outcome even if it is not a pass-protect sign.
        	if(world.getBlockAt(eastLocation).getType() == Material.SIGN) {
        		
        		sign = (Sign)(world.getBlockAt(eastLocation).getState());
        		
        		if(sign.getLine(0).equalsIgnoreCase("pass-protect")) {
        			// The passthrough permission or op skips the prompt and lets the chest open
        			// normally.
        			if(event.getPlayer().hasPermission("cbxn.economy.chest.passthrough") || 
        					event.getPlayer().isOp()) 
        			{
        				return;
        			}
        			
        			event.getPlayer().sendMessage(CEColors.yellow + "This chest is protected by " +
        					"a password." + CEColors.reset);
        			event.getPlayer().sendMessage(CEColors.yellow + "Enter the password by typing /cbxn.economy " +
        					"openchest <the password>" + CEColors.reset);
        			
        			CEMain.playerName = sign.getLine(1);
        			CEMain.promptedPlayer = event.getPlayer().getName();
        			
        			cem.waitWhileIfPassNot(15000L);
        			
        			// Empty-bodied loop that only ends once the openchest command in CEMain sets
        			// one of the two flags.
        			while (falsePassword != true && canOpen != true) {
        				
        			}
        			
        			if(falsePassword == true){
        				event.getPlayer().sendMessage(CEColors.red + "Incorrect password." + CEColors.reset);
        				// Cancelling the interaction keeps the chest closed.
        				event.setCancelled(true);
        			}
        			else if(canOpen == true) {
        				event.getPlayer().sendMessage(CEColors.green + "Password is correct." + CEColors.reset);
        				// On success the event is left uncancelled and the shared
        				// CEMethods.boolCancel flag is raised.
        				CEMethods.boolCancel = true;
        			}
        		}
        	}
        	
        	else if(world.getBlockAt(westLocation).getType() == Material.SIGN) {
        		
        		// Same prompt, wait and outcome as the east branch, for a sign at x-1.
        		sign = (Sign)(world.getBlockAt(westLocation).getState());
        		
        		if(sign.getLine(0).equalsIgnoreCase("pass-protect")) {
        			if(event.getPlayer().hasPermission("cbxn.economy.chest.passthrough") || 
        					event.getPlayer().isOp()) 
        			{
        				return;
        			}
        			
        			event.getPlayer().sendMessage(CEColors.yellow + "This chest is protected by " +
        					"a password." + CEColors.reset);
        			event.getPlayer().sendMessage(CEColors.yellow + "Enter the password by typing /cbxn.economy " +
        					"openchest <the password>" + CEColors.reset);
        			
        			CEMain.playerName = sign.getLine(1);
        			CEMain.promptedPlayer = event.getPlayer().getName();
        			
        			cem.waitWhileIfPassNot(15000L);
        			
        			while (falsePassword != true && canOpen != true) {
        				
        			}
        			
        			if(falsePassword == true){
        				event.getPlayer().sendMessage(CEColors.red + "Incorrect password." + CEColors.reset);
        				event.setCancelled(true);
        			}
        			else if(canOpen == true) {
        				event.getPlayer().sendMessage(CEColors.green + "Password is correct." + CEColors.reset);
        				CEMethods.boolCancel = true;
        			}
        		}
        	}
        }
	}
	        	
	
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onBlockPlace(BlockPlaceEvent event) {
		
		// Only newly placed signs are checked; the first line decides which permission, if any, is
		// required.
		if(event.getBlockPlaced().getType() == Material.SIGN) {
			
	    	sign = (Sign)event.getBlockPlaced().getState();
	    	
	    	if(sign.getLine(0).equalsIgnoreCase("give money")) {
	    		// Placing a "give money" sign needs its create permission or op; otherwise the
	    		// placement is cancelled and the player told why.
	    		if(event.getPlayer().hasPermission("cbxn.economy.sign.create.give") || 
	    				event.getPlayer().isOp() == true) {
	    			return;
	    		}
	    		else {
	    			event.setCancelled(true);
	    			event.getPlayer().sendMessage(CEColors.red + "You don't have permission to place a sign of this type" 
	    			+ CEColors.reset);
	    		}
	    	}
	    	else if(sign.getLine(0).equalsIgnoreCase("print money")) {
	    		try {
	    			sign.setLine(0, cem.getMoneyAsString(event.getPlayer()));
	    		}
	    		catch(Exception e) {
	    			sign.setLine(0, CEColors.red + "Internal error" + CEColors.reset);
	    		}
	    	}
	    	else if(sign.getLine(0).equalsIgnoreCase("trade")) {
	    		if(event.getPlayer().hasPermission("cbxn.economy.sign.create.trade") || 
	    				event.getPlayer().isOp() == true)
	    		{
	    			return;
	    		}
	    		else {
	    			event.setCancelled(true);
	    			event.getPlayer().sendMessage(CEColors.red + "You don't have permission to place a sign of this type" 
		        			+ CEColors.reset);
	    		}
	    	}
	    	
		}
	}

	
	//creates player economy file
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onPlayerLogin(PlayerLoginEvent event) {
		
		// Files are named after the player and sit relative to the server's working directory: a
		// player named abc gets abc.epf for the balance and abc.eppf for the password.
		File file = new File("plugins/CBXN/economy/players/" + 
				(event.getPlayer().getName() + ".epf"));
		File passwordFile = new File("plugins/CBXN/economy/players/" +
			(event.getPlayer().getName() + ".eppf"));
		
		// Runs for first-time players or when either file is absent; createNewFile does nothing on
		// a file that already exists, so existing data is kept.
		if(event.getPlayer().hasPlayedBefore() == false || file.exists() == false ||
			passwordFile.exists() == false)
		{
			try
			{
				// Only a balance file created just now gets the starting text 0.0.
				if(file.createNewFile()) {
					FileWriter fw = new FileWriter(file);
					fw.write("0.0");
					fw.close();
				}
				passwordFile.createNewFile();
				
				// Reads the password file one character at a time into s; an empty file means no
				// password was set yet and triggers the reminder below.
				FileReader fr = new FileReader(passwordFile); 
				String s = "";
				int j = 0;
				
				while((j = fr.read()) != -1)
				{
					s += (char)j;
				}
				
				fr.close();
				
				if(s.equalsIgnoreCase(""))
				{
					event.getPlayer().sendMessage(CEColors.yellow + "You should set a password for " +
							"your economy account." +
							"Type /cbxn.economy setpass <your password>." + CEColors.reset);
				}
				
				return;
			}
			catch(Exception e)
			{
				// Any I/O failure while creating or reading either file ends up here.
				event.getPlayer().sendMessage(CEColors.red + "An internal error has occured while creating " +
						"your economy files");
				return;
			}
		}
	}
    
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onBlockBreak(BlockBreakEvent event) {
		
        // Breaking a pass-protect sign itself asks for the password like a protected chest; a
        // wrong answer cancels the break.
        if(event.getBlock().getType() == Material.SIGN) {
        	
    		sign = (Sign)event.getBlock().getState();
    		
    		if(sign.getLine(0).equalsIgnoreCase("pass-protect")) {
    			if(event.getPlayer().isOp() || event.getPlayer().hasPermission("cbxn.economy.chest.passthrough")) {
    				return;
    			}
    			
    			event.getPlayer().sendMessage(CEColors.yellow + "This sign is protected by " +
    					"a password." + CEColors.reset);
    			event.getPlayer().sendMessage(CEColors.yellow + "Enter the password by typing /cbxn.economy openchest " +
    					"<the password>");
    			
    			CEMain.playerName = sign.getLine(1);
    			CEMain.promptedPlayer = event.getPlayer().getName();
    			
    			cem.waitWhileIfPassNot(15000L);
    			
    			while(canOpen == false && falsePassword == false) {
    				//wait for password answer
    			}
    			
    			if(falsePassword == true){
    				event.getPlayer().sendMessage(CEColors.red + "Incorrect password." + CEColors.reset);
    				event.setCancelled(true);
    			}
    			else if(canOpen == true) {
    				event.getPlayer().sendMessage(CEColors.green + "Password is correct." + CEColors.reset);
    			}
    		}
    	}
        else if(event.getBlock().getType() == Material.CHEST)
        {
        	// Same east-then-west lookup as the chest click: a sign at x+1 is checked first, x-1
        	// only if x+1 holds no sign.
        	chest = (Chest)(event.getBlock().getState());
        	world = (event.getPlayer().getWorld());
        	
        	Location eastLocation = event.getBlock().getLocation();
        	Location westLocation = event.getBlock().getLocation();  
        	   	
        	eastLocation.setX(eastLocation.getX() + 1d);
        	westLocation.setX(westLocation.getX() - 1d);
        	
        	if(world.getBlockAt(eastLocation).getType() == Material.SIGN) {
        		
        		sign = (Sign)(world.getBlockAt(eastLocation).getState());
        		
        		if(sign.getLine(0).equalsIgnoreCase("pass-protect")) {
        			if(event.getPlayer().hasPermission("cbxn.economy.chest.passthrough") || 
        					event.getPlayer().isOp()) 
        			{
        				return;
        			}
        			
        			// The four lines are copied before prompting so they can be written back onto
        			// the sign state if the password is wrong.
        			String line0 = sign.getLine(0);
            		String line1 = sign.getLine(1);
            		String line2 = sign.getLine(2);
            		String line3 = sign.getLine(3);
        			
        			event.getPlayer().sendMessage(CEColors.yellow + "This chest is protected by " +
        					"a password." + CEColors.reset);
        			event.getPlayer().sendMessage(CEColors.yellow + "Enter the password by typing /cbxn.economy " +
        					"openchest <the password>" + CEColors.reset);
        			
        			CEMain.playerName = sign.getLine(1);
        			CEMain.promptedPlayer = event.getPlayer().getName();
        			
        			cem.waitWhileIfPassNot(15000L);
        			
        			while (falsePassword != true && canOpen != true) {
        				
        			}
        			
        			if(falsePassword == true){
        				event.getPlayer().sendMessage(CEColors.red + "Incorrect password." + CEColors.reset);
        				event.setCancelled(true);
        				sign.setLine(0, line0);
						sign.setLine(1, line1);
						sign.setLine(2, line2);
						sign.setLine(3, line3);
        			}
        			else if(canOpen == true) {
        				event.getPlayer().sendMessage(CEColors.green + "Password is correct." + CEColors.reset);
        				CEMethods.boolCancel = true;
        			}
        		}
        	}
        	
        	else if(world.getBlockAt(westLocation).getType() == Material.SIGN) {
        		
        		// Mirror of the east branch for a sign at x-1, with the same line copy and
        		// write-back.
        		sign = (Sign)(world.getBlockAt(westLocation).getState());
        		
        		if(sign.getLine(0).equalsIgnoreCase("pass-protect")) {
        			if(event.getPlayer().hasPermission("cbxn.economy.chest.passthrough") || 
        					event.getPlayer().isOp()) 
        			{
        				return;
        			}
        			
        			String line0 = sign.getLine(0);
            		String line1 = sign.getLine(1);
            		String line2 = sign.getLine(2);
            		String line3 = sign.getLine(3);
        			
        			event.getPlayer().sendMessage(CEColors.yellow + "This chest is protected by " +
        					"a password." + CEColors.reset);
        			event.getPlayer().sendMessage(CEColors.yellow + "Enter the password by typing /cbxn.economy " +
        					"openchest <the password>" + CEColors.reset);
        			
        			CEMain.playerName = sign.getLine(1);
        			CEMain.promptedPlayer = event.getPlayer().getName();
        			
        			cem.waitWhileIfPassNot(15000L);
        			
        			while (falsePassword != true && canOpen != true) {
        				
        			}
        			
        			if(falsePassword == true){
        				event.getPlayer().sendMessage(CEColors.red + "Incorrect password." + CEColors.reset);
        				event.setCancelled(true);
        				sign.setLine(0, line0);
						sign.setLine(1, line1);
						sign.setLine(2, line2);
						sign.setLine(3, line3);
        			}
        			else if(canOpen == true) {
        				event.getPlayer().sendMessage(CEColors.green + "Password is correct." + CEColors.reset);
        				CEMethods.boolCancel = true;
        			}
        		}
        	} 
        }
	}

}
