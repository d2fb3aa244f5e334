/*
 * Plugin entry point: on enable it picks OP or PermissionsEx permission mode, then registers the
 * ac command handler.
 */
package com.gmail.cbodels27.AdminChat;

import org.bukkit.plugin.java.JavaPlugin;

public final class AdminChannel extends JavaPlugin{
	
	public void onEnable(){
		
		Permission.checkPermissionsManager();
		
		if(Permission.getPermissionManager() == null){
			getLogger().info("Can't find PEX, so AdminChannel is now OP only.");
		}

		getCommand("ac").setExecutor(new AdminChannelExcuter());		
	}
	
	public void onDisable(){
	}
}
