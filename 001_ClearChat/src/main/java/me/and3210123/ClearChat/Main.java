/*
 * Clears chat by broadcasting blank lines, filters chat against a configured list of banned words,
 * and answers three chat-clearing commands. onEnable loads and saves the config, then registers
 * this same object as the event listener, so the join and chat handlers only fire once it has run.
 * The chat handler reads the keys "bannedwords", "clearchatifswearing" and "kickplayerifswearing"
 * on each pass. The commands show info, clear everyone's chat, or clear one player's chat, each
 * gated by a permission.
 */
package me.and3210123.ClearChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener  {
	
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent pjevent){
    	// Bypass holders get a single blank line instead of the plugin banner.
    	if(pjevent.getPlayer().hasPermission("clearchat.joinmessage.bypass")){
    	pjevent.getPlayer().sendMessage(" ");
    	} else {
    		pjevent.getPlayer().sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "ClearChat"
                    + ChatColor.WHITE + "] " + ChatColor.AQUA + "This server is running BestClearChat by ExampleDev");
    	}
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent noswearevent) {   
        // Splitting on single spaces keeps punctuation attached, so "darn!" is looked up as
        // "darn!" and won't match a listed "darn". Each word is lowercased before the lookup, so
        // list entries only match if they are lowercase.
        String[] words = noswearevent.getMessage().split(" ");
        for (String word : words) {

            // The block runs once per matching word, so a message with two banned words clears
            // chat twice and sends the warning twice.
            if (getConfig().getStringList("bannedwords").contains(word.toLowerCase())){

	            // The message ends up cancelled only for senders without the bypass permission.
	            noswearevent.setCancelled(true);
	            if(noswearevent.getPlayer().hasPermission("clearchat.antiswear.bypass")){
	            	noswearevent.setCancelled(false);
	            } else {
	            
	            	//CodeThatOccursIfNoPermission
	            	if("true".equals(getConfig().getString("clearchatifswearing"))){
		            	// A hundred blank lines go to every player, which pushes earlier messages
		            	// out of the visible chat area.
		            	for (int x=0; x<100; x++) {
		                    Bukkit.broadcastMessage(" ");
		                }
		                Bukkit.broadcastMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "ClearChat"
		                        + ChatColor.WHITE + "] " + ChatColor.AQUA + "The chat was cleared due to a player swearing!");
	            	
	            	}
		            
		            if("true".equals(getConfig().getString("kickplayerifswearing"))){
		            	// This handler runs off the main server thread, so the kick is handed to
		            	// the scheduler to run there.
		            	Bukkit.getScheduler().runTask(this, () -> noswearevent.getPlayer().kickPlayer(ChatColor.RED + "You have been kicked for swearing!"));
		            }
		            // Checked apart from "true", so any other value or a missing key gives neither
		            // a kick nor a warning.
		            if("false".equals(getConfig().getString("kickplayerifswearing"))){
		            noswearevent.getPlayer().sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "ClearChat"
		                   + ChatColor.WHITE + "] " + ChatColor.AQUA + "Please do not swear!");
		            }		
    	}
  }
 }
}

    //StartingEnablingStuff!
    public void onEnable() {
        getLogger().info("ClearChat by ExampleDev enabled!");
        // Bundled default values are merged into the loaded config, and saveConfig writes them
        // out, so missing keys appear in the file.
        getConfig().options().copyDefaults(true);
        saveConfig();
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
    }
    public void onDisable() {
        getLogger().info("ClearChat by ExampleDev disabled!");
    }

    //All My Commands here!
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	// Returning false for a non-player sender makes Bukkit print the command's usage text.
    	if (!(sender instanceof Player)) {
    		return false;
    	}
    	Player player = (Player) sender;
        // A denied permission does not return here; control falls through to the final return
        // false, so usage text follows the error.
        if (cmd.getName().equalsIgnoreCase("ccinfo") && sender instanceof Player) {
        	if (player.hasPermission("clearchat.info")){
            player.sendMessage(ChatColor.WHITE + "----=[" + ChatColor.AQUA + "ClearChat"
                    + ChatColor.WHITE + "]=----");
            player.sendMessage(ChatColor.AQUA + "ClearChat Plugin by ExampleDev. v1.2.1");
            player.sendMessage(ChatColor.DARK_AQUA + "-- AVAILABLE COMMANDS --");
            player.sendMessage(ChatColor.AQUA + "Clear Global Chat: " + ChatColor.WHITE + "/clearchat");
            player.sendMessage(ChatColor.AQUA + "Clear A Player's Chat: " + ChatColor.WHITE + "/ccplayer [Name]");
            return true;
            } else {
            	player.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "ClearChat"
                        + ChatColor.WHITE + "] " + ChatColor.AQUA + "Error! You do not have that permission!");
            }
    }  
	if(cmd.getName().equalsIgnoreCase("clearchat") && sender instanceof Player) {
		if(player.hasPermission("clearchat.clearchat")){
            for (int x=0; x<100; x++) {
                Bukkit.broadcastMessage(" ");
            }
            Bukkit.broadcastMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "ClearChat"
                    + ChatColor.WHITE + "] " + ChatColor.AQUA + " The chat has been cleared by a staff member.");
            return true;
		} else {
			player.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "ClearChat"
                    + ChatColor.WHITE + "] " + ChatColor.AQUA + "Error! You do not have that permission!");
		}
    }
    if(cmd.getName().equalsIgnoreCase("ccplayer") && sender instanceof Player){
    	if(player.hasPermission("clearchat.player")){
    	    // Anything other than exactly one argument counts as clearing your own chat.
    	    switch(args.length) { 
    	        case 1: 
    	        	break;
    	        default:
    	        	for (int x=0; x<100; x++) {
    	        		player.sendMessage(" ");
        	        }
    	        	player.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "ClearChat"
                            + ChatColor.WHITE + "] " + ChatColor.AQUA + "You cleared your own chat!");
    	        	return true;
    	    }
    	    // Returning false also makes Bukkit print the usage text after this error.
    	    if(!player.hasPermission("clearchat.player.others")){
    	    	player.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "ClearChat"
                        + ChatColor.WHITE + "] " + ChatColor.AQUA + "Error! You do not have permission to clear another player's chat!");
    	    	return false;
    	    }
    	    boolean playerFound = false;
    	    for(Player target : Bukkit.getServer().getOnlinePlayers()){
    		    	// Names match case-insensitively, and the first match returns at once, so the
    		    	// flag below is only checked when no online player matched.
    		    	if (target.getName().equalsIgnoreCase(args[0])){
    		    		for (int x=0; x<100; x++) {
    		                target.sendMessage(" ");
    		    		}
    	                player.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "ClearChat"
                                + ChatColor.WHITE + "] " + ChatColor.AQUA + "Cleared Chat for " + ChatColor.DARK_AQUA + target.getName()); 
    	                target.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "ClearChat"
                                + ChatColor.WHITE + "] " + ChatColor.AQUA + "Your chat was cleared by " + ChatColor.DARK_AQUA + player.getName()); 
    		    		playerFound = true;
    		    		return true;
    		    	}
    	    }
    	    if (!playerFound){
    	    player.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "ClearChat"
                    + ChatColor.WHITE + "] " + ChatColor.AQUA + "Error! Player is not online!");
    	    }
    	} else {
    		player.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "ClearChat"
                    + ChatColor.WHITE + "] " + ChatColor.AQUA + "Error! You do not have that permission!");
    	}
    }
	// Reached after a denied permission, a missing target, or a command name that none of the
	// branches handle.
	return false;	
}
}
