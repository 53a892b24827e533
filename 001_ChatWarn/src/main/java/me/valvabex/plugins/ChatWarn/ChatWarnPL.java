package me.valvabex.plugins.ChatWarn;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.util.config.Configuration;

public class ChatWarnPL extends PlayerListener{
	
	/**
	 * This is static and set by the constructor, so every listener sees the last plugin instance
	 * passed in.
	 */
	public static ChatWarn plugin;
	public final Logger log = Logger.getLogger("Minecraft.ChatWarn");
	public Configuration config;
	public ChatWarnPL(ChatWarn instance) {
		plugin = instance;
	}

	//Onchat event starts here
	public void onPlayerChat(PlayerChatEvent event) {
	
	
	//Easy player, message and word variable definitions 
	Player player = event.getPlayer();
	String message = event.getMessage();
	String pname = player.getName();
	
	
	//Defaults to the original message when no words match.
	String censormsg = message;
	
	//Creates a warn count entry for players not yet in the config.
	List<String> userdatakey = plugin.config.config.getKeys("userdata");
	// A new player's count is set only in memory and reaches disk when the plugin saves on
	// disable.
	if(userdatakey.contains(pname))
	{
		System.out.println("");
	}
	else
	{
			System.out.println(pname + " is NOT in the config file! Creating a new key (\"" + pname + "\")");
			plugin.config.config.setProperty("userdata." + pname, 0);
	}
	
	
	
	//The default warning count and warnreset are defined. These change based on user settings and 
	//player actions.	
	String warningcount = plugin.config.config.getString("userdata." + pname);
	// Counts are stored as integers. A non-numeric entry makes parseInt throw, and the handler
	// ends there.
	int warncount = Integer.parseInt(warningcount);
	
	boolean warnreset = Boolean.parseBoolean(plugin.config.config.getString("options.warncount_reset_on"));
	System.out.println(warnreset);
	
	//Retrieve the words to censor.
	String word1 = plugin.config.config.getString("censor.word1");
	if(word1 == null)
	{
		// Concatenating null gives the text "null", so a missing word only matches messages
		// containing that text.
		word1 =word1+"";
	}
	String word2 = plugin.config.config.getString("censor.word2");
	if(word2 == null)
	{
		word2 =word2+"";
	}
	String word3 = plugin.config.config.getString("censor.word3");
	if(word3 == null)
	{
		word3 =word3+"";
	}
	
	//Retrieve the words to replace them with.
	String replace1 = plugin.config.config.getString("censor.replace1");
	if(replace1 == null)
	{
		replace1 =replace1+"";
	}
	String replace2 = plugin.config.config.getString("censor.replace2");
	if(replace2 == null)
	{
		replace2 =replace2+"";
	}
	String replace3 = plugin.config.config.getString("censor.replace3");
	if(replace3 == null)
	{
		replace3 =replace3+"";
	}
    						 
	
	//Retrieve the penalties.
	String pen1 = plugin.config.config.getString("options.penalty1");
	String pen2 = plugin.config.config.getString("options.penalty2");
	//Retrieve the warning messages.
	String kickmsg = plugin.config.config.getString("options.kickmessage");
	String banmsg = plugin.config.config.getString("options.banmessage");
	//Retrieve the warn message that will be sent directly to the player.
	String warnmsg = plugin.config.config.getString("options.warnMessage");
	//Retrieve the max warnings.
	int maxwarnpen1 = Integer.parseInt(plugin.config.config.getString("options.maxWarns_penalty1"));
	int maxwarnpen2 = Integer.parseInt(plugin.config.config.getString("options.maxWarns_penalty2"));
	
	
	//=====C=E=N=S=O=R==C=O=D=E=========
	
	//If none of the words are in the message the chat event is let through.
	if(!message.contains(word1) && !message.contains(word2) && !message.contains(word3))
	{
		// Clean messages return before the count changes, so nothing is stored for them.
		return;
	}
	
	// *FYI* 
	//word variables are used in plugin output.
	
		
	//Adds to the warncount a word is matched.
	warncount = warncount + 1;

	//Runs at the begineing of both penalty checks. If the warns are the same it stops here.
	if(maxwarnpen1 == maxwarnpen2)
	{
			System.out.println("Maximum warnings for penalty 1 and 2 are the same! Please check the config and or bukkit forums thread.");
		return;
	}
	//==Pen1 Code==
	//Runs both kill, kick and ban checks
	if (warncount == maxwarnpen1)
	{
		//Kicks the player and uses the warncount var to show the warn count.
		if(pen1.contains("kick"))
		{
			event.getPlayer().kickPlayer(kickmsg + " (warning #" + warncount +")");
        	Bukkit.getServer().broadcastMessage(pname + " was kicked for swearing too many times!");
		}
		//Kicks the player and bans them.
		if(pen1.contains("ban"))
		{
			event.getPlayer().kickPlayer(banmsg + " (warning #" + warncount +")");
			event.getPlayer().setBanned(true);
			Bukkit.getServer().broadcastMessage(pname + " was banned for swearing too many times!");
		}
		//Kills the player
		if(pen1.contains("kill"))
		{
			event.getPlayer().setHealth(0);
			Bukkit.getServer().broadcastMessage(pname + " was killed for swearing too many times!");				
		}
		
		
        if(warnreset != false)
        {
        	//Runs if warnreset is on and pen1 kick max warnings is more the pen2 kick max warnings
        	if(maxwarnpen1 > maxwarnpen2)
        	{
        		warncount = 0;
        	}
        }
	}
			
					//==Penalty 2==
	if (warncount == maxwarnpen2)
	{
		//Kicks the player and uses the warncount var to show the warn count.
		if(pen2.contains("kick"))
		{
			event.getPlayer().kickPlayer(kickmsg + " (warning #" + warncount +")");
        	Bukkit.getServer().broadcastMessage(pname + " was kicked for swearing too many times!");
		}
		//Kicks the player and bans them.
		if(pen2.contains("ban"))
		{
			event.getPlayer().kickPlayer(banmsg + " (warning #" + warncount +")");
			event.getPlayer().setBanned(true);
			Bukkit.getServer().broadcastMessage(pname + " was banned for swearing too many times!");
		}
		//Kills the player
		if(pen2.contains("kill"))
		{
			event.getPlayer().setHealth(0);
			Bukkit.getServer().broadcastMessage(pname + " was killed for swearing too many times!");				
		}
        if(warnreset != false)
        {
        	
        	//Runs if warnreset is on and pen2 kick max warnings is more the pen1 kick max warnings
        	if(maxwarnpen2 > maxwarnpen1)
        	{
        		// With defaults 3 and 6, the sixth warn kicks and sets the count back to 0.
        		warncount = 0;
        	}
        }
	}
	
	//Collects the matched words for the warn message.
	String msgword = "";
	
	//Checks if the player said one of the words.
		
	if(message.contains(word1))
	{
		//Censors the word.
	 	censormsg = censormsg.replaceAll(word1, replace1);
	 	//Append the word to the msgword string for the warn message later.
	 	msgword = msgword + word1;
	}
	
	// Matching tests the original message, while replacements build on the already censored text.
	if(message.contains(word2))
	{
			//Censors the word.
		 	censormsg = censormsg.replaceAll(word2, replace2);
		 	//Append the word to the msgword string for the warn message later.
			msgword = msgword + word2;
	}
	
	if(message.contains(word3))
	{
			//Censors the word.
		 	censormsg = censormsg.replaceAll(word3, replace3);
		 	//Append the word to the msgword string for the warn message later.
			msgword = msgword + word3;
	}
	
	//Sends warning message defined in config plus the word the player said.
	player.sendMessage(warnmsg);
	// This shows the count after any reset, so it reads 0 right after the higher penalty.
	player.sendMessage(ChatColor.RED + "You said the word " + msgword + "! This is warning number " + warncount );
	
	//Logs the warn to the console and names the offending player and offending word.
	log.info("WARNING: " + pname + " said the word \"" + msgword + "\" ");
	
	//Replaces the chat message with the censored one.
	event.setMessage(censormsg);
	
	//Finally, saves warn count to the config.
	plugin.config.config.setProperty("userdata." + pname, warncount);
	
	}
}
