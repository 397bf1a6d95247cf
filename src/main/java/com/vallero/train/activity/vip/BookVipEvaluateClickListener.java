package com.vallero.train.activity.vip;

import android.view.View;
import android.widget.Toast;

/**
 * Sends the star rating truncated to an integer and the trimmed comment for the given order.
 */
class BookVipEvaluateClickListener implements View.OnClickListener {
	final BookVIPActivity activity;
	private final String orderId;

	BookVipEvaluateClickListener(BookVIPActivity bookvipactivity,
			String s) {
		activity = bookvipactivity;
		orderId = s;
	}

	public void onClick(View view) {
		String s = (new StringBuilder(
				String.valueOf((int) activity.ratingBar.getRating())))
				.toString();
		String s1 = activity.commentEdit.getText().toString().trim();
		// The rating string comes from an int; no star chosen gives "0", which is refused.
		if (s.equals("0"))
			Toast.makeText(activity, "请输入评分（1-10）", 1)
					.show();
		else if (s1.equals(""))
			Toast.makeText(activity, "请输入评价内容", 1).show();
		else
			activity.submitEvaluation(orderId, s, s1);
	}
}
