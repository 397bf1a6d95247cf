/*
 * Runs as a Runnable that parses the JSON array in string resource R.string.json into a map from
 * station name to its train numbers. It then hands that map to AppContext.
 */
package com.vallero.train.task;

import android.content.res.Resources;

import com.vallero.train.app.AppContext;
import com.vallero.train.activity.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StationLoader implements Runnable{
	
	private AppContext callback;
	private Resources resources;
	private JSONArray stationArray;
	
	private Map stationNumMap;
	
	public StationLoader(AppContext callback,Resources resources){
		this.callback = callback;
		this.resources = resources;
	}

	@Override
	public void run() {
		String jsonStr = resources.getString(R.string.json);
		this.stationNumMap = new  HashMap();
		try {
			this.stationArray = new JSONArray(jsonStr);
			for(int i = 0;i<this.stationArray.length();i++){
				JSONObject row = this.stationArray.getJSONObject(i);
				String station = row.getString("station");
				String num = row.getString("num");
				// Numbers for a repeated station are joined with commas: rows (A,1), (B,2), (A,3)
				// give A -> "1,3" and B -> "2".
				if(stationNumMap.containsKey(station)){
					String numbers = (String)stationNumMap.get(station);
					stationNumMap.put(station, numbers+","+num);
				}else{
					 stationNumMap.put(station, num);
				}
			}
			// Reached only if every row parsed; a missing key or malformed JSON skips this call,
			// so no partial map is passed on.
			this.callback.setStationNumMap(stationNumMap);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
}
