/*
 * Handles the reply of a version check on the looper it is given. On code 200 it parses the JSON
 * reply and saves the latest version, a fixed download URL and the release notes to the session
 * preferences. It then compares the installed version with the server's, part by part. A lower
 * installed version opens the update dialog through MyInfoActivity.callShowUpdateDialog; an equal
 * or higher one shows an up-to-date toast. Codes 0 and -1 show a failure toast and call relogin on
 * the activity.
 */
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
			JSONObject reply;
			try {
				// The reply is parsed from msg.obj as text; malformed JSON, a missing result array
				// or an empty one each throw JSONException and end in the catch below.
				reply = new JSONObject(msg.obj.toString());
				JSONArray results = reply.getJSONArray("result");
				Logger.log(owner, results.toString() + ">>>>>>>>>>>>>>>>>>>>>>>");
				if (results != null) {
					// Only the first entry of the result array is read, as the latest release.
					JSONObject latest = results.getJSONObject(0);
					PackageManager packageManager = activity.getPackageManager();
					String versionName = "";
					try {
						versionName = packageManager.getPackageInfo(activity.getPackageName(), 0).versionName;
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					String version = latest.getString("version");
					String detail = latest.getString("detail");
					// owner.prefs is reassigned from the session first, so the activity's field
					// refers to the store that receives the three update keys.
					owner.prefs = owner.session.getPreferences();
					SharedPreferences.Editor editor = owner.prefs.edit();
					editor.remove("newVersion");
					editor.remove("downUrl");
					editor.remove("updateInfo");
					editor.putString("newVersion", version + "");
					// The stored download URL is this fixed address, not a value from the reply.
					editor.putString("downUrl",
							"http://downloads.example/nc.apk");
					editor.putString("updateInfo", detail);
					editor.commit();
					// Compares "x.y.z" version strings number by number; a missing part counts as 0
					String[] mine = (versionName + ".0.0").split("\\.");
					String[] server = (version + ".0.0").split("\\.");
					// Worked example: installed "1.2.3" and server "1.3" split into [1,2,3,0,0]
					// and [1,3,0,0]; the majors match, and minor 2 < 3, so the update dialog
					// opens.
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
								// Major and minor are equal here, so the patch number alone
								// decides whether the update is offered.
								if (Integer.parseInt(mine[2]) < Integer
										.parseInt(server[2])) {
									owner.progressDialog.hide();
									MyInfoActivity.callShowUpdateDialog(owner,
											"http://downloads.example/nc.apk",
											detail);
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
										detail);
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
						// The majors differ, so minor and patch are never compared on this branch.
						if (Integer.parseInt(mine[0]) < Integer
								.parseInt(server[0])) {
							owner.progressDialog.hide();
							MyInfoActivity.callShowUpdateDialog(owner,
									"http://downloads.example/nc.apk",
									detail);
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
				// A parse failure only logs and shows a toast; no update keys are written if it
				// happens before the commit.
				Log.e("marketms", e.toString());
				Toast.makeText(activity, "服务器返回数据格式错误。",
						Toast.LENGTH_SHORT).show();
			}
		} else if (msg.what == 0) {
			Log.v("marketms", "当前用户没有权限，需要重新登陆。");
			Toast.makeText(activity, "访问失败，请您重新登陆。", Toast.LENGTH_SHORT)
					.show();
			// Both 0 and -1 end by handing control to the activity's relogin after the toast.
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
