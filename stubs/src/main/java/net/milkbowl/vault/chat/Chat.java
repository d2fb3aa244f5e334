package net.milkbowl.vault.chat;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Stand-in for Vault's chat provider: answers from the groups typed on the stand-in console, their
 * prefixes and suffixes kept as a chat plugin stores them, with '&' colour codes. A group that
 * was not typed has an empty prefix and suffix.
 */
public class Chat {
	private static final String[] NO_AFFIXES = { "", "" };

	private final Map<String, String> playerGroups = new HashMap<>();
	private final Map<String, String[]> affixes = new HashMap<>();

	/** Host side: the player's primary group. */
	public void setPlayerGroup(String player, String group) {
		playerGroups.put(player, group);
	}

	/** Host side: the group's prefix and suffix. */
	public void setGroup(String group, String prefix, String suffix) {
		affixes.put(group, new String[] { prefix, suffix });
	}

	public String getPrimaryGroup(Player player) {
		return playerGroups.get(player.getName());
	}

	public String getGroupPrefix(World world, String group) {
		return affixes.getOrDefault(group, NO_AFFIXES)[0];
	}

	public String getGroupSuffix(World world, String group) {
		return affixes.getOrDefault(group, NO_AFFIXES)[1];
	}
}
