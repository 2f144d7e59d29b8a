/*
 * Shared wrapper over the app's default SharedPreferences that reads and writes two strings,
 * "pack" and "link", each falling back to a built-in default when unset. Only the first
 * getInstance call creates the wrapper, so the context from that call is kept.
 */
package com.quaretra.pendulumclock.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DataManager {

	private static DataManager instance;
	private SharedPreferences sharedPreferences;
	private Context context;
	
	public static DataManager getInstance(Context context) {
	    if (instance == null) {
	    	instance = new DataManager(context);
	    }
	    return instance;
	}
	
	public DataManager(Context context) {
		this.context = context;
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);		
	}
	
	public String getPack() {
		return sharedPreferences.getString("pack", "com.peacesoft.flashnotification");
	}
	
	public String getLink() {
		return sharedPreferences.getString("link", "https://play.google.com/store/apps/details?id=com.peacesoft.flashnotification");
	}
	
	public void setPack(String pack) {
		// apply saves to memory at once and writes to disk in the background.
		sharedPreferences.edit().putString("pack", pack).apply();
	}
	
	public void setLink(String link) {
		sharedPreferences.edit().putString("link", link).apply();
	}
}
