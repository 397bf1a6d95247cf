/*
 * Gives screens a ProgressDialog that is built in onCreate, so it is null before then, and that
 * onLoginSucceeded dismisses.
 */
package com.vallero.train.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

public class BaseActivity extends Activity {
	public ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
	}

	public void onLoginSucceeded() {
		progressDialog.dismiss();
	}
}
