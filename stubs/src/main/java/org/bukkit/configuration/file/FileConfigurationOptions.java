package org.bukkit.configuration.file;

/**
 * Stand-in for Bukkit's configuration options: whether saving adds the missing default keys.
 */
public class FileConfigurationOptions {
	boolean copyDefaults;

	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}
}
