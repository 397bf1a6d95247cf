/*
 * Turns the server's reply to a watch request into feedback, running on the looper it was built
 * with. Codes 200, 0, -1 and 500 each hide the owner's progress dialog and show a toast. On 200 it
 * also builds a TrainLateInfo from the owner's trainNumber, station, type and travelDate, appends
 * it to the shared focus list in AppContext, and starts TrainLateService when ServiceUtils does
 * not report it running. Any other code leaves the dialog showing.
 */
package com.vallero.train.activity.delay;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.vallero.train.app.AppContext;
import com.vallero.train.model.TrainLateInfo;
import com.vallero.train.service.TrainLateService;
import com.vallero.train.util.ServiceUtils;

/**
 * Handles the attentTrainLate reply: a watched train joins the local list and the late alerts.
 */
class WatchTrainHandler extends Handler {
	final SearchResultActivity owner;
	SearchResultActivity context;

	/**
	 * owner supplies the form state and starts the service; toastContext is used only as the
	 * Context of the toasts.
	 */
	public WatchTrainHandler(SearchResultActivity activity, Looper looper, SearchResultActivity toastContext) {
		super(looper);
		owner = activity;
		context = toastContext;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 200) {
			owner.progressDialog.hide();
			Toast.makeText(context, "关注成功！", Toast.LENGTH_SHORT).show();
			TrainLateInfo info = new TrainLateInfo();
			// The train number fills both qcc and trainNum, and time starts as an empty string.
			info.setQcc(owner.trainNumber);
			info.setTrainNum(owner.trainNumber);
			info.setStation(owner.station);
			info.setType(owner.type);
			info.setDate(owner.travelDate);
			info.setTime("");
			AppContext.getInstance().getFocusList().add(info);
			// The service is looked up by the plain name "TrainLateService" and is started only
			// when ServiceUtils does not report it running.
			if (!ServiceUtils.isServiceRunning(owner.getApplicationContext(), "TrainLateService")) {
				owner.startService(new Intent(owner, TrainLateService.class));
			}
		} else if (msg.what == 0) {
			owner.progressDialog.hide();
			Log.v("marketms", "当前用户没有权限，需要重新登陆。");
			Toast.makeText(context, "访问失败，请您重新登陆。",
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == -1) {
			owner.progressDialog.hide();
			Log.v("marketms", "服务访问失败，请您重新登陆。");
			Toast.makeText(context, "服务访问失败，请您重新登陆。",
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == 500) {
			owner.progressDialog.hide();
			Log.v("marketms", "服务器繁忙，请稍后再试");
			Toast.makeText(context, "服务器繁忙，请稍后再试",
					Toast.LENGTH_SHORT).show();
		}
	}

}
