/*
 * Exercises the device check screens directly through Robolectric: the overview that shows camera,
 * microphone, speaker and network status and opens each check; the camera check with its rear and
 * front picker; the microphone check, which reads PCM from a faked AudioRecord source and draws a
 * spectrum; its channel list for wired and Bluetooth headsets; and the speaker check's play and
 * pause. Hardware state is faked through shadows before each activity is built, because setup()
 * runs the creation path that reads it. Each check screen's refusal button is asserted to toast
 * and open this app's detail settings page.
 */
package com.ixriren.appexam.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.TextView;

import com.ixriren.appexam.R;
import com.ixriren.appexam.TestSupport;
import com.ixriren.appexam.util.AppConstant;
import com.ixriren.appexam.view.RecordView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device check screens, each from its start intent (jobs 22 to 26).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckScreensTest {

    /**
     * The two status text colors of the overview, compared as packed ARGB ints against
     * getCurrentTextColor().
     */
    private static final int GRANTED = Color.parseColor("#29BC1C");
    private static final int NOT_GRANTED = Color.parseColor("#1E9BFF");
    /**
     * Prefix the check screens put before channel names, so a rear camera reads as "<brand>
     * <model> 后置摄像头".
     */
    private final String device = Build.BRAND + " " + Build.MODEL;
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Wi-Fi connected and mobile not, so the overview's network status starts as granted.
        TestSupport.setNetworks(app, true, false);
    }

    private static void assertStatus(TextView status, boolean granted) {
        assertEquals(granted ? "已获取权限" : "获取权限", status.getText().toString());
        assertEquals(granted ? GRANTED : NOT_GRANTED, status.getCurrentTextColor());
    }

    /**
     * Shared ending of the refusal buttons: the latest toast carries the given text and the next
     * started intent opens app details with the package URI of com.ixriren.appexam as its data.
     */
    private void assertOpensAppSettings(android.app.Activity activity, String toast) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.fromParts("package", "com.ixriren.appexam", null), settings.getData());
    }

    @Test
    public void overviewShowsEachStatusAndRowsOpenTheChecks() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<DevicePermissionActivity> controller =
                Robolectric.buildActivity(DevicePermissionActivity.class).setup();
        DevicePermissionActivity activity = controller.get();
        assertStatus(activity.tvCameraStatus, true);
        assertStatus(activity.tvMicrophoneStatus, false);
        assertStatus(activity.tvSpeakerStatus, false);
        assertStatus(activity.tvNetStatus, true);
        // Camera was granted before setup, so the overview requests only RECORD_AUDIO.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        // Pause and resume stand for the return from the permission dialog; getting back the same
        // request object proves nothing new was asked.
        controller.pause().resume(); // the dialog's answer asks no more
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());

        // statuses refresh on return
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(true);
        // Neither Wi-Fi nor mobile connected, so after resume the network status must read as not
        // granted.
        TestSupport.setNetworks(app, false, false);
        controller.pause().resume();
        assertStatus(activity.tvMicrophoneStatus, true);
        assertStatus(activity.tvSpeakerStatus, true);
        assertStatus(activity.tvNetStatus, false);

        activity.rlCamera.performClick();
        assertEquals(CameraPermissionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.rlSpeaker.performClick();
        assertEquals(SpeakerPermissionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.rlMicrophone.performClick();
        assertEquals(AudioRecordPermissionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Clears the queue so the null below proves the network row starts no activity.
        shadowOf(activity).clearNextStartedActivities();
        activity.rlNet.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cameraCheckPreviewsAndThePickerSwitchesRearAndFront() {
        // Registers the back camera as id 0 and the front camera as id 1, the ids the assertions
        // below expect for the rear and front labels.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 0 : 1, info);
        }
        CameraPermissionActivity activity = Robolectric.buildActivity(CameraPermissionActivity.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        SurfaceHolder holder = activity.cameraView.getHolder();
        // Calls surfaceCreated on each registered callback by hand, so the activity opens its
        // camera as it would once a real surface appears; the rear camera, id 0, opens first.
        for (SurfaceHolder.Callback callback : shadowOf(activity.cameraView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(device + " 后置摄像头", activity.tvChannel.getText().toString());

        activity.tvChange.performClick();
        // Item 1 of the picker is the front camera; choosing it relabels the channel and opens id
        // 1.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(device + " 前置摄像头", activity.tvChannel.getText().toString());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Empty permission and result arrays, as Android delivers for an interrupted request, must
        // pass without throwing.
        activity.onRequestPermissionsResult(100, new String[0], new int[0]); // an interrupted request

        activity.btnNo.performClick();
        assertOpensAppSettings(activity, "请开启摄像头权限");
    }

    @Test
    public void microphoneCheckAsksThenDrawsTheSpectrumOfLivePcm() throws Exception {
        AtomicInteger reads = new AtomicInteger();
        // Each read fills the buffer with a sine of amplitude 20000 at 32 cycles per 1024 samples
        // and sleeps 5 ms, so reads arrive at a steady pace and the spectrum has one strong peak;
        // the counter shows whether recording runs.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                reads.incrementAndGet();
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (20000 * Math.sin(2 * Math.PI * 32 * i / 1024.0));
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        // Without Bluetooth support the channel list holds only the system microphone, the single
        // item asserted below.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        ActivityController<AudioRecordPermissionActivity> controller =
                Robolectric.buildActivity(AudioRecordPermissionActivity.class).setup();
        AudioRecordPermissionActivity activity = controller.get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(device + " 系统麦克风", activity.tvChannel.getText().toString());
        // Results use -1 for denied and 0 for granted; with the first of the three asked names
        // denied, no recording starts, so after 100 ms the source has seen no read and the view
        // has no bars.
        activity.onRequestPermissionsResult(100, asked, new int[]{-1, -1, -1});
        Thread.sleep(100);
        assertEquals(0, reads.get());
        assertTrue(!hasBars(activity.waveView));

        // Granting only the first name is enough to start recording; the loop polls up to 250 × 20
        // ms = 5 s for bars to appear.
        activity.onRequestPermissionsResult(100, asked, new int[]{0, -1, -1});
        for (int i = 0; i < 250 && !hasBars(activity.waveView); i++) {
            Thread.sleep(20);
        }
        assertTrue(hasBars(activity.waveView));
        activity.tvChange.performClick();
        assertEquals(1, shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getItems().length);
        // Pausing must stop the reads and resuming must restart them: the count taken at pause has
        // to grow within the same 5 s bound.
        controller.pause();
        int paused = reads.get();
        controller.resume();
        for (int i = 0; i < 250 && reads.get() == paused; i++) {
            Thread.sleep(20);
        }
        assertTrue(reads.get() > paused);
        controller.pause();

        activity.btnNo.performClick();
        assertOpensAppSettings(activity, "请开启麦克风权限");
    }

    /**
     * Runs pending main-looper work so posted spectrum data reaches the view, draws it into an
     * off-screen bitmap and looks for any pixel of AppConstant.COLOR; createBitmap rejects a zero
     * width or height, so the view must already be laid out by setup().
     */
    private static boolean hasBars(RecordView view) {
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == AppConstant.COLOR) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void microphoneChannelsListHeadsetsFirst() {
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // A wired headset makes the headset microphone the default channel; item 1 of the picker
        // switches to the system microphone.
        audioManager.setWiredHeadsetOn(true);
        AudioRecordPermissionActivity wired = Robolectric.buildActivity(AudioRecordPermissionActivity.class).setup().get();
        assertEquals("耳机麦克风", wired.tvChannel.getText().toString());
        wired.tvChange.performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(device + " 系统麦克风", wired.tvChannel.getText().toString());

        audioManager.setWiredHeadsetOn(false);
        // With the wired headset off and a connected Bluetooth headset profile, a fresh screen
        // defaults to the Bluetooth headset microphone.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileConnectionState(BluetoothProfile.HEADSET,
                BluetoothProfile.STATE_CONNECTED);
        AudioRecordPermissionActivity bluetooth = Robolectric.buildActivity(AudioRecordPermissionActivity.class).setup().get();
        assertEquals("蓝牙耳机麦克风", bluetooth.tvChannel.getText().toString());
    }

    @Test
    public void speakerCheckPlaysAndPausesTheSampleThroughTheLoudspeaker() {
        // Every source reports a 500 ms duration and no preparation delay, so prepare finishes at
        // once and start can reach STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // Keeps the shadow of the player the activity creates, so its state can be read after each
        // tap.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        SpeakerPermissionActivity activity = Robolectric.buildActivity(SpeakerPermissionActivity.class).setup().get();
        assertEquals(app.getString(R.string.speaker_tip), activity.tvTip.getText().toString());

        // The first tap routes audio to the speakerphone, starts playback and shows the pause
        // icon; the second tap pauses and shows play again.
        activity.ivPlay.performClick();
        assertTrue(((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        assertEquals(R.drawable.pause, shadowOf(activity.ivPlay.getDrawable()).getCreatedFromResId());

        activity.ivPlay.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player[0].getState());
        assertEquals(R.drawable.play, shadowOf(activity.ivPlay.getDrawable()).getCreatedFromResId());

        activity.btnNo.performClick();
        assertOpensAppSettings(activity, "请检查扬声器");
        // The confirm button finishes the screen.
        activity.btnYes.performClick();
        assertTrue(activity.isFinishing());
    }
}
