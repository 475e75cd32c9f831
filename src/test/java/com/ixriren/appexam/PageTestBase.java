/*
 * Base class for Robolectric tests that drive MainActivity's page bridge. Each test has outside
 * network blocked by setUpApp and calls start to launch the activity through the resolved launcher
 * intent. It then acts and reads the result with answer, which runs pending main-looper work and
 * returns the last JavaScript evaluated in the page. The permission helpers grant permissions on
 * the shadow application and deliver the dialog result, and destroyActivity tears down the
 * activity after every test that started one.
 */
package com.ixriren.appexam;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.ixriren.appexam.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity from the launcher intent, as Android does, and reads what it answers the page.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PageTestBase {

    protected Application app;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected ShadowWebView page;

    @Before
    public void setUpApp() {
        TestSupport.blockOutsideNetwork();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void destroyActivity() {
        if (controller != null) {
            // This is skipped when a test never called start, since controller is then null.
            controller.pause().stop().destroy();
        }
    }

    protected void start() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher activity is no longer MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup drives create, start, resume and visible, so the page is already loaded when the
        // test body continues.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        page = shadowOf(TestSupport.innerWebView(activity));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the bridge's posted work and returns the last script evaluated in the page.
     */
    protected String answer() {
        // Bridge calls post their reply to the main looper, so it must be drained before the last
        // evaluated script is read.
        idle();
        return page.getLastEvaluatedJavascript();
    }

    protected void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    /**
     * Answers the system permission dialog that the activity opened.
     */
    protected void answerPermissions(boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // Granting on the application before the callback means any permission check made inside
        // it already sees the grant; every requested permission gets the same result.
        if (granted) {
            grant(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }
}
