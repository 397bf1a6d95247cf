package com.vallero.train.task;

import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;

import com.vallero.train.app.AppContext;
import com.vallero.train.handler.LateNotifyHandler;
import com.vallero.train.model.TrainLateInfo;
import com.vallero.train.net.ApiClient;
import com.vallero.train.service.TrainLateService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class TrainLateSearcher implements Runnable {
	List records;
	TrainLateService service;
	Looper looper;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	public TrainLateSearcher(List records,
			 TrainLateService service,Looper looper,SharedPreferences prefs) {
		super();
		this.records = records;
		this.service=service;
		this.looper=looper;
		this.prefs = prefs;
		this.prefsEditor = this.prefs.edit();
	}
	private void queryTrainLate(){
		Log.d("", this.records.size()+"sizesizesizesizesizesizesizesizesizesizesizesizesizesizesizesizesizesizesizesizesizesizesizesizesizesizesizesize");
		if(this.records.size()>0){
			LateNotifyHandler mResultHandler = new LateNotifyHandler(this.looper, this.service);
			ApiClient apiClient = new ApiClient(mResultHandler);
			Map params = new HashMap();
			StringBuilder stationS = new StringBuilder();
			StringBuilder typeS = new StringBuilder();
			StringBuilder qccS = new StringBuilder();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String today = formatter.format(new Date());
			Iterator iterator = records.iterator();
			while(iterator.hasNext()){
				TrainLateInfo temp = (TrainLateInfo)iterator.next();
				// Only records whose date matches today's "yyyy-MM-dd" string take part in the
				// batch query.
				if(today.equals(temp.getDate())){
					stationS.append(","+temp.getStation());
					typeS.append(","+temp.getType());
					qccS.append(","+temp.getQcc());
				}
			}
			// Each part starts with a leading comma, which is removed here. The three lists stay
			// index-aligned because every matching record appends to all of them. With no matching
			// record nothing is sent.
			if(stationS.length()>0&&typeS.length()>0&&qccS.length()>0){
				stationS.deleteCharAt(0);
				typeS.deleteCharAt(0);
				qccS.deleteCharAt(0);
				params.put("stations", stationS.toString());
			    params.put("types", typeS.toString());
			    params.put("qccs", qccS.toString());
			    params.put("params",new JSONArray().toString());
				apiClient.request("queryBatchTrainLate", params);
			}
		}
	}
	private void queryStationsAndTrains(){
		StationResultHandler mResultHandler = new StationResultHandler(this,this.looper,this.service);
		ApiClient apiClient = new ApiClient(mResultHandler);
		Map params = new HashMap();
		params.put("params",new JSONArray().toString());
		Log.d("", params.toString());
		apiClient.request("getTrainStation", params);
		
		TrainNumResultHandler mResultHandler2 = new TrainNumResultHandler(this,this.looper,this.service);
		apiClient = new ApiClient(mResultHandler2);
		params = new HashMap();
		params.put("params",new JSONArray().toString());
		Log.d("", params.toString());
		apiClient.request("getTrainNum", params);
	}

	@Override
	public void run() {
		// This loops until an interrupt: TrainLateService interrupts it when the service stops.
		while(true){
			try {
				Log.d("", "search service doing job ......................................");
				queryTrainLate();
				queryStationsAndTrains();
				// The interval is in minutes, converted to milliseconds. The product is int
				// arithmetic, so a very large interval overflows before sleep sees it.
				Thread.sleep(AppContext.getInstance().getSearchInterval()*60*1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
		}		
	}
}
