/*
 * Receives messages on the given Looper and keeps a BaseActivity reference; when a message's what
 * is 200 it writes a verbose log entry, and all other codes get only the superclass handling.
 */
package com.vallero.train.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.vallero.train.activity.BaseActivity;

public class BaseMessageHandler extends Handler
{

    private BaseActivity activity;
    
    public BaseMessageHandler(Looper looper, BaseActivity activity)
    {
        super(looper);
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        
        if (msg.what == 200) 
        {
            Log.v("marketms", "");
        }
    }

}
