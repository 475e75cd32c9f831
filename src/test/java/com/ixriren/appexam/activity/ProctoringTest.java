/*
 * Drives the exam activity's proctoring bridge methods the way the web page would call them. Each
 * call is checked for the javascript: callback it answers with, the toasts it shows and which
 * video views end up visible. Calls are made straight on the activity after start(), and each
 * check reads answer() or runs idle() first. The face and room JSON templates take the licence or
 * the user sign through String.format, and an empty value stands for bad parameters.
 */
package com.ixriren.appexam.activity;

import android.view.MotionEvent;
import android.view.View;

import com.ixriren.appexam.PageTestBase;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Face verification, the proctoring video, the second view and the page pictures (jobs 7 to 10).
 */
public class ProctoringTest extends PageTestBase {

    private static final String FACE = "{\"faceId\":\"f1\",\"appId\":\"a1\",\"apiVersion\":\"1.0.0\",\"nonce\":\"n1\","
            + "\"userId\":\"u1\",\"sign\":\"s1\",\"license\":\"%s\"}";
    private static final String ROOM = "{\"sdkAppId\":1400000001,\"userId\":\"u1\",\"roomId\":\"r1\",\"userSign\":\"%s\"}";

    @Test
    public void faceVerificationAnswersItsOutcomeAndBadParametersShowAToast() {
        start();
        // With no result queued on the face SDK, verification fails: the page gets data false and
        // a failure toast.
        activity.openFaceVerification(String.format(FACE, "lic"));
        assertEquals("javascript:openFaceVerificationResult('{\"data\":false}')", answer());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("刷脸失败!"));

        // Queues a success for the next verification only, so this call answers true with the
        // success toast.
        WbCloudFaceVerifySdk.getInstance().setNextResult(new WbFaceVerifyResult(true, null));
        activity.openFaceVerification(String.format(FACE, "lic"));
        assertEquals("javascript:openFaceVerificationResult('{\"data\":true}')", answer());
        assertEquals("刷脸成功", ShadowToast.getTextOfLatestToast());

        // An empty licence is rejected, and the parameter-error toast is read only after idle().
        activity.openFaceVerification(String.format(FACE, ""));
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("传入参数有误！"));
    }

    @Test
    public void proctoringVideoEntersRoomWithPreviewAndHidesShowsAndCloses() {
        start();
        // A non-empty user sign enters the room and shows the floating preview.
        activity.openTencentFace(String.format(ROOM, "sig"));
        assertEquals("javascript:openTencentFaceResult('{\"data\":true}')", answer());
        assertEquals(View.VISIBLE, activity.dragView.getVisibility());

        activity.hideTencentFace();
        assertEquals("javascript:hideTencentFaceResult('{\"data\":true}')", answer());
        assertEquals(View.GONE, activity.dragView.getVisibility());
        activity.showTencentFace();
        assertEquals("javascript:showTencentFaceResult('{\"data\":true}')", answer());
        assertEquals(View.VISIBLE, activity.dragView.getVisibility());
        activity.closeTencentFace();
        assertEquals("javascript:closeTencentFaceResult('{\"data\":true}')", answer());
        assertEquals(View.GONE, activity.dragView.getVisibility());

        // An empty user sign answers false and leaves the preview hidden after the earlier close.
        activity.openTencentFace(String.format(ROOM, ""));
        assertEquals("javascript:openTencentFaceResult('{\"data\":false}')", answer());
        assertEquals(View.GONE, activity.dragView.getVisibility());
    }

    @Test
    public void secondViewSwitchAsksThePagePlaysTheStreamAndSwitchesBack() {
        start();
        activity.openTencentFace(String.format(ROOM, "sig"));
        // Before the switch is pressed, a second-view stream only makes the switch button visible;
        // its answer is read and dropped.
        activity.openSecondVideo("{\"url\":\"rtmp://127.0.0.1/live/second\"}");
        answer();
        assertEquals(View.VISIBLE, activity.tvSwitch.getVisibility());

        // Pressing switch asks the page for the second address with an empty candidate id; the
        // page's reply is imitated by calling openSecondVideo again.
        activity.tvSwitch.performClick();
        assertEquals("javascript:getPlayAddressTwo('{\"candidateId\":\"\"}')", page.getLastEvaluatedJavascript());
        activity.openSecondVideo("{\"url\":\"rtmp://127.0.0.1/live/second\"}");
        idle();
        assertEquals(View.VISIBLE, activity.videoView2.getVisibility());
        assertEquals(View.GONE, activity.videoView1.getVisibility());
        assertEquals("切换第一视角", activity.tvSwitch.getText().toString());

        // A page picture can still be taken while the second view plays.
        activity.getScreenDetail();
        assertTrue(answer().startsWith("javascript:getScreenDetailResult('{\"data\":\"\\/9j\\/"));

        activity.tvSwitch.performClick();
        assertEquals(View.VISIBLE, activity.videoView1.getVisibility());
        assertEquals(View.GONE, activity.videoView2.getVisibility());
        assertEquals("切换第二视角", activity.tvSwitch.getText().toString());
    }

    @Test
    public void pagePicturesAreBase64JpegsWithTheVideoLaidOverTheFloatingView() {
        start();
        activity.getScreenDetail();
        String plain = answer();
        assertTrue(plain.startsWith("javascript:getScreenDetailResult('{\"data\":\"\\/9j\\/"));
        // The Base64 text holds no escaped line breaks, so it is not line-wrapped.
        assertTrue(!plain.contains("\\n"));

        activity.openTencentFace(String.format(ROOM, "sig"));
        idle();
        activity.getScreenDetail();
        String combined = answer();
        assertTrue(combined.startsWith("javascript:getScreenDetailResult('{\"data\":\"\\/9j\\/"));
        // Once the room is open the video is drawn over the floating view, so the picture differs
        // from the plain one.
        assertTrue(!combined.equals(plain));

        activity.getScreenFirstDetail();
        assertTrue(answer().startsWith("javascript:getScreenFirstDetailResult('{\"data\":\"\\/9j\\/"));
    }

    @Test
    public void floatingViewFollowsTheFingerWithinThePage() {
        start();
        activity.dragView.setVisibility(View.VISIBLE);
        idle();
        int left = activity.dragView.getLeft();
        int top = activity.dragView.getTop();
        // Touch down at (200, 100) and move to (150, 130): the view shifts by dx = -50 and dy =
        // +30.
        activity.dragView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
        activity.dragView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 150, 130, 0));
        assertEquals(left - 50, activity.dragView.getLeft());
        assertEquals(top + 30, activity.dragView.getTop());
        // A move far off to the upper left is clamped, so the view stops at left 0 and top 0.
        activity.dragView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, -5000, -5000, 0));
        assertEquals(0, activity.dragView.getLeft());
        assertEquals(0, activity.dragView.getTop());
        // A fresh layout pass keeps the dragged position instead of resetting it.
        activity.dragView.requestLayout();
        idle();
        assertEquals(0, activity.dragView.getLeft());
    }
}
