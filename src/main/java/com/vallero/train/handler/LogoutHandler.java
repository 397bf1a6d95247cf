/*
 * Handles the logout reply. Every what code ends in navigateToMain. Code 200 only logs first,
 * while 403, 500 and any other code also show a toast. The calling activity is not finished.
 */
package com.vallero.train.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.vallero.train.activity.MainActivity;

public class LogoutHandler extends Handler
{

	private Activity activity;
	
    public LogoutHandler(Looper looper, Activity activity)
    {
        super(looper);
        this.activity = activity;
    }
    
    /**
     * Starts MainActivity through the stored activity; the Intent's class is resolved against the
     * application context.
     */
    public void navigateToMain()
    {
        Intent intent = new Intent();
        // startActivity is called on the activity itself, so the Intent needs no new-task flag.
        intent.setClass(activity.getApplicationContext(), MainActivity.class);
        activity.startActivity(intent);
    }
   
    @Override
    public void handleMessage(Message msg) 
    {
        if (msg.what == 200)
        {
        	Log.v("marketms", "");
        	navigateToMain();
        }
        else if (msg.what == 403)
        {
            Log.v("marketms", "登出失败，您没有改权限。");
            Toast.makeText(activity, "登出失败，您没有改权限。", Toast.LENGTH_SHORT).show();
            navigateToMain();
        }
        else if (msg.what == 500)
        {
            Log.v("marketms", "");
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            navigateToMain();
        }
        else
        {
            Log.v("marketms", "");
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            navigateToMain();
        }
    }
}
