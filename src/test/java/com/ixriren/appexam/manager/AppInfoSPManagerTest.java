/*
 * Checks that the settings manager writes its values to the default_preferences file and reads
 * them back on init(). clearAll() resets the login and sets the play position to "0", while the
 * API domain survives.
 */
package com.ixriren.appexam.manager;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppInfoSPManagerTest {

    @Test
    public void settingsPersistAndClearAllKeepsTheServerFile() {
        AppInfoSPManager manager = AppInfoSPManager.getInstance();
        manager.init();
        assertFalse(manager.isLogined());
        // Before anything is set, the API domain is the built-in default.
        assertEquals("https://h5.server.example/h5/", manager.getApiDomain());

        manager.setUserId("u1");
        manager.setPlayPosition("42");
        manager.setApiDomain("https://api.example/");
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("42", app.getSharedPreferences("default_preferences", Context.MODE_PRIVATE).getString("playPosition", null));
        // A second init() reloads the stored values, which here marks the user as logged in.
        manager.init();
        assertTrue(manager.isLogined());
        assertEquals("42", manager.getPlayPosition());

        manager.clearAll();
        assertFalse(manager.isLogined());
        assertEquals("0", manager.getPlayPosition());
        assertEquals("https://api.example/", manager.getApiDomain());
    }
}
