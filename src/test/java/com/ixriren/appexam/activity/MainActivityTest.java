/*
 * Covers the main activity's bridge between the exam web page and the device: page loading,
 * network checks, runtime permissions, screen switching and screenshots, alarms and
 * do-not-disturb, media access for the page origin, exit on back press, version updates, system
 * requirements and file inputs. Most tests call a method the page reaches through the "app"
 * JavaScript interface, then read back the script the activity evaluated. The APK download is
 * served by a loopback HTTP server, the media store is a test content provider, and System.exit is
 * caught through a security manager.
 */
package com.ixriren.appexam.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;
import android.widget.TextView;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.PermissionRequest;

import com.ixriren.appexam.PageTestBase;
import com.ixriren.appexam.R;
import com.ixriren.appexam.view.VersionDialog;
import com.king.app.updater.service.DownloadService;
import com.sun.net.httpserver.HttpServer;
import com.ixriren.appexam.TestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends PageTestBase {

    @Test
    public void launcherStartsExamPageAndAsksThePageWhenItHasLoaded() {
        start();
        // The activity loads this preview URL and registers itself as the "app" interface; with a
        // network present the error panel stays hidden.
        assertEquals("https://exam-preview.example", page.getLastLoadedUrl());
        assertSame(activity, page.getJavascriptInterface("app"));
        assertEquals(View.GONE, activity.llError.getVisibility());

        // Finishing the load makes the activity ask the page for device info, passing the
        // platform.
        page.getWebViewClient().onPageFinished(TestSupport.innerWebView(activity), page.getLastLoadedUrl());
        assertEquals("javascript:getDeviceInfo('{\"platform\":\"android\"}')", page.getLastEvaluatedJavascript());
    }

    @Test
    public void offlineStartShowsErrorPanelAndRefreshHidesItAndReloads() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes start show the error panel; refresh hides it and reloads exactly
        // once.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertEquals(View.VISIBLE, activity.llError.getVisibility());

        activity.refreshBtn.performClick();
        assertEquals(View.GONE, activity.llError.getVisibility());
        assertEquals(1, page.getReloadInvocations());
    }

    @Test
    public void checkNetworkAnswersWhetherWifiOrMobileIsConnected() {
        start();
        // Mobile alone counts as connected; with neither connected the answer is false.
        TestSupport.setNetworks(app, false, true);
        activity.checkNetwork();
        assertEquals("javascript:checkNetworkResult('{\"data\":true}')", answer());

        TestSupport.setNetworks(app, false, false);
        activity.checkNetwork();
        assertEquals("javascript:checkNetworkResult('{\"data\":false}')", answer());
    }

    @Test
    public void pagePermissionCallsAskAndAnswerTheOutcome() {
        start();
        // CAMERA is not granted yet, so the call only requests it; answerPermissions then supplies
        // the outcome the page receives.
        activity.openCamera();
        idle();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        answerPermissions(true);
        assertEquals("javascript:openCameraResult('{\"data\":true}')", page.getLastEvaluatedJavascript());

        activity.openMicrophone();
        idle();
        answerPermissions(false);
        assertEquals("javascript:openMicrophoneResult('{\"data\":false}')", page.getLastEvaluatedJavascript());

        // granted names answer at once, without asking again
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.openPhoto();
        assertEquals("javascript:openPhotoResult('{\"data\":true}')", answer());
    }

    @Test
    public void openCopyResultTurnsLongPressOffOrOn() {
        start();
        activity.openCopyResult("1");
        idle();
        // "1" makes the web view long-clickable and "0" turns that off.
        assertTrue(activity.webView.isLongClickable());
        activity.openCopyResult("0");
        idle();
        assertFalse(activity.webView.isLongClickable());
    }

    @Test
    public void leavingAfterOpenSwitchScreenAnswersSecondsAway() throws InterruptedException {
        start();
        activity.openSwitchScreen();
        assertEquals("javascript:openSwitchScreenResult('{\"data\":true}')", answer());
        // time in a file picker for the page is no switch
        page.getWebChromeClient().onShowFileChooser(TestSupport.innerWebView(activity), uris -> { }, chooser(false, "image/*", "text/*"));
        controller.pause();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        controller.resume();
        assertEquals("javascript:openSwitchScreenResult('{\"data\":true}')", answer());
        controller.pause();
        // A real absence just over one second is then reported as 1 second away.
        Thread.sleep(1100); // the activity reads the wall clock
        controller.resume();
        assertEquals("javascript:switchScreenResult({\"data\":1})", page.getLastEvaluatedJavascript());
    }

    @Test
    public void openProjectScreenMakesWindowSecure() {
        start();
        activity.openProjectScreen();
        assertEquals("javascript:openProjectScreenResult('{\"data\":true}')", answer());
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void multiWindowIsReportedOnlyAfterOpenMultiScreen() {
        start();
        // Before openMultiScreen a mode change is ignored and nothing is evaluated; after it, the
        // change reaches the page.
        activity.onMultiWindowModeChanged(true, new Configuration());
        assertNull(page.getLastEvaluatedJavascript());

        activity.openMultiScreen();
        answer();
        activity.onMultiWindowModeChanged(true, new Configuration());
        assertTrue(page.getLastEvaluatedJavascript().startsWith("javascript:multiScreenResult('{\"data\":"));
    }

    @Test
    public void closeAlarmClockAnswersAtOnceWithoutAlarmElseOpensAlarmsAndAnswersOnReturn() {
        start();
        // With no alarm clock set the answer is true at once.
        activity.closeAlarmClock();
        assertEquals("javascript:closeAlarmClockResult('{\"data\":true}')", answer());

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        PendingIntent show = PendingIntent.getActivity(app, 0, new Intent(app, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // A pending alarm clock makes the call open the system alarm list; once the alarm is
        // cancelled, returning to the activity answers true.
        am.setAlarmClock(new AlarmManager.AlarmClockInfo(System.currentTimeMillis() + 60_000, show), show);
        activity.closeAlarmClock();
        idle();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(activity).getNextStartedActivity().getAction());
        am.cancel(show);
        controller.pause().resume();
        assertEquals("javascript:closeAlarmClockResult({\"data\":true})", page.getLastEvaluatedJavascript());
    }

    @Test
    public void openDisturbAnswersAtOnceWhenOnElseOpensSettingsAndAnswersOnReturn() {
        start();
        // A zen_mode of 1 answers at once; 0 opens the priority settings with a toast, and the
        // answer comes after returning with the mode set back to 1.
        Settings.Global.putInt(app.getContentResolver(), "zen_mode", 1);
        activity.openDisturb();
        assertEquals("javascript:openDisturbResult('{\"data\":true}')", answer());

        Settings.Global.putInt(app.getContentResolver(), "zen_mode", 0);
        activity.openDisturb();
        idle();
        assertEquals("android.settings.ZEN_MODE_PRIORITY_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("请打开免打扰模式", ShadowToast.getTextOfLatestToast());
        Settings.Global.putInt(app.getContentResolver(), "zen_mode", 1);
        controller.pause().resume();
        assertEquals("javascript:openDisturbResult({\"data\":true})", page.getLastEvaluatedJavascript());
    }

    @Test
    public void mediaRequestIsGrantedForThePageOriginOnly() {
        start();
        // Only the page's exact scheme, host and port are granted; the upper-case form passes, so
        // scheme and host compare without case, while http, another host or an explicit port are
        // denied.
        assertEquals("granted", mediaRequest("https://exam-preview.example"));
        assertEquals("granted", mediaRequest("HTTPS://EXAM-PREVIEW.EXAMPLE"));
        assertEquals("denied", mediaRequest("https://other.example"));
        assertEquals("denied", mediaRequest("http://exam-preview.example"));
        assertEquals("denied", mediaRequest("https://exam-preview.example:8443"));
    }

    private String mediaRequest(String origin) {
        // A one-element array lets the anonymous request record grant or deny; "none" remains if
        // the client calls neither.
        String[] outcome = {"none"};
        page.getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return Uri.parse(origin);
            }

            @Override
            public String[] getResources() {
                return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE};
            }

            @Override
            public void grant(String[] resources) {
                outcome[0] = "granted";
            }

            @Override
            public void deny() {
                outcome[0] = "denied";
            }
        });
        return outcome[0];
    }

    @Test
    public void firstBackPressShowsToastAndASecondWithinTwoSecondsExits() {
        start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed and shows the toast; a second within two seconds calls
        // System.exit(0).
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        SecurityManager previous = System.getSecurityManager();
        // Turns exit into a SecurityException carrying the status and allows every other
        // permission check so the test keeps running; the earlier manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("a second press within 2 s exits");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void newerVersionOffersUpdateThatDownloadsThenOffersInstall() throws Exception {
        // Port 0 lets the system pick a free loopback port; the handler serves a 64 KiB body for
        // /app.apk.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] apk = new byte[64 * 1024];
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        try {
            // External storage is reported mounted, and binding to DownloadService returns this
            // built service's binder through the shadow.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                    service.onBind(new Intent(app, DownloadService.class)));
            start();
            // Version 2.0 with updateMethod 0, unlike the forced method 1 in the next test,
            // pointing at the local server's port.
            String offer = "{\"version\":\"2.0\",\"updateMethod\":\"0\",\"updateContent\":\"修复问题\","
                    + "\"downloadUrl\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk\"}";
            activity.getAppVersionInfoResult(offer);
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof VersionDialog && dialog.isShowing());
            assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.version_update_content)).getText().toString());

            dialog.findViewById(R.id.down_btn).performClick();
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.version_update_down_layer).getVisibility());
            View installLayer = dialog.findViewById(R.id.version_update_install_layer);
            // Polls up to 500 × 20 ms = 10 s, idling the main looper each time so download
            // progress posted there can switch the dialog to its install layer.
            for (int i = 0; i < 500 && installLayer.getVisibility() != View.VISIBLE; i++) {
                idle();
                Thread.sleep(20);
            }
            assertEquals(View.VISIBLE, installLayer.getVisibility());
            dialog.findViewById(R.id.btn_close).performClick();
            assertFalse(dialog.isShowing());

            // cancelling a download stops the updater
            activity.getAppVersionInfoResult(offer);
            idle();
            dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.down_btn).performClick();
            dialog.findViewById(R.id.cancel_down_btn).performClick();
            List<Intent> started = shadowOf(app).getAllStartedServices();
            // The cancel shows up as the latest started service intent, carrying
            // stop_download_service set to true.
            assertTrue(started.get(started.size() - 1).getBooleanExtra("stop_download_service", false));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void forcedUpdateCancelClosesAppAndSameVersionOffersNothing() {
        start();
        // The same version 1.0 offers no dialog; 2.0 with method 1 shows one that cannot be
        // cancelled, and its cancel button finishes the activity.
        activity.getAppVersionInfoResult("{\"version\":\"1.0\",\"updateMethod\":\"1\"}");
        idle();
        assertNull(ShadowDialog.getLatestDialog());

        activity.getAppVersionInfoResult("{\"version\":\"2.0\",\"updateMethod\":\"1\"}");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deviceBelowRequirementsOpensSystemErrorAndUndefinedIsIgnored() {
        start();
        // The literal "undefined" from the page is ignored and starts nothing.
        activity.getSystemRequirementsResult("undefined");
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An Android requirement of 99 is above what the device reports, so the activity opens
        // SystemErrorActivity and finishes.
        activity.getSystemRequirementsResult("{\"android\":\"99\",\"cpu\":\"1\",\"memory\":\"1\",\"disk\":\"1\"}");
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemErrorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        SystemErrorActivity error = Robolectric.buildActivity(SystemErrorActivity.class, next).setup().get();
        assertEquals("您当前的手机配置不满足系统系统所需最低配置要求，请更换手机", error.tvTip.getText().toString());
    }

    /**
     * The media store as a device has it, with one newest image.
     */
    public static class MediaProvider extends TestSupport.QueryProvider {
        /**
         * Static because Robolectric creates the provider; the test sets the path before each
         * change notice.
         */
        static String newestPath;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Returns one row of the path and the current time in seconds, in the order of the
            // asked projection, so the projection must have exactly two columns with the path
            // first.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{newestPath, System.currentTimeMillis() / 1000});
            return cursor;
        }
    }

    @Test
    public void newScreenshotIsBlankedAndReportedOnceButOtherImagesAreNot() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // A temp file named like a screenshot; its parent directory also holds the plain image
        // name used next.
        File shot = File.createTempFile("Screenshot_", ".png");
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        start();
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.openShotScreen();
        assertEquals("javascript:openShotScreenResult('{\"data\":true}')", answer());

        // A newest image whose name does not look like a screenshot is not reported, so the answer
        // is still the open result.
        MediaProvider.newestPath = new File(shot.getParentFile(), "IMG_0001.jpg").getPath();
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        assertEquals("javascript:openShotScreenResult('{\"data\":true}')", answer());

        MediaProvider.newestPath = shot.getPath();
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        // The screenshot is reported and its file rewritten as JPEG data, which starts with the
        // marker bytes FF D8.
        assertTrue(answer().startsWith("javascript:shotScreenResult('{\"data\":"));
        byte[] blanked = Files.readAllBytes(shot.toPath());
        assertEquals((byte) 0xFF, blanked[0]);
        assertEquals((byte) 0xD8, blanked[1]);

        // Notifying the same path again is not reported twice, so the restored bytes stay
        // untouched.
        Files.write(shot.toPath(), new byte[]{1, 2, 3});
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        idle();
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(shot.toPath()));
        shot.delete();
    }

    /**
     * What the page's file input asks for.
     */
    private static WebChromeClient.FileChooserParams chooser(boolean capture, String... acceptTypes) {
        // Only accept types and capture vary; title, filename hint and createIntent return null.
        return new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return acceptTypes;
            }

            @Override
            public boolean isCaptureEnabled() {
                return capture;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        };
    }

    @Test
    public void fileInputsOpenCameraPickerOrFilesAndHandBackTheResult() {
        start();
        List<Uri[]> results = new ArrayList<>();
        android.webkit.WebView inner = TestSupport.innerWebView(activity);
        // Capture with an image type asks for CAMERA, then starts ACTION_IMAGE_CAPTURE writing to
        // a FileProvider URI; on RESULT_OK with no data, that output URI goes back to the
        // callback.
        page.getWebChromeClient().onShowFileChooser(inner, results::add, chooser(true, "image/*"));
        idle();
        answerPermissions(true);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.ixriren.appexam.fileprovider", output.getAuthority());
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{output}, results.get(0));

        // Without capture the activity starts ACTION_GET_CONTENT and hands back the URI from the
        // result's data.
        page.getWebChromeClient().onShowFileChooser(inner, results::add, chooser(false, "image/*", "application/pdf"));
        ShadowActivity.IntentForResult files = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, files.intent.getAction());
        Uri picked = Uri.parse("content://docs/1");
        shadowOf(activity).receiveResult(files.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, results.get(1));

        // With the camera denied, a capture request hands the callback null.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        page.getWebChromeClient().onShowFileChooser(inner, results::add, chooser(true, "video/*"));
        idle();
        answerPermissions(false);
        assertNull(results.get(2));
    }
}
