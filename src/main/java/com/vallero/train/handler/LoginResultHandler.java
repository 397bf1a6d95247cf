/*
 * Processes the login reply for any BaseActivity. When what is 200 and state is "1", it copies
 * sid, uid and name into the shared account. It then appends each watched train from
 * "trainattents" to the AppContext focus list, starts TrainLateService if there were trains and
 * the service is not running, calls the activity's onLoginSucceeded and marks the session logged
 * in. Every outcome, including failures, ends by opening MainActivity and finishing the current
 * activity.
 */
package com.vallero.train.handler;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.vallero.train.app.AppContext;
import com.vallero.train.activity.BaseActivity;
import com.vallero.train.activity.MainActivity;
import com.vallero.train.model.TrainLateInfo;
import com.vallero.train.model.TrainStation;
import com.vallero.train.util.ServiceUtils;
import com.vallero.train.service.TrainLateService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginResultHandler extends Handler
{
    
    private BaseActivity activity;
    
    /**
     * profile is read from this singleton once, when the handler is built, and all later writes go
     * to that same account object.
     */
    AppContext session = AppContext.getInstance();
    
    TrainStation profile = session.getAccount(); 
    
    public LoginResultHandler(Looper looper, BaseActivity activity)
    {
        super(looper);
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 200)
        {
            try 
            {
                JSONObject reply = new JSONObject(msg.obj.toString());
                // state is compared as text, so any value other than "1" takes the failure branch.
                if ("1".equals(reply.getString("state")))
                {
                    profile.setSid(reply.getString(""));
                    profile.setUid(reply.getString("uid"));
                    profile.setName(reply.getString("uname"));

                    
                    // trainattents holds a JSON array encoded inside a string, so it is parsed a
                    // second time.
                    JSONArray watchedTrains = new JSONArray(reply.getString("trainattents"));
                    
                    if (watchedTrains != null && watchedTrains.length() > 0)
                    {
                        int length = watchedTrains.length();
                        // Trains are appended to the shared focus list; nothing here clears the
                        // list or checks it for entries already present.
                        for (int i = 0; i < length; i++)
                        {
                            JSONObject row = watchedTrains.getJSONObject(i);
                            TrainLateInfo train = new TrainLateInfo();
                            train.setTrainNum(row.getString(""));
                            train.setStation(row.getString("station"));
                            train.setType(row.getString("type"));
                            train.setQcc(row.getString(""));
                            train.setTime("");
                            // Only the first 10 characters of date are kept, so a 19-character
                            // value is cut to its leading 10; the value must be at least 10
                            // characters long.
                            train.setDate(row.getString("date").substring(0, 10));
                            session.getFocusList().add(train);
                        }
                        
                        // The service check sits inside the non-empty branch, so a login with no
                        // watched trains does not start the service.
                        if (ServiceUtils.isServiceRunning(activity.getApplicationContext(), "TrainLateService") == false)
                        {
                            Intent intent = new Intent(activity, TrainLateService.class);
                            activity.startService(intent);
                        }
                    }
                    
                    // onLoginSucceeded runs before setLoggedIn(true), so the callback still sees
                    // the session as not logged in.
                    activity.onLoginSucceeded();
                    session.setLoggedIn(true);
                    Log.v("marketms", "");
                }
                else
                {
                    Log.v("marketms", "");
                    Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                }
            }
            catch (JSONException e)
            {
                Log.v("marketms", "");
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            }
        }
        else if (msg.what == 403)
        {
            Log.v("marketms", "登陆失败，您没有改权限。");
            Toast.makeText(activity, "登陆失败，您没有改权限。", Toast.LENGTH_SHORT).show();
        }
        else if (msg.what == 500)
        {
            Log.v("marketms", "");
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Log.v("marketms", "");
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
        }
        
        // This runs after every branch, so the user always lands on MainActivity and the calling
        // activity is closed.
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
    
}
