package com.vallero.train.baidumap;

import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.vallero.train.app.AppContext;

/**
 * The app's Application: starts the map SDK with MapGeneralListener and hands AppContext the
 * application context.
 */
public class MapApplication extends Application {

	private static MapApplication instance;

	public boolean m_bKeyRight = true;

	private BMapManager mapManager;

	public static MapApplication getInstance() {
		return instance;
	}

	public BMapManager getMapManager() {
		return mapManager;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the map SDK starts, so code reached during that start sees a non-null
		// instance.
		instance = this;
		mapManager = new BMapManager(this);
		mapManager.init(new MapGeneralListener());
		// Application.onCreate runs before any activity, so the screens always see an initialised
		// AppContext.
		AppContext.init(getApplicationContext());
	}

}
