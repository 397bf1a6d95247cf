/*
 * Static promotion page: onCreate inflates the my_populizer layout and gives its back button a
 * PopulizerCloseListener built with this activity; the class keeps no other state.
 */
package com.vallero.train.activity.account;

import android.os.Bundle;
import android.widget.ImageButton;

import com.vallero.train.activity.BaseActivity;
import com.vallero.train.activity.R;

/**
 * 
 * @description 帐户： 我的推广
 *
 * @file MyPopulizerActivity.java
 *
 */
public class MyPopulizerActivity extends BaseActivity {
	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_populizer);
		backButton = (ImageButton)findViewById(R.id.back);
		backButton.setOnClickListener(new PopulizerCloseListener(this));
	}

}
