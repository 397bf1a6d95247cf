/*
 * Splash screen that starts StationLoader on a new thread and queues an empty message to
 * IndexHandler, delayed by 2000 ms, so the load and the delay run while the layout shows.
 */
package com.vallero.train.activity;

import android.app.Activity;
import android.os.Bundle;

import com.vallero.train.app.AppContext;
import com.vallero.train.task.StationLoader;

// 启动页
public class IndexActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.index);

    new Thread(new StationLoader(AppContext.getInstance(), getResources())).start();
    new IndexHandler(this).sendEmptyMessageDelayed(0, 2000);
  }
}
