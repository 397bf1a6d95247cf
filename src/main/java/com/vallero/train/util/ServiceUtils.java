package com.vallero.train.util;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtils {
	/** Whether a running service's class name ends with the given name. */
	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
			// This is a suffix match, so a short name can match several services. Pass a name long
			// enough to be unique, such as "TrainLateService".
			if (info.service.getClassName().endsWith(className)) {
				return true;
			}
		}
		return false;
	}
}
