/*
 * Wraps a Bukkit Configuration tied to the given file. When the file does not exist yet,
 * construction writes a default set of censor words, replacements, penalty options and a sample
 * user entry. Otherwise it loads the existing file. Other classes read and change settings through
 * the public config field directly.
 */
package me.valvabex.plugins.ChatWarn;

import java.io.File;

import org.bukkit.util.config.Configuration;

public class ChatWarnConfig {
	
	//Creates the config and sets it's default values if unable to find the config file.
	public Configuration config;
	public ChatWarnConfig(File configFile) {
		config = new Configuration(configFile);
		
		// The existence check comes before any load, so an existing file is never overwritten with
		// defaults; deleting the file restores them on the next start.
		if (!configFile.exists()) {
				config.setHeader("# Define which words to censor out and replace with the characters (what goes in \"char: )\". ");
				config.setProperty("censor.word1", "fuck");
				config.setProperty("censor.word2", "dick");
				config.setProperty("censor.word3", "bitch");
				config.setProperty("censor.replace1", "quack");
				config.setProperty("censor.replace2", "duck");
				config.setProperty("censor.replace3", "glitch");
				config.setProperty("options.warnMessage", "Please dont swear!");
				config.setProperty("options.penalty1", "kill");
				config.setProperty("options.penalty2", "kick");
				// The listener parses both thresholds back from strings. When they are equal, it
				// stops handling a matching message before any penalty or censoring.
				config.setProperty("options.maxWarns_penalty1", 3);
				config.setProperty("options.maxWarns_penalty2", 6);
				config.setProperty("options.warncount_reset_on", true);
				config.setProperty("options.debug_info_on", true);
				config.setProperty("options.kickmessage", "You have been warned! (Or at least were supposed to)");
				config.setProperty("options.banmessage", "You've been banned :(! Talk to the server admin about the plugin \"ChatWarn\".");
				config.setProperty("userdata", null);
				config.setProperty("userdata.examplecrafter", 1);
				// Saving here creates the file, so later starts take the load branch instead.
				config.save();
		}
		else {
			config.load();
		}
		
	}
	//Returns the key itself if it does not appear in the config, otherwise its value.
	public String getString(String key) {
			if (!config.toString().contains(key)) {
				return key;
			}
			else {
				return config.getString(key, config.getString(key).toString());
			}
	}
		
}
