/*
 * Posts status-bar notifications with a custom layout that shows an icon, title, text and the
 * current time, plus default sound and vibration. A static counter gives each call its own id, so
 * a new notification does not replace earlier ones.
 */
package com.vallero.train.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import com.vallero.train.activity.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Notifications时全局消息的显示以及管理.
 */
public class NotificationHelper {
    /**
     * Shared by all calls and increased after each post; it is never reset within a process.
     */
    private static int notificationId = 0;

    /**
     * 在状态条上显示Notification.
     *
     * @param context 当前工程的上下文对象
     * @param title 消息的标题
     * @param content 消息的文本
     * @param contentIntent 点击该消息后触发的PendingIntent
     */
    public static void show(Context context, String title, String content, PendingIntent contentIntent) {
        // 获取NotificationManager实例
        NotificationManager notificationManager  = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // 实例化Notification
        Notification notification = new Notification(R.drawable.ico, content, System.currentTimeMillis());

        // 设置默认声音和震动
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.notification_view_sample);
        contentView.setImageViewResource(R.id.ico, R.drawable.ico);
        contentView.setTextViewText(R.id.title, title);
        contentView.setTextViewText(R.id.content, content);

        // Time of posting in 24-hour hours and minutes, for example 14:05.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");   
        String time = sdf.format( new Date());

        contentView.setTextViewText(R.id.time, time);
        notification.contentView = contentView;
        notification.contentIntent = contentIntent;

        // Posted under the current id before the counter moves on, so the first notification uses
        // id 0.
        notificationManager.notify(notificationId, notification);
        notificationId++;
    }
}
