/*
 * Bukkit plugin entry point. On enable it registers ChatWarnPL for player chat at normal priority,
 * then loads or creates config.yml in the plugin's data folder through ChatWarnConfig. On disable
 * it writes that configuration back to disk. The listener reads settings through the public config
 * field, which onEnable assigns last.
 */
package me.valvabex.plugins.ChatWarn;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatWarn extends JavaPlugin{
	/**
	 * Built when the plugin object is constructed, so the listener's static plugin reference
	 * exists before onEnable registers it.
	 */
	private final ChatWarnPL playerListener = new ChatWarnPL(this);
	public static ChatWarn plugin;
	public final Logger log = Logger.getLogger("Minecraft.ChatWarn");
	public PluginManager pm;
	public Player player;
	public File configFile;
	public String pluginDirPath;
	public ChatWarnConfig config;
	
	//Disable method
	@Override
	public void onDisable() {
		PluginDescriptionFile plugdes = this.getDescription();
		log.info(plugdes.getName() + " has dismounted it's platypus");
		// Persists warn counts that the listener changed only in memory during the session.
		this.config.config.save();
	}

	//Enable method
	@Override
	public void onEnable() {
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvent(Event.Type.PLAYER_CHAT, this.playerListener, Event.Priority.Normal, this);
		this.pm = this.getServer().getPluginManager();
		PluginDescriptionFile plugdes = this.getDescription();
		
		log.info("[" + plugdes.getName() + "] " + plugdes.getVersion() + " by examplecrafter - " + " has mounted a platypus");
		pluginDirPath = getDataFolder().getAbsolutePath();
		configFile = new File(pluginDirPath + File.separator + "config.yml");
		config = new ChatWarnConfig(configFile);
	}

}
