package com.vallero.train.util;

import android.content.Context;
import android.util.Log;

public class Logger {
	/** A debug line tagged with the class name of the screen or service that logs it. */
	public static void log(Context context, String message) {
		// An anonymous Context subclass would log with an empty tag, since its simple name is "".
		Log.d(context.getClass().getSimpleName(), message);
	}
}
