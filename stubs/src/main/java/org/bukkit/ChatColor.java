package org.bukkit;

import java.util.regex.Pattern;

/**
 * Stand-in for Bukkit's chat colours: a colour is the section sign followed by its code.
 */
public enum ChatColor {
	AQUA('b'), DARK_AQUA('3'), RED('c');

	static final char COLOR_CHAR = '\u00A7';
	private static final String CODES = "([0-9a-fk-or])";

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** Replaces altColorChar with the section sign where a colour or format code follows it. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + CODES, Pattern.CASE_INSENSITIVE)
				.matcher(textToTranslate).replaceAll(match -> COLOR_CHAR + match.group(1).toLowerCase());
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}
}
