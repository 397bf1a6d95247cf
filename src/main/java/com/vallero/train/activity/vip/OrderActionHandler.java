package com.vallero.train.activity.vip;

import android.os.Looper;

import com.vallero.train.activity.redhat.OperationResultHandler;

/**
 * Handles the delete and evaluation replies as the red-hat form's OperationResultHandler does.
 */
class OrderActionHandler extends OperationResultHandler {
	OrderActionHandler(BookVIPActivity owner, Looper mainLooper, BookVIPActivity context) {
		// The booking activity serves as both the owner and the toast context.
		super(owner, mainLooper, context);
	}
}
