/*
 * Checks the rating and the comment, then asks the activity to post an evaluation for the order id
 * fixed at construction. A failed check shows a toast and sends nothing.
 */
package com.vallero.train.activity.vip;

import android.view.View;
import android.widget.Toast;

class BookVipEvaluateClickListener implements View.OnClickListener {
	final BookVIPActivity activity;
	private final String orderId;

	BookVipEvaluateClickListener(BookVIPActivity activity,
			String orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}

	public void onClick(View view) {
		// The float rating is truncated, so 3.5 stars becomes "3".
		String rating = String.valueOf((int) activity.ratingBar.getRating());
		// Because of the trim, a comment made only of spaces counts as empty.
		String comment = activity.commentEdit.getText().toString().trim();
		// The rating string comes from an int; no star chosen gives "0", which is refused.
		if (rating.equals("0"))
			Toast.makeText(activity, "请输入评分（1-10）", Toast.LENGTH_LONG)
					.show();
		else if (comment.equals(""))
			Toast.makeText(activity, "请输入评价内容", Toast.LENGTH_LONG).show();
		else
			activity.submitEvaluation(orderId, rating, comment);
	}
}
