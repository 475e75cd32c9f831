/*
 * Launches whichever activity the manifest marks as launcher, with outside network blocked. It
 * then prints the activity's name, the URL its inner WebView last loaded, the object registered as
 * the JavaScript interface named "app", and a tree of the visible views. print walks the content
 * view depth first, indenting two more spaces per level.
 */
package com.ixriren.appexam;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches the manifest's launcher activity under Robolectric with the
 * app's real resources and prints what it shows. Not a test (surefire's default names skip it).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.blockOutsideNetwork();
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        // The launcher is resolved by name at run time, so this works whichever activity the
        // manifest declares.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        System.out.println("== started " + info.activityInfo.name);
        android.webkit.WebView page = TestSupport.innerWebView(activity);
        System.out.println("URL loaded: " + shadowOf(page).getLastLoadedUrl());
        System.out.println("bridge 'app': " + shadowOf(page).getJavascriptInterface("app"));
        System.out.println("visible views:");
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print no id; the others print their resource entry name.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getName() + id + text
                + " " + view.getWidth() + "x" + view.getHeight());
        // WebView children are not walked, so the page's internal views stay out of the listing.
        if (view instanceof ViewGroup && !(view instanceof android.webkit.WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
