/*
 * Home screen. onCreate wires seven entry views to one click handler, tries a login with saved
 * credentials when the shared AppContext is not logged in, and then checks preferences for a newer
 * version. autoLogin sends the login request through ApiClient, and the reply goes to a
 * MainLoginHandler on the calling thread's looper, built with this activity. onClick maps each
 * entry id to a screen, or, for the hotline entry, to a confirm dialog. The AppContext singleton
 * supplies login state, device id, account and preferences.
 */
package com.vallero.train.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.vallero.train.activity.account.MyAppointmentActivity;
import com.vallero.train.activity.account.MyInfoActivity;
import com.vallero.train.activity.agency.AgencyLocationActivity;
import com.vallero.train.activity.delay.DelayTabActivity;
import com.vallero.train.activity.redhat.RedhatRecordActivity;
import com.vallero.train.activity.vip.VipRecordActivity;
import com.vallero.train.app.AppContext;
import com.vallero.train.handler.MainLoginHandler;
import com.vallero.train.net.ApiClient;
import com.vallero.train.util.Md5Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

// 首页
public class MainActivity extends BaseActivity implements View.OnClickListener {

  AppContext appContext = AppContext.getInstance();

  /**
   * Builds the login form. The password is sent only as Md5Util's MD5 hex digest, and "params" is
   * the text of an empty JSON array, "[]". Looper.myLooper() returns the calling thread's looper;
   * onCreate calls this on the main thread.
   */
  private void autoLogin(String account, String password) {
    Looper looper = Looper.myLooper();
    MainLoginHandler handler = new MainLoginHandler(looper, this);
    ApiClient client = new ApiClient(handler);

    Map<String, String> params = new HashMap<String, String>();

    params.put("account", account);
    params.put("psd", Md5Util.md5Hex(password));
    // A null device id falls back to a fixed devid, so the parameter is always sent.
    if (null != appContext.getDeviceId())
      params.put("devid", appContext.getDeviceId());
    else
      params.put("devid", "1234567890");
    // The phone number is set on the shared account before any reply arrives, whatever the
    // outcome.
    appContext.getAccount().setPhone(account);
    params.put("params", new JSONArray().toString());

    client.request("login", params);
  }

  /**
   * Shows the update dialog only when a newVersion string is stored and differs from the installed
   * versionName. If the package lookup fails, versionName stays "", so any stored version prompts.
   * Example: stored "2.1" against installed "2.0" prompts, and no stored value never prompts.
   */
  private void checkNewVersion(SharedPreferences prefs) {
    String newVersion = prefs.getString("newVersion", null);
    String versionName = "";
    try {
      versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    if (newVersion != null && !newVersion.equals(versionName)) {
      new AlertDialog.Builder(this)
          .setTitle("检测到新版本，是否更新？")
          .setMessage(prefs.getString("updateInfo", ""))
          .setPositiveButton("马上更新", new DownloadClickListener(this, prefs.getString("downUrl", "")))
          .setNegativeButton("下次再说", new DismissClickListener(this)).show();
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.delay:
        startActivity(new Intent(this, DelayTabActivity.class));
        break;
      case R.id.agency:
        startActivity(new Intent(this, AgencyLocationActivity.class));
        break;
      case R.id.redhat:
        startActivity(new Intent(this, RedhatRecordActivity.class));
        break;
      case R.id.vip:
        startActivity(new Intent(this, VipRecordActivity.class));
        break;
      case R.id.appointment:
        startActivity(new Intent(this, MyAppointmentActivity.class));
        break;
      case R.id.my_info:
        startActivity(new Intent(this, MyInfoActivity.class));
        break;
      case R.id.hotline:
        new AlertDialog.Builder(this)
            .setTitle("客服热线")
            .setMessage("是否拨打95105105？")
            .setPositiveButton("拨打", new DialClickListener(this))
            .setNegativeButton("取消", new DismissClickListener(this)).show();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);

    int[] entries = {R.id.delay, R.id.agency, R.id.redhat, R.id.vip, R.id.appointment,
        R.id.my_info, R.id.hotline};
    // Every id must exist in R.layout.main, or findViewById returns null and setOnClickListener
    // throws.
    for (int id : entries) {
      findViewById(id).setOnClickListener(this);
    }

    SharedPreferences prefs = appContext.getPreferences();
    // Auto-login needs both the account and the password keys. The "" defaults below are never
    // used, because contains was checked first.
    if (!appContext.isLoggedIn() && prefs.contains("account") && prefs.contains("password")) {
      autoLogin(prefs.getString("account", ""), prefs.getString("password", ""));
    }
    checkNewVersion(prefs);
  }
}
