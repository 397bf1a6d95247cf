/*
 * Turns delay replies into notifications for the trains that TrainLateService is watching. When
 * what is 200, the handler parses the message object's text as JSON and walks the rows of its
 * "result" array. Each row is checked against every entry in the service's focusList, and a
 * notification is posted when a matching entry's time text has changed. The new text is then
 * written back onto that entry, so the entries keep the baseline that the next reply is compared
 * against. Codes 0 and -1, and JSON errors, log and show a toast.
 */
package com.vallero.train.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.vallero.train.model.TrainLateInfo;
import com.vallero.train.util.NotificationHelper;
import com.vallero.train.service.TrainLateService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LateNotifyHandler extends Handler
{

    /**
     * Source of the focusList entries that are matched and updated, and the Context used for
     * notifications and toasts.
     */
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
            	// msg.obj must not be null; its toString() is parsed, so any object whose text is
            	// a JSON object works.
            	JSONObject reply = new JSONObject(msg.obj.toString());
                JSONArray rows = reply.getJSONArray("result");
                if (rows != null && rows.length() != 0)
                {
                    String messageCode = "";
                    int length = rows.length();
                    for (int i = 0; i < length; i++)
                    {
                        JSONObject row = rows.getJSONObject(i);
                        messageCode = row.getString("messageCode");
                        // Rows with an empty messageCode are skipped before any matching is done.
                        if (messageCode.equals(""))
                        {
                            continue;
                        }
                        
                        // Every row is tested against every watched entry, so a single row can
                        // update more than one entry.
                        for (TrainLateInfo info : service.focusList)
                        {
                            // A match needs the entry's qcc to appear as a substring of a row
                            // field, and the entry's station to equal a row field.
                            if (row.getString("").indexOf(info.getQcc())!=-1)
                            {
                                if (info.getStation().equals(row.getString("")))
                                {
                                    // The compared text joins four row fields, with ";" between
                                    // the two pairs, and substring(13) drops the first 13
                                    // characters of two of them; a 20-character field keeps its
                                    // last 7 characters.
                                    if (!info.getTime().equals(row.getString("").substring(13) 
                                            + "" + row.getString("") + ";"
                                            + row.getString("").substring(13) 
                                            + "" + row.getString("")))
                                    { 
                                        // A notification is posted only when the text differs, so
                                        // a repeated identical reply does not notify again.
                                        NotificationHelper.show(service.getApplicationContext()
                                        , ""+ row.getString("") +""+info.getStation()
                                        , row.getString("").substring(13) 
                                        + "" + row.getString("") + ";"
                                        + row.getString("").substring(13) 
                                        + "" + row.getString(""), null);
                                        info.setTime(row.getString("").substring(13) 
                                                + "" + row.getString("") + ";"
                                                + row.getString("").substring(13) 
                                                + "" + row.getString(""));
                                    }
                                }
                            }

                        }
                    }
                }
            } 
            catch (JSONException e)
            {
            	// A missing key or malformed JSON stops processing of all the remaining rows;
            	// entries updated before the error keep their new time.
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
