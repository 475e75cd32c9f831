/*
 * Static helpers that read device facts and combine some of them into emulator detection. The
 * facts come from Build fields, system properties via getprop, CPU data from sysfs and /proc,
 * storage and RAM totals, app version and network state. isEmulator ORs five independent checks:
 * Bluetooth adapter, light sensor, Build strings, CPU vendor in /proc/cpuinfo, and QEMU pipe
 * files. isTrulyDevice layers system-property tests on top of isEmulator. startSystemClock
 * launches the first installed system clock app it finds. Failure results differ by helper: "N/A",
 * "", null or a formatted zero.
 */
package com.ixriren.appexam.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import com.ixriren.appexam.app.App;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取设备信息
 */

public class DeviceUtil {
    /**
     * These are the device paths whose existence checkPipes takes as an emulator sign.
     */
    private static String[] knownPipes = {
            "/dev/socket/qemud",
            "/dev/qemu_pipe"
    };

    /**
     * Returns false whenever isEmulator is true. Otherwise it returns true only if the ABI is not
     * exactly "x86", ro.radio.use-ppp is not "yes", and either ro.radio.use-ppp or
     * init.svc.console is empty. Example: ABI "arm64-v8a", use-ppp empty and console "running"
     * gives true, because the empty use-ppp satisfies the last condition.
     */
    public static final boolean isTrulyDevice() {
        boolean result = false;
        String abi = DeviceUtil.properties("ro.product.cpu.abi");
        String pppServe = DeviceUtil.properties("ro.radio.use-ppp");
        String console = DeviceUtil.properties("init.svc.console");
        boolean flag_abi = "x86".equals(abi);
        boolean flag_pppServe = "yes".equals(pppServe);
        boolean flag_console = TextUtils.isEmpty(pppServe);
        boolean flag_console2 = TextUtils.isEmpty(console);
        if (isEmulator()) {
            System.out.println("==========\u6765\u4e86");
            result = false;
        }else {
            result = (!flag_abi &&
                    !flag_pppServe && (flag_console || flag_console2));
        }
        return result;
    }

    public static final boolean isEmulator() {
        // The OR stops at the first true check. The process-spawning cpuinfo read and the file
        // checks therefore run only when the Bluetooth, sensor and Build checks are all false.
        return notHasBluetooth() || notHasLightSensorManager(App.getContext())
                || isFeatures() || checkIsNotRealPhone() || checkPipes();
    }

    /**
     * Runs "getprop <name>" and joins every output line with no separator. An IOException gives
     * "", and so does an unset property, since its output is an empty line.
     */
    private static final String properties(String propName) {
        String line;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()));
            StringBuffer buffer = new StringBuffer();
            for (; (line = input.readLine()) != null; ) {
                buffer.append(line);
            }
            input.close();
            p.destroy();
            return buffer.toString();
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }
    }

    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;//系统版本
    }

    public static String getBrand() {
        return android.os.Build.BRAND;//手机品牌
    }

    public static String getModel() {
        return android.os.Build.MODEL;//手机型号
    }

    /**
     * The file is read by running cat and appending its output in 24-byte chunks, then trimmed.
     * The value is in kHz. "N/A" is returned only if the process cannot be started or read.
     */
    public static String getMaxCpuFreq() {
        //获取CPU最大频率（单位KHZ）  "/system/bin/cat" 命令行  "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" 存储最大频率的文件的路径
        String result = "";
        ProcessBuilder cmd;
        try {
            String[] args = {"/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            result = "N/A";
        }
        return result.trim();
    }

    public static String getMinCpuFreq() {
        //获取CPU最小频率（单位KHZ）
        String result = "";
        ProcessBuilder cmd;
        try {
            String[] args = {"/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            result = "N/A";
        }
        return result.trim();
    }

    /**
     * Reads the first line of the sysfs file directly. A missing or unreadable file gives "N/A".
     */
    public static String getCurCpuFreq() {
        //获取CPU当前频率（单位KHZ）
        String result = " ";

        try {
            FileReader fr = new FileReader(
                    "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            BufferedReader br = new BufferedReader(fr);
            String text = br.readLine();
            br.close();
            result = text.trim();
        } catch (FileNotFoundException e) {
            result = "N/A";
            e.printStackTrace();
        } catch (IOException e) {
            result = "N/A";
            e.printStackTrace();
        }
        return result.trim();
    }

    /**
     * Returns the text after the first colon and following whitespace on the first line of
     * /proc/cpuinfo. For example, "Processor\t: ARMv7 Processor rev 1" yields "ARMv7 Processor rev
     * 1". An I/O error gives null.
     */
    public static String getCpuName() {
        //得到CPU型号
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String text = br.readLine();
            br.close();
            String[] array = text.split(":\\s+", 2);
            return array[1];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAvailableSize() {
        //获取SD卡（存储卡）可用容量   android.os.Environment.getExternalStorageState()
        //方法的功能是获得当前外部存储设备的状态  android.os.Environment.MEDIA_MOUNTED 根据字面的意思理解就是SD卡正常挂载
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
                .getExternalStorageState())) {
            File path = android.os.Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(path.getPath());
            // Free bytes are available blocks times block size. For example, 1,000,000 blocks of
            // 4096 bytes gives 4,096,000,000 bytes, which Formatter turns into a readable size.
            // Unmounted external storage gives "".
            long blockSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();

            return Formatter.formatFileSize(App.getContext(), availCount
                    * blockSize);
        }
        return "";
    }

    public static String getTotalSize() {
        //获取SD卡（存储卡）总容量   android.os.Environment.getExternalStorageState()
        //方法的功能是获得当前外部存储设备的状态  android.os.Environment.MEDIA_MOUNTED 根据字面的意思理解就是SD卡正常挂载
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
                .getExternalStorageState())) {
            File path = android.os.Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(path.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            // Same calculation as getAvailableSize but uses the total block count.
            return Formatter.formatFileSize(App.getContext(), blockSize * blockCount);
        }
        return "";
    }

    public static String getTotalMemory() {
        //获取运行内存总量
        long initial_memory = 0;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 8192);
            String text = br.readLine();
            // The first /proc/meminfo line looks like "MemTotal:  3900000 kB". Splitting on
            // whitespace puts the kB figure at index 1, and the multiplication by 1024L converts
            // it to bytes (3,993,600,000 here). If the read fails, initial_memory stays 0 and zero
            // is formatted.
            String[] array = text.split("\\s+");
            for (int i = 0; i < array.length; i++) {
                // Each token is logged using the whole first line as the log tag.
                Log.i(text, array[i] + "\t");
            }
            initial_memory = Integer.parseInt(array[1]) * 1024L;
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Formatter.formatFileSize(App.getContext(), initial_memory);
    }


    public static String getVersionName() {
        //得到版本名称
        PackageManager manager = App.getContext().getPackageManager();
        //获取包信息、  getPackageName() 功能是返回当前程序的包名
        try {
            // Flags 0 request only basic package info. Failing to find the app's own package
            // returns null.
            PackageInfo info = manager.getPackageInfo(App.getContext().getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isNetworkAvailable() {
        // 得到连接管理器对象
        ConnectivityManager connectivity =
                (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isWifiConnect = false;
        boolean isMobileConnect = false;
        NetworkInfo[] info = connectivity.getAllNetworkInfo();
        // Returns true if any network whose type name is WIFI or MOBILE (case-insensitive) is
        // connected. Other network types are ignored.
        for (NetworkInfo aNetworkInfo : info) {
            //获取Wifi网络的状况
            if (aNetworkInfo.getTypeName()
                    .equalsIgnoreCase("WIFI")) {
                if (aNetworkInfo.isConnected())
                    isWifiConnect = true;
            }
            //获取移动网络的状况
            if (aNetworkInfo.getTypeName()
                    .equalsIgnoreCase("MOBILE")) {
                if (aNetworkInfo.isConnected())
                    isMobileConnect = true;
            }
        }

        return isWifiConnect || isMobileConnect;
    }

    private static boolean isSystemApplication(ApplicationInfo applicationInfo) {
        // Counts both built-in system apps and system apps that were later updated.
        return applicationInfo != null && ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                || (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
    }

    private static boolean isClockApplication(String packageName) {
        // A name such as "com.android.deskclock" matches. Names containing "widget" are excluded
        // even if they contain "clock".
        return packageName != null && packageName.contains("clock") && !packageName.contains("widget");
    }

    public static void startSystemClock() {
        PackageManager packageManager = App.getContext().getPackageManager();

        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

        List<PackageInfo> systemPackageInfos = new ArrayList<>();

        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = packageInfos.get(i);
            if (packageInfo == null) {
                continue;
            }
            if (isSystemApplication(packageInfo.applicationInfo) && isClockApplication(packageInfo.packageName)) {
                systemPackageInfos.add(packageInfo);
            }
        }
        // If no system clock app is found, the method returns silently with no launch and no
        // toast.
        if (systemPackageInfos.size() == 0) {
            return;
        }
        try {
            // Picks the first match in the order getInstalledPackages returned. Any exception from
            // building or starting the intent is shown as a toast with its message instead of
            // propagating.
            Intent intent = App.getContext().getPackageManager().getLaunchIntentForPackage(systemPackageInfos.get(0).packageName);
            App.getContext().startActivity(intent);
            // The toast is shown right after the launch call, before the user has interacted with
            // the clock app.
            Toast.makeText(App.getContext(), "\u8bf7\u5173\u95ed\u95f9\u949f", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(App.getContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 蓝牙是否存在
     */
    public static boolean notHasBluetooth() {
        // 没有蓝牙适配器或适配器名称为空时视为不存在
        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        if (ba == null) {
            return true;
        } else {
            String name = ba.getName();
            // An adapter that exists but reports an empty name is treated the same as having no
            // adapter.
            if (TextUtils.isEmpty(name)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * （设备）是否没有光线传感器
     */
    public static Boolean notHasLightSensorManager(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // A device with no TYPE_LIGHT sensor is reported as lacking one, which isEmulator counts
        // as an emulator sign.
        if (null == sensor) {
            return true;
        }
        return false;
    }

    /**
     * 判断属性合集里面是否有特征信息
     */
    public static boolean isFeatures() {
        // Any single marker makes this true. The "vbox" and "test-keys" checks lower-case the
        // fingerprint first, while the remaining prefix and contains checks are case-sensitive.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    /**
     * 检查CPU信息，真实设备是arm架构，非真实设备是intel或者amd
     */
    public static boolean checkIsNotRealPhone() {
        //CPU信息来自 /proc/cpuinfo，获取CPU是Intel或AMD，则非正常序列
        //不过这个方法有弊端，如果对方返回的CPU信息也是处理过的呢？
        String cpuInfo = readCpuInfo();
        // Relies on readCpuInfo lowercasing its result. Unreadable cpuinfo gives "", and therefore
        // false.
        return cpuInfo.contains("intel") || cpuInfo.contains("amd");
    }

    /**
     * 获取cpu信息（小写）
     */
    public static String readCpuInfo() {
        String cpuInfo = "";
        try {
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            StringBuffer sb = new StringBuffer();
            String str;
            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }
            br.close();
            // Lines are joined with no separator and lower-cased, so checkIsNotRealPhone can match
            // plain "intel" or "amd". A failure to run cat leaves "".
            cpuInfo = sb.toString().toLowerCase();
        } catch (IOException ex) {
        }
        return cpuInfo;
    }

    /**
     * 判断是否存在部分模拟器才有的管道文件
     *
     * @return boolean
     */
    public static boolean checkPipes() {
        // Returns true at the first path that exists. If none exist, it logs that and returns
        // false.
        for (int i = 0; i < knownPipes.length; i++) {
            String pipes = knownPipes[i];
            File qemu_socket = new File(pipes);
            if (qemu_socket.exists()) {
                Log.v("Result:", "Find pipes!");
                return true;
            }
        }
        Log.i("Result:", "Not Find pipes!");
        return false;
    }
}
