/*
 * lastSentId holds the highest sent-box id seen so far. The constructor seeds it with the current
 * newest id, so messages that already exist never trigger an event, and each change notification
 * then compares against it.
 */
package com.ixriren.appexam.service;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.ixriren.appexam.event.SendMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 监听短信数据库，发件箱有新短信时发送SendMessageEvent（每条一次）
 */
public class SmsObserver extends ContentObserver {

    private static final Uri SENT_URI = Uri.parse("content://sms/sent");

    private final Context mContext;
    private long lastSentId;

    public SmsObserver(Context context, Handler handler) {
        super(handler);
        mContext = context;
        lastSentId = newestSentId(-1);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // Only ids above the last one seen are queried, so a change with no new sent row returns
        // lastSentId and posts nothing.
        long newest = newestSentId(lastSentId);
        if (newest > lastSentId) {
            lastSentId = newest;
            EventBus.getDefault().post(new SendMessageEvent());
        }
    }

    /**
     * 发件箱里id大于after的最新一条的id，没有则返回after
     */
    private long newestSentId(long after) {
        // Sorting by id descending makes the first row the newest: with after set to 40 and rows
        // 41 and 42, the result is 42.
        try (Cursor cursor = mContext.getContentResolver().query(SENT_URI, new String[]{"_id"},
                "_id > ?", new String[]{String.valueOf(after)}, "_id DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        return after;
    }
}
