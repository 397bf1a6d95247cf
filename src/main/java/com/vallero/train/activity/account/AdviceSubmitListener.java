/*
 * Checks the advice form before sending: it trims the comment and phone fields, shows a toast and
 * stops if either is empty, and otherwise calls submitAdvice on the activity.
 */
package com.vallero.train.activity.account;

import android.view.View;
import android.widget.Toast;

/**
 * 
 * @description 建议： 提交
 *
 * @file AdviceSubmitListener.java
 *
 */
class AdviceSubmitListener implements View.OnClickListener{
	final AdviceActivity activity;
	AdviceSubmitListener(AdviceActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String comment = activity.commentEdit.getText().toString().trim();
		String phone = activity.phoneEdit.getText().toString().trim();
		// The comment is checked first, so with both fields empty only the content message
		// appears.
		if(comment==null||comment.equals("")){
			Toast.makeText(activity, "建议内容不能为空",Toast.LENGTH_SHORT).show();
			return;
		}
		if(phone==null||phone.equals("")){
			Toast.makeText(activity, "联系方式不能为空",Toast.LENGTH_SHORT).show();
			return;
		}
		activity.submitAdvice();
	}

}
