package com.gmail.cbodels27.AdminChannel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the update checker that AdminChannel.onEnable runs: the update server can't be
 * reached here. It reads the newest release's version from the URL in the system property
 * adminchannel.updateUrl (a file: URL, or an http: one on this machine) and compares it with the
 * version in the plugin's plugin.yml. It downloads nothing.
 */
public class Updater {
	public enum UpdateType {
		DEFAULT
	}

	public enum UpdateResult {
		/** The newest release's version differs from the plugin's. */
		UPDATE_AVAILABLE,
		/** The plugin is the newest release. */
		NO_UPDATE,
		/** No URL is set, or it can't be read. */
		FAIL
	}

	private final UpdateResult result;

	public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce) {
		result = check(plugin);
	}

	private static UpdateResult check(JavaPlugin plugin) {
		String url = System.getProperty("adminchannel.updateUrl");
		if (url == null) {
			return UpdateResult.FAIL;
		}
		try (InputStream newest = new URL(url).openStream();
				InputStream yml = plugin.getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			Map<String, Object> description = new Yaml().load(yml);
			return new String(newest.readAllBytes(), StandardCharsets.UTF_8).trim()
					.equals(String.valueOf(description.get("version"))) ? UpdateResult.NO_UPDATE
							: UpdateResult.UPDATE_AVAILABLE;
		} catch (IOException e) {
			return UpdateResult.FAIL;
		}
	}

	public UpdateResult getResult() {
		return result;
	}
}
