/*
 * Drives the main page's phone and SMS inspection through faked system events: call states are set
 * on Robolectric's telephony shadow and then broadcast, outgoing-number and SMS-received
 * broadcasts go to the application, and sent-box changes come from a test content provider
 * registered under the "sms" authority. Each test starts the page and grants permissions first,
 * then asserts on the JavaScript the activity last evaluated in the page. The provider's id list
 * is static, so the SMS test clears and refills it before registering the provider.
 */
package com.ixriren.appexam.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.ixriren.appexam.PageTestBase;
import com.ixriren.appexam.TestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Calls and SMS reach the page through the manifest's receivers and the SMS observer (jobs 15, 16).
 */
public class CallsAndSmsTest extends PageTestBase {

    /**
     * Sets the shadowed call state before broadcasting, so code that reads either the
     * TelephonyManager or the intent extra sees the same state; idle() then runs the delivery on
     * the main looper.
     */
    private void callState(int state, String extraState) {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(state);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, extraState));
        idle();
    }

    @Test
    public void outgoingAndIncomingCallsAnswerTheirSeconds() throws InterruptedException {
        start();
        // PROCESS_OUTGOING_CALLS is held back, so the first request finds a name missing, asks for
        // it, and answers false once answerPermissions(false) refuses.
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        activity.openInspectPhone();
        idle();
        answerPermissions(false);
        assertEquals("javascript:openInspectPhoneResult('{\"data\":false}')", page.getLastEvaluatedJavascript());
        // With all three names granted, the second request answers at once without asking.
        grant(Manifest.permission.PROCESS_OUTGOING_CALLS);
        activity.openInspectPhone();
        assertEquals("javascript:openInspectPhoneResult('{\"data\":true}')", answer());

        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "10086"));
        callState(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK);
        // Sleeping just over one second makes the measured call length come out as 1 in the result
        // below.
        Thread.sleep(1100); // the activity reads the wall clock
        callState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals("javascript:callPhoneResult({\"data\":1})", page.getLastEvaluatedJavascript());
        assertEquals("拨打电话1秒", ShadowToast.getTextOfLatestToast());

        // Ringing, then offhook, then idle with no outgoing-number broadcast is an incoming call;
        // the three broadcasts run in well under a second, so receivePhoneResult reports 0.
        callState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING);
        callState(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK);
        callState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals("javascript:receivePhoneResult({\"data\":0})", page.getLastEvaluatedJavascript());
    }

    /**
     * The SMS store as a device has it: sent-box rows by id.
     */
    public static class SmsProvider extends TestSupport.QueryProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test fills and
         * clears this list directly.
         */
        static final List<Long> sentIds = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            assertEquals("content://sms/sent", uri.toString());
            assertEquals("_id > ?", selection);
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            // Walks from newest to oldest and keeps only ids above the bound in args[0]; with ids
            // [3, 5] and bound "3" the cursor holds just 5.
            for (int i = sentIds.size() - 1; i >= 0; i--) {
                if (sentIds.get(i) > Long.parseLong(args[0])) {
                    cursor.addRow(new Object[]{sentIds.get(i)});
                }
            }
            return cursor;
        }
    }

    private void sentBoxChanges(long... newIds) {
        for (long id : newIds) {
            SmsProvider.sentIds.add(id);
        }
        // Notifying the sent-box URI makes the activity's observer query the provider again.
        app.getContentResolver().notifyChange(Uri.parse("content://sms/sent"), null);
        idle();
    }

    @Test
    public void receivedAndNewlySentMessagesAreReportedOnce() {
        SmsProvider.sentIds.clear();
        SmsProvider.sentIds.add(3L);
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        start();
        grant(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
        activity.openInspectMessage();
        // A second open must not register a second observer; the count below stays 1.
        activity.openInspectMessage();
        assertEquals("javascript:openInspectMessageResult('{\"data\":true}')", answer());
        Uri sms = Uri.parse("content://sms");
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(sms).size());

        // A change with no new id must not report a sent message, so the last script is still the
        // open answer.
        sentBoxChanges();
        assertEquals("javascript:openInspectMessageResult('{\"data\":true}')", page.getLastEvaluatedJavascript());
        // Id 5 is above 3, the highest id present at start, so it counts as newly sent.
        sentBoxChanges(5L);
        assertEquals("javascript:sendMessageResult({\"data\":true})", page.getLastEvaluatedJavascript());

        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        idle();
        assertEquals("javascript:receiveMessageResult({\"data\":true})", page.getLastEvaluatedJavascript());
        // A sent-box notice with no new rows after a received SMS must not become a
        // sendMessageResult.
        sentBoxChanges();
        assertEquals("javascript:receiveMessageResult({\"data\":true})", page.getLastEvaluatedJavascript());
        // Destroying the activity must unregister the observer; controller is cleared because this
        // activity has already been destroyed here.
        controller.pause().stop().destroy();
        controller = null;
        assertEquals(0, shadowOf(app.getContentResolver()).getContentObservers(sms).size());
    }
}
