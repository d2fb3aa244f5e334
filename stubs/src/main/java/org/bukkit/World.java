package org.bukkit;

/**
 * Stand-in for a Bukkit world: the stand-in server has one, and chat groups are the same in it.
 */
public class World {
}
