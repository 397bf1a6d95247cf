/*
 * Static helpers for reading a string from the app's manifest meta-data and for storing a bind
 * flag in the default shared preferences.
 */
package com.vallero.train.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class AppConfig {
	public static String cachedBindFlag = "";
	public static String readMetaData(Context context, String key) {
		String value = null;
		// Null is returned for a null context or key, an unknown package, missing meta-data, or a
		// key whose value is absent or not a string.
		if (context != null && key != null) {
			try {
				ApplicationInfo appInfo = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				Bundle metaData = null;
				if (appInfo != null)
					metaData = appInfo.metaData;
				if (metaData != null)
					value = metaData.getString(key);
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return value;
	}
	public static void saveBindFlag(Context context,boolean bindFlag){
	   // Stored as "ok" or "not" under "bind_flag"; commit writes synchronously.
	   String stored = bindFlag?"ok":"not";	   
	   SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();	   
	   editor.putString("bind_flag", stored);	 
	   editor.commit();
	}
}
