/*
 * Background loop that, once per configured interval, asks the server about lateness of today's
 * tracked trains and refreshes the cached station and train-number lists. Each pass builds a fresh
 * ApiClient and handler for every request. The lateness reply goes to LateNotifyHandler, and the
 * other two go to StationResultHandler and TrainNumResultHandler, which write into this object's
 * SharedPreferences editor. An interrupt while sleeping ends the loop.
 */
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
	/**
	 * The result handlers in this package store their arrays through this single editor.
	 */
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
			LateNotifyHandler handler = new LateNotifyHandler(this.looper, this.service);
			ApiClient apiClient = new ApiClient(handler);
			Map params = new HashMap();
			StringBuilder stations = new StringBuilder();
			StringBuilder types = new StringBuilder();
			StringBuilder qccs = new StringBuilder();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String today = formatter.format(new Date());
			Iterator iterator = records.iterator();
			while(iterator.hasNext()){
				TrainLateInfo record = (TrainLateInfo)iterator.next();
				// Only records whose date string equals today's yyyy-MM-dd are sent; with none,
				// the buffers stay empty and no request is made.
				if(today.equals(record.getDate())){
					// The three lists stay parallel: two matching records give stations ",X,Y", so
					// the i-th station, type and qcc belong to the same record. The leading comma
					// is removed below.
					stations.append(","+record.getStation());
					types.append(","+record.getType());
					qccs.append(","+record.getQcc());
				}
			}
			if(stations.length()>0&&types.length()>0&&qccs.length()>0){
				stations.deleteCharAt(0);
				types.deleteCharAt(0);
				qccs.deleteCharAt(0);
				params.put("stations", stations.toString());
			    params.put("types", types.toString());
			    params.put("qccs", qccs.toString());
			    params.put("params",new JSONArray().toString());
				apiClient.request("queryBatchTrainLate", params);
			}
		}
	}
	private void queryStationsAndTrains(){
		StationResultHandler stationHandler = new StationResultHandler(this,this.looper,this.service);
		ApiClient apiClient = new ApiClient(stationHandler);
 		Map params = new HashMap();
		params.put("params",new JSONArray().toString());
		Log.d("", params.toString());
		apiClient.request("getTrainStation", params);
		
		TrainNumResultHandler trainNumHandler = new TrainNumResultHandler(this,this.looper,this.service);
		apiClient = new ApiClient(trainNumHandler);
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
				// The interval is in minutes: 5 gives 5*60*1000 = 300000 ms. An interrupt raised
				// while the requests are sent leaves the flag set, so this sleep throws at once
				// and the loop returns.
				Thread.sleep(AppContext.getInstance().getSearchInterval()*60*1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
		}		
	}
}
