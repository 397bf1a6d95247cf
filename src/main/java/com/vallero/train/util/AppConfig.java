package com.vallero.train.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class AppConfig {
	public static String cachedBindFlag = "";
	public static String readMetaData(Context context, String paramString) {
		String str = null;
		if (context != null && paramString != null) {
			try {
				ApplicationInfo localApplicationInfo = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), 128);
				Bundle localBundle = null;
				if (localApplicationInfo != null)
					localBundle = localApplicationInfo.metaData;
				if (localBundle != null)
					str = localBundle.getString(paramString);
			} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
			}
		}
		return str;
	}
	public static void saveBindFlag(Context context,boolean bindFlag){
	   // The flag is stored as the string "ok" or "not", not as a boolean, so readers must compare
	   // against those strings.
	   String flag = bindFlag?"ok":"not";	   
	   SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences((Context) context).edit();	   
	   editor.putString("bind_flag", flag);	 
	   editor.commit();
	}
}
