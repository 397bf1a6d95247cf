/*
 * Click handler for the advice screen's back control: a click only finishes the AdviceActivity it
 * was built with, returning to the screen beneath.
 */
package com.vallero.train.activity.account;

import android.view.View;

/**
 * 
 * @description 建议： 点击返回，直接关闭建议页面即可。
 *
 * @file AdviceBackListener.java
 *
 */
class AdviceBackListener implements View.OnClickListener{
	final AdviceActivity activity;
	AdviceBackListener(AdviceActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
