/*
 * Checks the device helpers against what Robolectric reports: Build fields, the app's version
 * name, the host's /proc/cpuinfo, and the memory and storage text formats. It also covers the
 * emulator test built from the light sensor and the Bluetooth name, and launching the clock app
 * found among installed launcher activities. Shadows set up the sensors, Bluetooth, storage and
 * installed packages before each call.
 */
package com.ixriren.appexam.util;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSensor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    @Test
    public void deviceFactsComeFromBuildProcAndStorage() throws IOException {
        assertEquals(Build.VERSION.RELEASE, DeviceUtil.getSystemVersion());
        assertEquals(Build.BRAND, DeviceUtil.getBrand());
        assertEquals(Build.MODEL, DeviceUtil.getModel());
        assertEquals("1.0", DeviceUtil.getVersionName());
        String firstLine;
        // Robolectric runs on the JVM, so this reads the host's cpuinfo; the expected name is the
        // first line's text after its first colon, trimmed, so "processor : 0" gives "0".
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            firstLine = reader.readLine();
        }
        assertEquals(firstLine.substring(firstLine.indexOf(':') + 1).trim(), DeviceUtil.getCpuName());
        // Memory text is a number followed by GB or MB.
        assertTrue(DeviceUtil.getTotalMemory().matches("[0-9.,]+ [GM]B"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With no external storage mounted, the size text is empty.
        assertEquals("", DeviceUtil.getAvailableSize());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounted storage gives a number and a unit of B, kB, MB, GB or TB.
        assertTrue(DeviceUtil.getAvailableSize().matches("[0-9.,]+ [kGMT]?B"));
    }

    @Test
    public void emulatorWithoutLightSensorOrBluetoothNameElseDevice() {
        Context app = RuntimeEnvironment.getApplication();
        BluetoothAdapter.getDefaultAdapter().setName("phone");
        // No light sensor is registered yet, so a Bluetooth name alone does not make it count as a
        // device.
        assertTrue(DeviceUtil.isEmulator());
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        // A light sensor together with a non-empty Bluetooth name makes it a device.
        assertFalse(DeviceUtil.isEmulator());
        BluetoothAdapter.getDefaultAdapter().setName("");
        // An empty Bluetooth name marks an emulator again, even with the light sensor present.
        assertTrue(DeviceUtil.isEmulator());
    }

    /**
     * Installs a package with one main activity that answers MAIN with the LAUNCHER category,
     * optionally flagged as a system app, so it shows up in a launcher-intent query.
     */
    private static void install(ShadowPackageManager pm, String packageName, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        pm.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    @Test
    public void startSystemClockOpensTheSystemClockAppOnly() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        install(pm, "com.example.clockwidget", true);
        install(pm, "com.example.myclock", false);
        // Neither a system package named like a clock widget nor a non-system clock app is
        // launched.
        DeviceUtil.startSystemClock();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Only once this system package is installed does startSystemClock start an activity, and
        // that activity belongs to it.
        install(pm, "com.android.deskclock", true);
        DeviceUtil.startSystemClock();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.android.deskclock", started.getComponent().getPackageName());
    }
}
