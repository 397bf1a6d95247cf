package com.vallero.train.activity.redhat;

import android.view.View;
import android.widget.Toast;

/**
 * Checks the rating and comment, then submits them for one order.
 */
class RatingSubmitListener implements View.OnClickListener {
	final BookRedHatActivity activity;
	private final String orderId;

	RatingSubmitListener(final BookRedHatActivity activity,
			final String orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}

	@Override
	public void onClick(View view) {
		// The rating is cast to int, so half stars drop, e.g. 3.5 becomes "3". No star chosen
		// gives "0", which is refused.
		String ratingNumber = (int) activity.ratingBar.getRating() + "";
		String comment = activity.commentEdit.getText().toString().trim();
		// A blank or whitespace-only comment is refused with a toast.
		if (ratingNumber.equals("0"))
			Toast.makeText(activity, "请选择评分", Toast.LENGTH_LONG).show();
		else if (comment.equals(""))
			Toast.makeText(activity, "请输入评价内容", Toast.LENGTH_LONG).show();
		else {
			activity.submitRating(this.orderId, ratingNumber, comment);
		}
	}

}
