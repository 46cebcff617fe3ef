/*
 * Bukkit plugin that watches chat for configured banned words and offers commands to wipe chat for
 * everyone, for one named player or for oneself. On enable it merges the default config and
 * registers itself as a listener, so onPlayerChat only fires after onEnable has run. Chat is
 * cleared by sending 100 blank lines, which pushes older messages out of view. onCommand
 * dispatches by command name, and each command is gated by a permission node and answered only for
 * player senders.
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
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener
{
	
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e)
	{
	
		// Splitting on single spaces means a word only matches when it equals a list entry after
		// lowercasing, so "Darn" matches "darn" but "darn!" does not.
		String[] words = e.getMessage().split(" ");
		for (String word : words) {
			
			// The config is read again for every word, and each matching word repeats the whole
			// block, so two banned words clear chat and warn twice.
			if(this.getConfig().getStringList("bannedwords").contains(word.toLowerCase()))
			{
				// Cancelling stops the message from reaching anyone, whether or not chat is also
				// cleared.
				e.setCancelled(true);
				// The option must read as the exact string "true"; a missing key yields null and
				// leaves chat intact.
				if("true".equals(this.getConfig().getString("clearchatifswearing")))
				{
					for (int x = 0; x < 100; x++) {
						Bukkit.broadcastMessage(" ");
					}
					Bukkit.broadcastMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "ClearChat" + ChatColor.WHITE + "] " + ChatColor.AQUA + "The chat was cleared due to a player swearing!");
				}
				e.getPlayer().sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "ClearChat" + ChatColor.WHITE + "] " + ChatColor.AQUA + "Please do not swear!");
			}
		}
	}
	
	public void onEnable() {
		
		getLogger().info("ClearChat by PluginMaker enabled!");
		// Copying defaults fills keys such as bannedwords from the bundled config, and saving
		// writes them to disk so they can be edited.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		// Without this registration the @EventHandler method would never receive chat events.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	}
	
	public void onDisable() {
		
		getLogger().info("ClearChat by PluginMaker disabled!");
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Only players are handled; every use of player is guarded by an instanceof check
		Player player = sender instanceof Player ? (Player) sender : null;
		
		if(cmd.getName().equalsIgnoreCase("ccinfo"))
		{
			if(sender instanceof Player)
			{
				if(player.hasPermission("clearchat.info"))
				{
					player.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "ClearChat" + ChatColor.WHITE + "]");
					player.sendMessage(ChatColor.AQUA + "ClearChat Plugin by PluginMaker. v1.0e");
					player.sendMessage(ChatColor.DARK_AQUA + "-- AVAILABLE COMMANDS --");
					player.sendMessage(ChatColor.AQUA + "Clear Global Chat: " + ChatColor.WHITE + "/clearchat");
					player.sendMessage(ChatColor.AQUA + "Clear A Player's Chat: " + ChatColor.WHITE + "/ccplayer [Name]");
					return true;
				}
				else
				{
					player.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "ClearChat" + ChatColor.WHITE + "] " + ChatColor.AQUA + "Error! You do not have that permission!");
				}
			}
		}
		
		// Broadcasting reaches every online player, so this wipes everyone's visible chat.
		if(cmd.getName().equalsIgnoreCase("clearchat")) {
			if(sender instanceof Player)
			{
				if(player.hasPermission("clearchat.clearchat"))
				{
					for (int x = 0; x < 100; x++) {
						Bukkit.broadcastMessage(" ");
					}
					Bukkit.broadcastMessage(ChatColor.WHITE + "|----------------+====+----------------|");
					Bukkit.broadcastMessage(ChatColor.AQUA + " The chat has been cleared by a staff member.");
					Bukkit.broadcastMessage(ChatColor.WHITE + "|----------------+====+----------------|");
					return true;
				}
				else
				{
					player.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "ClearChat" + ChatColor.WHITE + "] " + ChatColor.AQUA + "Error! You do not have that permission!");
				}
			}
		}
		
		if(cmd.getName().equalsIgnoreCase("ccplayer")) {
			if(sender instanceof Player)
			{
				if(player.hasPermission("clearchat.player"))
				{
					// Exactly one argument targets another player; zero or two or more arguments
					// fall through to clearing the sender's own chat.
					if (args.length == 1) {
						boolean playerFound=false;
						// Clearing someone else needs this second node on top of clearchat.player.
						if(player.hasPermission("clearchat.player.others"))
						{
							for (Player p : Bukkit.getServer().getOnlinePlayers()) 
							{
								// Names compare case-insensitively, and the first online match is
								// cleared before returning.
								if(p.getName().equalsIgnoreCase(args[0]))
								{
									for (int x = 0; x < 100; x++) 
									{
										p.sendMessage(" ");
									}
									player.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "ClearChat" + ChatColor.WHITE + "] " + ChatColor.AQUA + "Cleared Chat for " + ChatColor.DARK_AQUA + p.getName());
									p.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "ClearChat" + ChatColor.WHITE + "] " + ChatColor.AQUA + "Your chat was cleared by " + ChatColor.DARK_AQUA + player.getName());
									playerFound=true;
									return true;
								}
							}
							if(playerFound==false)
							{
								player.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "ClearChat" + ChatColor.WHITE + "] " + ChatColor.AQUA + "Error! Player is not online!");
							}
						}
						else
						{
							player.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "ClearChat" + ChatColor.WHITE + "] " + ChatColor.AQUA + "Error! You do not have permission to clear another player's chat!");
						}
					}
					else
					{
						for (int x = 0; x < 100; x++) 
						{
							player.sendMessage(" ");
						}
						player.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "ClearChat" + ChatColor.WHITE + "] " + ChatColor.AQUA + "You cleared your own chat!");
						return true;
					}
				}
				else
				{
					player.sendMessage(ChatColor.WHITE + "[" + ChatColor.AQUA + "ClearChat" + ChatColor.WHITE + "] " + ChatColor.AQUA + "Error! You do not have that permission!");
				}
			}
		}
		// Returning false makes Bukkit show the command's usage text, which is also the result for
		// console senders and denied permissions.
		return false;
	}
	
}
