/*
 * Handles SMS broadcasts: when the action is SMS_RECEIVED it posts a ReceiveMessageEvent to
 * EventBus, then decodes the PDUs in the extras into SmsMessage objects. The decoded messages and
 * their formatted timestamps are not stored or passed on, so the posted event is the receiver's
 * only output.
 */
package com.ixriren.appexam.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.ixriren.appexam.event.ReceiveMessageEvent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * 短信广播，获取短信
 */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 格式化日期格式
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A fixed GMT+8 zone is used, so formatted times do not follow the device's own time zone.
        df.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        System.out.println("===============\u6536\u5230\u77ed\u4fe1" + intent.getAction());
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            // The event is posted before, and independently of, PDU decoding and carries no
            // message content.
            EventBus.getDefault().post(new ReceiveMessageEvent());
        }

        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            SmsMessage[] messages = null;

            // "pdus" holds one byte array per message part. A long SMS split into three parts
            // yields three SmsMessage entries.
            Object[] smsObjs = (Object[]) bundle.get("pdus");

            messages = new SmsMessage[smsObjs.length];

            for(int i=0; i<messages.length; ++i)
            {
                // From Android M the PDU must be decoded with the "format" extra (3gpp or 3gpp2).
                // Older levels use the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The format extra tells createFromPdu whether each PDU uses the 3gpp or the
                    // 3gpp2 encoding.
                    String format = bundle.getString("format");
                    messages[i] = SmsMessage.createFromPdu((byte[]) smsObjs[i],format);
                } else {
                    messages[i] = SmsMessage.createFromPdu((byte[]) smsObjs[i]);
                }

                //格式化短信时间
                df.format(new Date(messages[i].getTimestampMillis()));
            }

        }
    }
}
