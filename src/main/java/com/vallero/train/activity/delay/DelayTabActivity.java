/*
 * Hosts the three delay screens as tabs: train-number search, station search and the watch list,
 * each started from its own Intent. A "need to know" panel is shown above them unless the
 * preference "show_delay_note" is exactly "0". The first tab starts highlighted, with a main_color
 * background and a white title, and the other two are white with black titles. resetTabColors
 * returns all three to the unhighlighted look. The three tab-click listeners and the confirm and
 * back listeners all receive this activity. The tab view and title fields are only assigned in
 * onCreate, so resetTabColors is usable only after onCreate has finished.
 */
package com.vallero.train.activity.delay;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.vallero.train.activity.R;
import com.vallero.train.app.AppContext;

import java.io.Serializable;

public class DelayTabActivity extends TabActivity implements Serializable {
	private SharedPreferences preferences = AppContext.getInstance().getPreferences();
	
	TabHost tabHost;
	
	/**
	 * Created during field initialization, so AppContext's preferences must exist before the
	 * activity is constructed.
	 */
	SharedPreferences.Editor editor = preferences.edit();
	
	TextView trainTabTitle;
	TextView stationTabTitle;
	TextView focusTabTitle;
	
	View trainTab;
	View stationTab;
	View focusTab;
	
	private Button confirmButton;
	private ImageButton backButton;
	
	CheckBox noteCheckBox;
	FrameLayout needToKnowLayout;

	/**
	 * Clears highlighting from all three tabs. A caller wanting a selected look must recolor one
	 * tab afterwards; without that, every tab looks unselected.
	 */
	final void resetTabColors() {		
		trainTab.setBackgroundColor(this.getBaseContext().getResources().getColor(R.color.white));
		stationTab.setBackgroundColor(this.getBaseContext().getResources().getColor(R.color.white));
		focusTab.setBackgroundColor(this.getBaseContext().getResources().getColor(R.color.white));
		
		trainTabTitle.setTextColor(this.getBaseContext().getResources().getColor(R.color.black));
		stationTabTitle.setTextColor(this.getBaseContext().getResources().getColor(R.color.black));
		focusTabTitle.setTextColor(this.getBaseContext().getResources().getColor(R.color.black));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.delay_tab);
		
		noteCheckBox = (CheckBox)findViewById(R.id.if_show_note);
		confirmButton = (Button)findViewById(R.id.confirm);  
		needToKnowLayout = (FrameLayout)findViewById(R.id.need_to_know);
		// A missing key, or any value other than "0", leaves the panel visible.
		if (this.preferences.contains("show_delay_note") && this.preferences.getString("show_delay_note", "").equals("0")) {
			needToKnowLayout.setVisibility(View.GONE);
		}
		// The confirm listener gets this activity so it can reach noteCheckBox and
		// needToKnowLayout.
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		
		Intent trainIntent = new Intent(this, DelaySearchActivity.class);
		Intent stationIntent = new Intent(this, StationDelaySearchActivity.class);
		Intent myFocusIntent = new Intent(this, MyFocusListActivity.class);

		// The tab order below sets the indexes 0, 1 and 2 used by getChildAt later.
		tabHost = getTabHost();

		// 车次	
		tabHost.addTab(tabHost.newTabSpec("车次").setIndicator("车次",
				getResources().getDrawable(android.R.drawable.arrow_down_float))
				.setContent(trainIntent));
		// 车站
		tabHost.addTab(tabHost.newTabSpec("车站").setIndicator("车站",
				getResources().getDrawable(android.R.drawable.arrow_down_float))
				.setContent(stationIntent));
		// 我的关注
		tabHost.addTab(tabHost.newTabSpec("我的关注").setIndicator("我的关注",
				getResources().getDrawable(android.R.drawable.arrow_down_float))
				.setContent(myFocusIntent));

		// Selecting tab 0 must happen after the tabs exist, and it matches the highlight colors
		// set on the first indicator.
		tabHost.setCurrentTab(0);
		
		// TabWidget children are the indicator views in addTab order, so index 0 is the train tab.
		trainTab = tabHost.getTabWidget().getChildAt(0);
		stationTab = tabHost.getTabWidget().getChildAt(1);
		focusTab = tabHost.getTabWidget().getChildAt(2);
		
		trainTab.setBackgroundColor(this.getBaseContext().getResources().getColor(R.color.main_color));
		stationTab.setBackgroundColor(this.getBaseContext().getResources().getColor(R.color.white));
		focusTab.setBackgroundColor(this.getBaseContext().getResources().getColor(R.color.white));
		
		// android.R.id.title is the text view inside the default indicator created by setIndicator
		// with a label and icon.
		trainTabTitle = (TextView) tabHost.getTabWidget()
				.getChildAt(0).findViewById(android.R.id.title);
		// setTextSize with a bare number uses scaled pixels, so this is 18sp.
		trainTabTitle.setTextSize(18);
		trainTabTitle.setTextColor(this.getBaseContext().getResources().getColor(R.color.white));
		
		stationTabTitle = (TextView) tabHost.getTabWidget()
				.getChildAt(1).findViewById(android.R.id.title);
		stationTabTitle.setTextSize(18);
		stationTabTitle.setTextColor(this.getBaseContext().getResources().getColor(R.color.black));
		
		focusTabTitle = (TextView) tabHost.getTabWidget()
				.getChildAt(2).findViewById(android.R.id.title);
		focusTabTitle.setTextSize(18);
		focusTabTitle.setTextColor(this.getBaseContext().getResources().getColor(R.color.black));
		
		backButton = (ImageButton)findViewById(R.id.back);
		backButton.setOnClickListener(new BackClickListener(this));
		
		// Setting a click listener on an indicator replaces the one TabWidget installed, so
		// switching tabs and recoloring on touch depend on these listeners.
		tabHost.getTabWidget().getChildAt(0)
		.setOnClickListener(new FirstTabClickListener(this));

		tabHost.getTabWidget().getChildAt(1)
				.setOnClickListener(new SecondTabClickListener(this));
		
		tabHost.getTabWidget().getChildAt(2)
				.setOnClickListener(new ThirdTabClickListener(this));
	}
	
}
