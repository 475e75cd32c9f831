package com.ixriren.appexam.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixriren.appexam.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;
    ShadowWebView page;

    @Before
    public void setUp() {
        TestSupport.blockOutsideNetwork();
    }

    void start() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        page = shadowOf(TestSupport.innerWebView(activity));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherStartsMainActivityWithExamPageAndBridge() {
        start();
        assertEquals("https://exam-preview.example", page.getLastLoadedUrl());
        assertSame(activity, page.getJavascriptInterface("app"));
        assertEquals(View.GONE, activity.llError.getVisibility());
    }
}
