package com.vallero.train.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.vallero.train.model.TrainLateInfo;
import com.vallero.train.util.NotificationHelper;
import com.vallero.train.service.TrainLateService;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LateNotifyHandler extends Handler
{

    TrainLateService service;
    
    public LateNotifyHandler(Looper looper, TrainLateService service)
    {
        super(looper);
        this.service = service;
    }

    
    @Override
    public void handleMessage(Message msg)
    {
        System.out.println(msg.what);
        if (msg.what == 200) 
        {
            try 
            {
            	JSONObject json = new JSONObject(msg.obj.toString());
                JSONArray jsons = json.getJSONArray("result");
                if (jsons != null && jsons.length() != 0)
                {
                    String ifnot = "";
                    int length = jsons.length();
                    for (int i = 0; i < length; i++)
                    {
                        JSONObject obj = jsons.getJSONObject(i);
                        ifnot = obj.getString("messageCode");
                        if (ifnot.equals(""))
                        {
                            continue;
                        }
                        
                        for (TrainLateInfo info : (List<TrainLateInfo>) service.session)
                        {
                            if (obj.getString("").indexOf(info.getQcc())!=-1)
                            {
                                if (info.getStation().equals(obj.getString("")))
                                {
                                    if (!info.getTime().equals(obj.getString("").substring(13) 
                                            + "" + obj.getString("") + ";"
                                            + obj.getString("").substring(13) 
                                            + "" + obj.getString("")))
                                    { 
                                        NotificationHelper.show(service.getApplicationContext()
                                        , ""+ obj.getString("") +""+info.getStation()
                                        , obj.getString("").substring(13) 
                                        + "" + obj.getString("") + ";"
                                        + obj.getString("").substring(13) 
                                        + "" + obj.getString(""), null);
                                        info.setTime(obj.getString("").substring(13) 
                                                + "" + obj.getString("") + ";"
                                                + obj.getString("").substring(13) 
                                                + "" + obj.getString(""));
                                    }
                                }
                            }

                        }
                    }
                }
            } 
            catch (JSONException e)
            {
            	Log.e("marketms", e.toString());
                Toast.makeText(service, "", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        else if (msg.what == 0)
        {
            // not authorized
            Log.v("marketms", "当前用户没有权限，需要重新登陆。");
            Toast.makeText(service, "", Toast.LENGTH_SHORT).show();
        }
        else if (msg.what == -1) 
        {
            Log.v("marketms", "");
            Toast.makeText(service, "", Toast.LENGTH_SHORT).show();
            return;
        }
    }

}
