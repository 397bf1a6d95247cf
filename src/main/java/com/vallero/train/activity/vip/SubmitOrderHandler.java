package com.vallero.train.activity.vip;

import android.os.Looper;

import com.vallero.train.activity.redhat.BookResultHandler;

/**
 * Handles the booking reply as the red-hat form's BookResultHandler does.
 */
class SubmitOrderHandler extends BookResultHandler {
	SubmitOrderHandler(BookVIPActivity owner, Looper mainLooper, BookVIPActivity context) {
		// The booking activity serves as both the owner and the toast context.
		super(owner, mainLooper, context);
	}
}
