/*
 * Downloads the file at the downUrl extra into the app's files directory as appName.apk, then
 * posts a notification. On success, tapping it opens the package installer on that file; on
 * failure, it has no action. onStartCommand hands the work to an UpdateDownloader thread, which
 * calls back into download. The service stops itself when download ends either way.
 */
package com.vallero.train.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.vallero.train.util.NotificationHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// 下载新版本安装包
public class NewUpdateService extends Service {

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    new Thread(new UpdateDownloader(this, intent.getStringExtra("downUrl"),
        intent.getStringExtra("appName"))).start();
    // The service is not restarted after its process is killed, so a download cut short is not
    // resumed.
    return START_NOT_STICKY;
  }

  final void download(String downUrl, String appName) {
    File file = new File(getFilesDir(), appName + ".apk");
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(downUrl).openConnection();
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(20000);
      InputStream in = connection.getInputStream();
      OutputStream out = new FileOutputStream(file);
      byte[] buffer = new byte[4096];
      for (int n; (n = in.read(buffer)) != -1;) {
        out.write(buffer, 0, n);
      }
      out.close();
      in.close();
      connection.disconnect();

      Intent install = new Intent(Intent.ACTION_VIEW);
      install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
      // An activity started from a context that is not an activity must carry this flag.
      install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, install,
          PendingIntent.FLAG_IMMUTABLE);
      NotificationHelper.show(this, appName, "下载完成，点击安装", pendingIntent);
    } catch (Exception e) {
      // Drops the partial file so no truncated package is left under that name.
      file.delete();
      NotificationHelper.show(this, appName, "下载失败", null);
    }
    stopSelf();
  }
}
