package com.vallero.train.activity.account;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.vallero.train.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckHandler extends Handler {
	MyInfoActivity activity;

	public VersionCheckHandler(final MyInfoActivity infoActivity, final Looper looper,
		final MyInfoActivity activity) {
		super(looper);
		owner = infoActivity;
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Logger.log(owner, msg.what + "");
		if (msg.what == 200) {
			JSONObject req;
			try {
				req = new JSONObject(msg.obj.toString());
				JSONArray array = req.getJSONArray("result");
				Logger.log(owner, array.toString() + ">>>>>>>>>>>>>>>>>>>>>>>");
				if (array != null) {
					JSONObject json = array.getJSONObject(0);
					PackageManager pm = activity.getPackageManager();
					String versionName = "";
					try {
						versionName = pm.getPackageInfo(activity.getPackageName(), 0).versionName;
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					String version = json.getString("version");
					String detail = json.getString("detail");
					owner.prefs = owner.session.getPreferences();
					SharedPreferences.Editor e = owner.prefs.edit();
					e.remove("newVersion");
					e.remove("downUrl");
					e.remove("updateInfo");
					e.putString("newVersion", version + "");
					e.putString("downUrl",
							"http://downloads.example/nc.apk");
					e.putString("updateInfo", detail);
					e.commit();
					// Compares "x.y.z" version strings number by number; a missing part counts as 0
					String[] mine = (versionName + ".0.0").split("\\.");
					String[] server = (version + ".0.0").split("\\.");
					if (Integer.parseInt(mine[0]) == Integer
							.parseInt(server[0])) {
						if (Integer.parseInt(mine[1]) == Integer
								.parseInt(server[1])) {
							if (Integer.parseInt(mine[2]) == Integer
									.parseInt(server[2])) {
								owner.progressDialog.hide();
								Toast.makeText(owner,
										"您的版本是最新的！", Toast.LENGTH_LONG).show();
							} else {
								if (Integer.parseInt(mine[2]) < Integer
										.parseInt(server[2])) {
									owner.progressDialog.hide();
									MyInfoActivity.callShowUpdateDialog(owner,
											"http://downloads.example/nc.apk",
											json.getString("detail"));
								} else {
									if (Integer.parseInt(mine[2]) > Integer.parseInt(server[2])) {
										owner.progressDialog.hide();
										Toast.makeText(owner,
												"您的版本是最新的！", Toast.LENGTH_LONG)
												.show();
									}
								}
							}

						} else {
							if (Integer.parseInt(mine[1]) < Integer
									.parseInt(server[1])) {
								owner.progressDialog.hide();
								MyInfoActivity.callShowUpdateDialog(owner,
										"http://downloads.example/nc.apk",
										json.getString("detail"));
							} else {
								if (Integer.parseInt(mine[1]) > Integer
										.parseInt(server[1])) {
									owner.progressDialog.hide();
									Toast.makeText(owner, "您的版本是最新的！",
											Toast.LENGTH_LONG).show();
								}
							}
						}

					} else {
						if (Integer.parseInt(mine[0]) < Integer
								.parseInt(server[0])) {
							owner.progressDialog.hide();
							MyInfoActivity.callShowUpdateDialog(owner,
									"http://downloads.example/nc.apk",
									json.getString("detail"));
						} else {
							if (Integer.parseInt(mine[0]) > Integer
									.parseInt(server[0])) {
								owner.progressDialog.hide();
								Toast.makeText(owner, "您的版本是最新的！",
										Toast.LENGTH_LONG).show();
							}
						}
					}

				}
			} catch (JSONException e) {
				Log.e("marketms", e.toString());
				Toast.makeText(activity, "服务器返回数据格式错误。",
						Toast.LENGTH_SHORT).show();
			}
		} else if (msg.what == 0) {
			Log.v("marketms", "当前用户没有权限，需要重新登陆。");
			Toast.makeText(activity, "访问失败，请您重新登陆。", Toast.LENGTH_SHORT)
					.show();
			activity.relogin();
		} else if (msg.what == -1) {
			Log.v("marketms", "服务访问失败，请您重新登陆。");
			Toast.makeText(activity, "服务访问失败，请您重新登陆。",
					Toast.LENGTH_SHORT).show();
			activity.relogin();
		}
	}

	final MyInfoActivity owner;
}
