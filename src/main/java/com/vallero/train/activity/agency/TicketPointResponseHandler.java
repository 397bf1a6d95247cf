/*
 * Turns the agency-search response, delivered as a Message whose what field selects the outcome,
 * into feedback on AgencyLocationActivity. On 200 it reads the JSON "result" array and either
 * shows a not-found toast or starts AgencyListActivity with that array as the "result" extra.
 * Codes 0, -1, 701 and 500 each hide the progress dialog and show their own toast.
 */
package com.vallero.train.activity.agency;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TicketPointResponseHandler extends Handler {

    final AgencyLocationActivity activity;
    /**
     * submitQuery passes the same activity for both fields, so dialogs and toasts go to one
     * screen.
     */
    AgencyLocationActivity contextActivity;

    public TicketPointResponseHandler(AgencyLocationActivity activity, Looper looper,
                                      AgencyLocationActivity context) {
        super(looper);
        this.activity=activity;
        this.contextActivity=context;
    }

    @Override
    public void handleMessage(Message msg) {
        // A code not matched by any branch leaves the progress dialog on screen and shows no
        // message.
        if (msg.what == 200) {
            try {
                JSONObject response = new JSONObject(msg.obj.toString());
                JSONArray result = response.getJSONArray("result");
                // The dialog is hidden only after the result array is found; a malformed body or
                // missing "result" goes to the catch, which hides it there.
                activity.progressDialog.hide();

                if (null!=result) {
                    if (result.length() == 0) {
                        Toast.makeText(activity, "没有找到！", Toast.LENGTH_LONG).show();
                    } else {
                        // The array travels as a string and is parsed again in
                        // AgencyListActivity.onCreate.
                        Intent intent = new Intent(activity, AgencyListActivity.class);
                        intent.putExtra("result", result.toString());
                        activity.startActivity(intent);
                    }
                }

            } catch (JSONException e) {
                activity.progressDialog.hide();
                Log.e("marketms", e.toString());
                Toast.makeText(contextActivity, "服务器返回数据格式错误。", Toast.LENGTH_SHORT).show();
            }

        } else if (msg.what==0) {
            activity.progressDialog.hide();
            Log.v("marketms", "当前用户没有权限，需要重新登陆。");
            Toast.makeText(contextActivity, "访问失败，请您重新登陆。", Toast.LENGTH_SHORT).show();

        } else if (msg.what ==-1) {
            activity.progressDialog.hide();
            Log.v("marketms", "服务访问失败，请您重新登陆。");
            Toast.makeText(contextActivity, "服务访问失败，请您重新登陆。", Toast.LENGTH_SHORT).show();

        } else if (msg.what == 701) {
            activity.progressDialog.hide();
            Log.v("marketms", "原密码错误，请重新输入");
            Toast.makeText(contextActivity, "原密码错误，请重新输入", Toast.LENGTH_SHORT).show();

        } else if (msg.what==500) {
            activity.progressDialog.hide();
            Log.v("marketms", "服务器繁忙，请稍后再试");
            Toast.makeText(contextActivity, "服务器繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
