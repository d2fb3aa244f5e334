/*
 * Decides who may send and receive admin chat, using operator status or, when the PermissionsEx
 * plugin is present, its permission nodes. checkPermissionsManager must run first: until then the
 * mode flag defaults to OP and the manager is null. All state is static and shared by every call.
 */
package com.gmail.cbodels27.AdminChat;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionManager;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Permission {

	static PermissionManager pex = null;
	static boolean useOPAsPerms = true;
	static boolean hasPermission = false;
	static Player[] playersOnlineToRecieve;
	static int count;
	static int count2;
	static int setPlayerToRecieveCountCount = 0;
	
	public static void checkPermissionsManager(){
		if(Bukkit.getServer().getPluginManager().getPlugin("PermissionsEx") != null){
		    pex = PermissionsEx.getPermissionManager();
		    setPermsAsPEX();
		}else{
			setPermsAsOP();
		}
	}
	static void setPermsAsOP(){
		useOPAsPerms = true;
	}
	static void setPermsAsPEX(){
		useOPAsPerms = false;
	}
	
	public static PermissionManager getPermissionManager(){
		return pex;
	}
	
	public static boolean checkSendPerm(Player sender){
		if(useOPAsPerms){
			hasPermission = sender.isOp();
		}else{//If PEX is enabled
			// Only reached after a PermissionsEx manager was stored, so getPermissionManager is
			// non-null here.
			hasPermission = getPermissionManager().has(sender, "AdminChannel.Send");
		}
		return hasPermission;
	}
	
	/**
	 * Returns a new array sized to the players online. Matching players fill it from index 0 and the
	 * remaining slots are null.
	 */
	public static Player[] checkRecievePerm(Player[] playersOnline){
		count = 0;
		count2 = 0;
		// Sized to all online players; e.g. three online with ops at 0 and 2 gives [p0, p2, null].
		playersOnlineToRecieve = new Player[playersOnline.length];
		
		if(useOPAsPerms){
			while(count < playersOnline.length){
				if(playersOnline[count].isOp()){
					playersOnlineToRecieve[count2] = playersOnline[count];
					count2++;
				}
				count++;
			}
		}else{
			while(count < playersOnline.length){
				if(getPermissionManager().has(playersOnline[count], "AdminChannel.Recieve")){
					playersOnlineToRecieve[count2] = playersOnline[count];
					count2++;
				}
				count++;
			}
		}
		// The same array is kept in a static field and replaced on the next call.
		return playersOnlineToRecieve;
	}
}
