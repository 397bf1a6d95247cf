package com.vallero.train.activity.vip;

import android.os.Looper;

import com.vallero.train.activity.redhat.CancelResultHandler;

/**
 * Handles the cancellation reply as the red-hat form's CancelResultHandler does.
 */
class CancelOrderHandler extends CancelResultHandler {
	CancelOrderHandler(BookVIPActivity owner, Looper mainLooper, BookVIPActivity context) {
		// The booking activity serves as both the owner and the toast context.
		super(owner, mainLooper, context);
	}
}
