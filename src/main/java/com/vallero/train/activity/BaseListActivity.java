/*
 * List screen base that builds its ProgressDialog in onCreate and holds public row state that
 * adapters and reply handlers in other classes read and write directly. setJsonArray, setRecords
 * and initData all store into the one resultArray field, and getJsonArray and getRecords both
 * return it. loadData, loadAppointments and loadRecords are empty here, so calling them on this
 * class has no effect.
 */
package com.vallero.train.activity;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * A list screen: its rows in items or dataList (under the names in keys or columnKeys) and the
 * server's result behind them in resultArray.
 */
public class BaseListActivity extends ListActivity {
	public ProgressDialog progressDialog;
	/**
	 * Null until something assigns it; nothing in this class does.
	 */
	public BaseAdapter adapter;
	public String[] keys;
	public String[] columnKeys;
	/**
	 * A raw ArrayList, so elements come out as Object and readers cast them, as ResultListAdapter
	 * casts each one to Map.
	 */
	public ArrayList items;
	public List<Map<String, Object>> dataList;
	public JSONArray resultArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
	}

	public List<Map<String, Object>> getDataList() {
		return dataList;
	}

	public ArrayList getItems() {
		return items;
	}

	public String[] getKeys() {
		return keys;
	}

	public JSONArray getJsonArray() {
		return resultArray;
	}

	public void setJsonArray(JSONArray resultArray) {
		this.resultArray = resultArray;
	}

	public JSONArray getRecords() {
		return resultArray;
	}

	public void setRecords(JSONArray records) {
		this.resultArray = records;
	}

	public void initData(JSONArray resultArray) {
		this.resultArray = resultArray;
	}

	public void loadData() {
	}

	public void loadAppointments() {
	}

	public void loadRecords() {
	}
}
