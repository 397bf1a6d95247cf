package com.vallero.train.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.vallero.train.model.TrainLateInfo;
import com.vallero.train.model.TrainStation;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's state for one process: settings, the signed-in user and the trains the user watches.
 * MapApplication makes it when the process starts.
 */
public class AppContext {
	/**
	 * Until init runs, the context is null, so getPreferences and getDeviceId work only after
	 * MapApplication.onCreate.
	 */
	private static AppContext instance = new AppContext(null);

	private final Context context;
	private TrainStation account = new TrainStation();
	private boolean loggedIn;
	// TrainLateSearcher reads it on its own thread while the screens change it.
	private final List<TrainLateInfo> focusList = new CopyOnWriteArrayList<TrainLateInfo>();
	private Map stationNumMap;
	/**
	 * The default interval is 5 minutes, and no setter here changes it.
	 */
	private int searchInterval = 5;

	private AppContext(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		// Keeping the application context holds no activity alive. Calling init again replaces the
		// account, the login flag and the watch list.
		instance = new AppContext(context.getApplicationContext());
	}

	public static AppContext getInstance() {
		return instance;
	}

	public SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public TrainStation getAccount() {
		return account;
	}

	public void setAccount(TrainStation account) {
		this.account = account;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public List<TrainLateInfo> getFocusList() {
		return focusList;
	}

	public String getDeviceId() {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// Returns null when the phone-state permission is denied, so callers must accept a
			// null id.
			return manager.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	/** Minutes between two rounds of TrainLateSearcher. */
	public int getSearchInterval() {
		return searchInterval;
	}

	public void setStationNumMap(Map stationNumMap) {
		this.stationNumMap = stationNumMap;
	}
}
