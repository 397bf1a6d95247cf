/*
 * Back-button click handler for the app info screen; a click only finishes the AppInfoActivity it
 * holds.
 */
package com.vallero.train.activity.account;

import android.view.View;

/**
 * 
 * @description 应用信息： 点击返回，直接关闭页面即可
 *
 * @file AppInfoBackListener.java
 *
 */
class AppInfoBackListener implements View.OnClickListener{
	final AppInfoActivity activity;
	AppInfoBackListener(AppInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
