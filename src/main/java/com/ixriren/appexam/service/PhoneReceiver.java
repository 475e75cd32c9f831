/*
 * Broadcast receiver that turns telephony broadcasts into EventBus events for subscribers
 * elsewhere. An outgoing-call broadcast posts CallPhoneEvent. A phone-state change posts
 * ReceivePhoneStartEvent when the device is off-hook and ReceivePhoneEndEvent when it is idle,
 * while ringing is only logged. No phone number or state is attached to any event.
 */
package com.ixriren.appexam.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ixriren.appexam.event.CallPhoneEvent;
import com.ixriren.appexam.event.ReceivePhoneEndEvent;
import com.ixriren.appexam.event.ReceivePhoneStartEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 监听去电和通话状态，并通过EventBus发送对应事件
 */
public class PhoneReceiver extends BroadcastReceiver {

    private static final String TAG = "PhoneReceiver";

    long callTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {


        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            //如果是去电
            String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            // The dialled number is read both from the extra and from the ordered-broadcast result
            // data. Both values are only logged.
            String num = getResultData();

            Log.i(TAG, "call OUT 1:" + phoneNumber);
            Log.i(TAG, "call OUT 2:" + num);
            EventBus.getDefault().post(new CallPhoneEvent());
        } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            //如果是通话状态变化
            TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The state and incoming-number extras are read only for logging. The branch below
            // decides from TelephonyManager.getCallState() instead.
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            Log.i(TAG, "call IN 1:" + state);
            Log.i(TAG, "call IN 2:" + number);

            if (tManager.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
                Log.d(TAG, "**********************\u76d1\u6d4b\u5230\u7535\u8bdd\u547c\u5165!!!!*****");
            } else if (tManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {
                Log.d(TAG, "**********************\u76d1\u6d4b\u5230\u63a5\u542c\u7535\u8bdd!!!!************");
                EventBus.getDefault().post(new ReceivePhoneStartEvent());
            } else if (tManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
                // callTime is initialised to 0 and not changed in this receiver, so the logged
                // difference equals the current epoch time.
                Log.d(TAG, callTime + "**********************\u76d1\u6d4b\u5230\u6302\u65ad\u7535\u8bdd!!!!*******************" + (System.currentTimeMillis() - callTime));
                // Idle also follows a missed or rejected call, so subscribers can receive an end
                // event with no preceding start event.
                EventBus.getDefault().post(new ReceivePhoneEndEvent());
            }
        }
    }

}
