/*
 * Bukkit plugin that changes game modes by command: "gmall" puts every online player into a
 * numbered game mode and can also set the server default, while "gm" changes only the sending
 * player's mode. onEnable must run first, because it fills the static config field that onCommand
 * reads on each call. The argument is parsed as an integer and mapped through GameMode.getByValue.
 * Returning false lets Bukkit show the command's usage text, while true suppresses it.
 */
package me.valvabex.plugins.GMforAll;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class GMforAll extends JavaPlugin{
	
	
	public static GMforAll plugin;
	public PluginDescriptionFile plugdes;
	/**
	 * Uses the server's shared "Minecraft" logger, so messages appear in the console log.
	 */
	public final Logger log = Logger.getLogger("Minecraft");
    public static FileConfiguration config;
    
    
	public void onDisable(){
		log.info(" [GMforAll]  is disabled!" );
	}
	public void onEnable() {
		loadConfig();
		sendPluginInfo(" - by examplecrafter - is enabled");
	}
	
	public void sendPluginInfo(String msg){
		log.info("[GMforAll] ".concat(msg));
	}
	
	public void loadConfig(){
		config = getConfig();
		// Copies defaults from the bundled config.yml into keys missing on disk, and saveConfig
		// writes them back, so the Command_Options flag exists in the file.
		config.options().copyDefaults(true); 
		saveConfig(); 
	}
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
    {
    	boolean isGmallCommand = cmd.getName().equalsIgnoreCase("gmall");
    	boolean isGmCommand = cmd.getName().equalsIgnoreCase("gm");
    	// Read for both commands; getBoolean yields false when the key is absent.
    	boolean setsServerProperties = config.getBoolean("Command_Options.GMall_sets_server_properties");
    	
    	// Null for the console, but it is only used inside the gm branch after the Player check.
    	Player playerSender = (sender instanceof Player) ? (Player) sender : null;
    		
        if(isGmallCommand)
        {
        	// The console passes even without the permission node.
        	if (sender.hasPermission("gmforall.gmall") || sender instanceof ConsoleCommandSender || sender.isOp()){
        		try{
        			// With no argument this throws ArrayIndexOutOfBoundsException, caught below to
        			// return false and show usage; extra arguments are ignored.
        			String arg1 = args[0]; 
        			int gmNum = 0;
        			try{
        			// For example, "/gmall 1" gives CREATIVE, while "abc" lands in the
        			// NumberFormatException handler.
        			gmNum = Integer.parseInt(arg1); 
        			try{
        			// getByValue returns null for an unknown value: setGameMode refuses it with an
        			// IllegalArgumentException, or with nobody online gm.getValue() throws a
        			// NullPointerException; both are reported below.
        			GameMode gm = GameMode.getByValue(gmNum);
        			for (Player player : Bukkit.getOnlinePlayers()) {
            		  player.setGameMode(gm);
        			}
        			String sucessmsg =  ChatColor.AQUA+sender.getName() +" set everyone's gamemode to "+ChatColor.YELLOW+ gm.getValue();
        			if (setsServerProperties){
        				Bukkit.getServer().setDefaultGameMode(gm);
        				// Replaces the first message, so the broadcast mentions only the default
        				// even though players were changed too.
        				sucessmsg =  ChatColor.AQUA+sender.getName() +" set default gamemode to "+ChatColor.YELLOW+ gm.getValue();
        			}
        			// Sent to every player and mirrored to the console log.
        			Bukkit.broadcastMessage(sucessmsg);
        			sendPluginInfo(sucessmsg);
        			return true;
        			} catch(NullPointerException | IllegalArgumentException p){
        				sender.sendMessage(ChatColor.RED + "\""+arg1+ "\" is not a valid gamemode value!" );
        				return true;
        			}
        			} catch (NumberFormatException a) {
        				sender.sendMessage(ChatColor.RED + "\""+arg1+ "\" is not a valid number!" );
        				return false;
        			}
        			
        			
        		} catch (IndexOutOfBoundsException i){
        			return false;
        			}
        	  }    
        	else { 
        		sendNoPermMsg(sender);
        	}
         }
        
        if(isGmCommand)
        	{if (sender instanceof Player){
        	if (sender.hasPermission("gmforall.gm") || sender.isOp()){
        		try{
        			String arg1 = args[0]; 
        			int gmNum = 0;
        			try{
        			gmNum = Integer.parseInt(arg1); 
        			
        			try{
            			GameMode gm = GameMode.getByValue(gmNum);
            			// An unknown number leaves gm null, and the refusal is reported by the
            			// catch below.
            			playerSender.setGameMode(gm);
            			playerSender.sendMessage(ChatColor.GREEN+"Set your gamemode to "+ gm.getValue());
            			sendPluginInfo(playerSender.getName() + " set his/her gamemode to " + gm.getValue());
            			return true;
            		} catch (IllegalArgumentException d){
            			sender.sendMessage(ChatColor.RED + "\""+arg1+ "\" is not a valid gamemode value!" );
            		}	return true;
        			} catch (NumberFormatException a) {
        				sender.sendMessage(ChatColor.RED + "\""+arg1+ "\" is not a valid number!" );
        				return false;
        			}
        			
        			
        			
        			
        		} catch (IndexOutOfBoundsException i){
        			return false;
        			}
        	  }else 	sendNoPermMsg(sender);
        	} else {
        		sendOnlyPlayerMsg(sender);
        	}
        	}
        // Reached after the permission or player-only messages, or for any other command name.
        return true;
        }   

		public static void sendNoPermMsg(CommandSender sender) {
			sender.sendMessage(ChatColor.RED + "You don't have permissions to do this!");
		}
		
		public static void sendOnlyPlayerMsg(CommandSender sender) {
			sender.sendMessage(ChatColor.RED + "You must be a player to do this!");
		}
}
