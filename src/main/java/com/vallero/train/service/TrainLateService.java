/*
 * Runs a TrainLateSearcher over the shared list of followed trains on its own thread for as long
 * as the service lives. The thread is started in onCreate with the main looper and the app's
 * preferences, and interrupted in onDestroy.
 */
package com.vallero.train.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.vallero.train.app.AppContext;
import com.vallero.train.model.TrainLateInfo;
import com.vallero.train.task.TrainLateSearcher;

import java.util.List;

// 关注车次的晚点提醒
public class TrainLateService extends Service {

  public List<TrainLateInfo> focusList = AppContext.getInstance().getFocusList();
  private Thread searcher;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    searcher = new Thread(new TrainLateSearcher(focusList, this, getMainLooper(),
        AppContext.getInstance().getPreferences()));
    searcher.start();
  }

  @Override
  public void onDestroy() {
    // interrupt only flags the thread; it ends as far as TrainLateSearcher reacts to that.
    searcher.interrupt();
    super.onDestroy();
  }
}
