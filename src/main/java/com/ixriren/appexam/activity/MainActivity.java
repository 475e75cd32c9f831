/*
 * Hosts an exam web page in a WebView and exposes this activity to page script as the "app"
 * bridge. The page calls the annotated methods, each of which posts its work to the UI thread and
 * answers by evaluating a matching xxxResult JavaScript function. Flags set by those calls (switch
 * detection, phone, SMS, multi-window, alarm and do-not-disturb checks) arm later reports from
 * lifecycle callbacks and EventBus subscribers. File-chooser requests go through a permission
 * check, an EventBus event and startActivityForResult, and end in onActivityResult answering the
 * stored fileCallback. Video comes from a TRTCCloud local preview and an optional V2TXLivePlayer
 * stream, and their snapshots can be merged with a WebView capture.
 */
package com.ixriren.appexam.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixriren.appexam.R;
import com.ixriren.appexam.entity.AppVersionInfo;
import com.ixriren.appexam.entity.SystemRequirement;
import com.ixriren.appexam.event.CallPhoneEvent;
import com.ixriren.appexam.event.OpenCameraEvent;
import com.ixriren.appexam.event.OpenFileEvent;
import com.ixriren.appexam.event.OpenTypeFileEvent;
import com.ixriren.appexam.event.OpenVideoEvent;
import com.ixriren.appexam.event.ReceiveMessageEvent;
import com.ixriren.appexam.event.ReceivePhoneEndEvent;
import com.ixriren.appexam.event.ReceivePhoneStartEvent;
import com.ixriren.appexam.event.SelectImageEvent;
import com.ixriren.appexam.event.SendMessageEvent;
import com.ixriren.appexam.service.SmsObserver;
import com.ixriren.appexam.util.CommonUtil;
import com.ixriren.appexam.util.DeviceUtil;
import com.ixriren.appexam.util.ImageUtil;
import com.ixriren.appexam.util.NetUtil;
import com.ixriren.appexam.util.ScreenShotListenManager;
import com.ixriren.appexam.util.StatusBarUtil;
import com.ixriren.appexam.util.UpdateVersion;
import com.ixriren.appexam.view.FloatDragView;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.web_view)
    WebView webView;

    @BindView(R.id.video_view1)
    TXCloudVideoView videoView1;
    @BindView(R.id.video_view2)
    TXCloudVideoView videoView2;

    @BindView(R.id.btn_switch)
    Button btnSwitch;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;

    @BindView(R.id.drag_view)
    FloatDragView dragView;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.btn_refresh)
    Button refreshBtn;
    /**
     * Created on the first openTencentFace call; showTencentFace, getScreenDetail and
     * getScreenFirstDetail dereference it, so they rely on that call having happened first.
     */
    TRTCCloud mCloud;
    /**
     * Built lazily in openSecondVideo together with the snapshot observer that getScreenDetail
     * relies on while the second view is shown.
     */
    V2TXLivePlayer livePlayer;
    RxPermissions rxPermissions;
    /**
     * Pending WebView file-chooser callback; every path that answers it sets it to null
     * afterwards, so the next chooser request starts from a fresh callback.
     */
    ValueCallback<Uri[]> fileCallback;
    /**
     * Set by the OpenCameraEvent handler before the capture intent starts, then handed to
     * fileCallback under request code 1.
     */
    Uri cameraUri;//相机相册返回Uri
    /**
     * At most one screenshot listener is kept: openShotScreen stops the previous one before
     * replacing it, and onDestroy stops the last one.
     */
    ScreenShotListenManager screenManager;
    SmsObserver smsObserver;
    /**
     * Copied from the userId key of the JSON passed to openTencentFace.
     */
    String userId = "";

    /**
     * 返回键判断
     */
    private boolean quit = false;//标识退出
    /**
     * Time in ms of the last back press that showed the exit toast; onKeyDown compares the next
     * press against it.
     */
    private long firstTime = 0;
    //WebView
    boolean isWebError = false;
    //闹钟
    boolean needCloseAlarmClock = false;
    /**
     * This flag and the alarm flag above are one-shot: set just before a settings screen is
     * opened, then consumed and cleared by the first onResume after returning.
     */
    boolean needOpenDisturb = false;
    //切屏
    boolean needCheckPause = false;
    /**
     * Holds the onPause timestamp in ms until onResume turns it in place into whole seconds away,
     * reports it and resets it to 0.
     */
    long pauseTime = 0;
    //拨打电话
    long receivePhoneTime = 0;
    /**
     * Set by openInspectPhone; the phone EventBus subscribers below do nothing while it is false.
     */
    boolean needListenPhone = false;//是否需要H5监听电话
    /**
     * Set by openInspectMessage; gates the SMS send and receive reports.
     */
    boolean needListenMessage = false;
    /**
     * Set by openMultiScreen; gates the report in onMultiWindowModeChanged.
     */
    boolean needListenMultiScreen = false;
    /**
     * Becomes true only when the page returns version info, so onPageFinished asks again after
     * every finished load until the page answers.
     */
    boolean loadUpdate = false;
    /**
     * Unlike loadUpdate, set before asking, so the system-requirement and device-info requests go
     * out on the first finished load only.
     */
    boolean loadSystem = false;
    /**
     * Cleared just before a picker or capture activity is launched so that returning from it is
     * not reported as leaving the exam; onActivityResult restores it.
     */
    boolean isCanCheckPause=true;
    //两个视角切换
    boolean isClickTwo=false;
    String url = "https://exam-preview.example";//测试地址
    String secondVideoUrl = "";//腾讯拉流地址
    int videoIndex = 1;//1显示第一视角，2显示第二视角

    /**
     * Set by CallPhoneEvent and cleared on every ReceivePhoneEndEvent; it picks which result
     * function the end event calls.
     */
    boolean isCall = false;//是否是拨打电话

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // Registration has to come before any of the events below are posted, since these
        // subscribers are what launch the pickers and camera; onDestroy undoes it.
        EventBus.getDefault().register(this);//注册
        initUI();
    }

    /**
     * 初始化数据
     */
    private void initUI() {
        // Bound to this activity; every runtime permission prompt in this class goes through this
        // one instance.
        rxPermissions = new RxPermissions(this);
        // Only the starting state is checked here; later, onPageFinished hides the error layout
        // after a load with no error, and the refresh button hides it before reloading.
        if (!NetUtil.isNetConnected(this)) {
            llError.setVisibility(View.VISIBLE);
        }
        WebSettings settings = webView.getSettings();
        // Script has to run for the page to reach the "app" bridge and for the evaluateJavascript
        // calls below to do anything.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowContentAccess(true);
        // Turns on remote debugging of web contents for every WebView in the process, not just
        // this one.
        WebView.setWebContentsDebuggingEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The guard keeps the call off devices below API 17; with the setting false, page media
        // can start playing without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Long click is switched off and the listener consumes long presses by returning true, so
        // no selection menu opens; openCopyResult later toggles only the long-clickable flag.
        webView.setLongClickable(false);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Exposes the @JavascriptInterface methods to page script under the name "app", for
        // example app.checkNetwork().
        webView.addJavascriptInterface(this, "app");
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // Both error overloads set the flag, so onPageFinished leaves the error layout
                // showing whichever callback the engine uses.
                isWebError = true;
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                isWebError = true;
            }

            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                if (!isWebError) {
                    llError.setVisibility(View.GONE);
                }
                // Asks the page for version info with a systemType of "0"; the answer comes back
                // through getAppVersionInfoResult, which sets loadUpdate.
                if (!loadUpdate) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("systemType", "0");
                        // The JSON text is embedded inside single quotes, so the page function
                        // receives it as one string argument.
                        webView.evaluateJavascript("javascript:getAppVersionInfo('" + jsonObject + "')", null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The JSON object is built inside try because put can throw JSONException; answers
                // come back through getSystemRequirementsResult.
                if (!loadSystem) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("platform", "android");
                        loadSystem = true;
                        webView.evaluateJavascript("javascript:getSystemRequirements()", null);
                        webView.evaluateJavascript("javascript:getDeviceInfo('" + jsonObject + "')", null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading any URL the page navigates to, and
                // nothing here loads it instead, so link navigation leaves the current page in
                // place.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                //如果希望在WebView 中使用input type=file控件并需要拍照，录像等功能，必须复写WebChromeClient中的onShowFileChooser方法
                fileCallback = valueCallback;
                if (fileChooserParams.getAcceptTypes().length > 0) {
                    if (fileChooserParams.getAcceptTypes().length > 1) {//打开文件选择器
                        // No permission is requested on this path; the OpenFileEvent subscriber
                        // launches the picker under request code 2.
                        EventBus.getDefault().post(new OpenFileEvent());
                    } else {
                        boolean isOpenCapture = false;
                        if (fileChooserParams.isCaptureEnabled() && fileChooserParams.getAcceptTypes()[0].equals("image/*")) {
                            isOpenCapture = true;
                            // requestEachCombined emits one result for the whole set, granted only
                            // when all three are granted; success posts OpenCameraEvent, handled
                            // under request code 1.
                            rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(t -> {
                                if (t.granted) {//允许权限，打开相机
                                    EventBus.getDefault().post(new OpenCameraEvent());
                                } else {
                                    // Answering with null and clearing the field ends this chooser
                                    // request, since the WebView expects one answer for each
                                    // request it hands over.
                                    fileCallback.onReceiveValue(null);
                                    fileCallback = null;
                                }
                            });
                        }
                        if (!fileChooserParams.isCaptureEnabled() && fileChooserParams.getAcceptTypes()[0].equals("image/*")) {//打开图片选择器
                            rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(t -> {
                                if (t.granted) {
                                    EventBus.getDefault().post(new SelectImageEvent());
                                } else {
                                    fileCallback.onReceiveValue(null);
                                    fileCallback = null;
                                }
                            });
                        } else if (fileChooserParams.isCaptureEnabled() && fileChooserParams.getAcceptTypes()[0].equals("video/*")) {//录制视频
                            // Video capture needs camera as well as storage; success posts
                            // OpenVideoEvent, which opens the recorder under request code 2.
                            rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(t -> {
                                if (t.granted) {
                                    EventBus.getDefault().post(new OpenVideoEvent());
                                } else {
                                    fileCallback.onReceiveValue(null);
                                    fileCallback = null;
                                }
                            });
                        } else {//没有录制功能，直接去打开文件选择器
                            // Example: a single "application/pdf" with capture off is neither
                            // image nor video and isOpenCapture is false, so storage is requested
                            // and the any-file picker opens.
                            if (!isOpenCapture) {
                                rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(t -> {
                                    if (t.granted) {
                                        EventBus.getDefault().post(new OpenFileEvent());
                                    } else {
                                        fileCallback.onReceiveValue(null);
                                        fileCallback = null;
                                    }
                                });
                            }
                        }
                    }
                } else {
                    // An empty accept-type list is treated as any file.
                    rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(t -> {
                        if (t.granted) {
                            EventBus.getDefault().post(new OpenFileEvent());
                        } else {
                            fileCallback.onReceiveValue(null);
                            fileCallback = null;
                        }
                    });
                }
                // Returning true tells the WebView that this client will deliver the chosen files
                // through valueCallback, either on a denied permission above or later in
                // onActivityResult.
                return true;
            }

            @Override
            public void onPermissionRequest(PermissionRequest permissionRequest) {
                //    申请WebRTC的权限(视频和音频)
                if (isPageOrigin(permissionRequest.getOrigin())) {
                    // Grants every requested resource only when isPageOrigin matches the request's
                    // origin against url; any other origin is denied.
                    permissionRequest.grant(permissionRequest.getResources());
                } else {
                    permissionRequest.deny();
                }
            }
        });

        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the error layout before reloading; if the reload fails, nothing here shows
                // it again.
                llError.setVisibility(View.GONE);
                webView.reload();
            }
        });

        tvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the first view a tap does something only once a second stream URL has
                // arrived: it sets isClickTwo and asks the page for the second play address, and a
                // later openSecondVideo call completes the switch.
                if (videoIndex == 1) {
                    if (!secondVideoUrl.isEmpty()) {
                        isClickTwo=true;
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("candidateId", "");
                            webView.evaluateJavascript("javascript:getPlayAddressTwo('" + jsonObject + "')", null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // On the second view a tap stops the stream and shows the local preview again.
                    videoIndex = 1;
                    // livePlayer is non-null here because videoIndex only becomes 2 in
                    // openSecondVideo, which creates the player in the same step.
                    livePlayer.stopPlay();
                    tvSwitch.setText("切换第二视角");
                    videoView1.setVisibility(View.VISIBLE);
                    videoView2.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Compares scheme and host case-insensitively and port exactly against url. Uri.getPort
     * returns -1 when no port is written, so if url has none, an origin that spells out :443 gives
     * 443 and is rejected. A null origin is rejected outright.
     */
    private boolean isPageOrigin(Uri origin) {
        if (origin == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(origin.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(origin.getHost())
                && page.getPort() == origin.getPort();
    }

    /**
     * 合并图片
     */
    public Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        // Draws background at the origin of a new ARGB_8888 bitmap of the same size, then
        // foreground at dragView's left and top within its parent, so the video frame lands where
        // the floating view sits. Example: a 1080×1920 WebView capture with dragView at left 700,
        // top 100 gets the frame drawn from (700, 100). A null background returns null.
        if (background == null) {
            return null;
        }
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        Bitmap newmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newmap);
        canvas.drawBitmap(background, 0, 0, null);
        canvas.drawBitmap(foreground, dragView.getLeft(), dragView.getTop(), null);
        canvas.save();
        canvas.restore();
        return newmap;
    }

    @Override//物理按键的监听
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two presses within 2000 ms exit. Example: firstTime 0, a press at 10,000 gives 10,000 >
        // 2000, so the toast shows and firstTime becomes 10,000; a press at 11,500 gives 1,500, so
        // the process exits.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {     //如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;//更新firstTime
                return true;
            } else {
                // System.exit ends the whole process at once rather than finishing the activity
                // through the normal lifecycle.
                System.exit(0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public void openSecondVideo(String data) {
        // Expects JSON with a "url" key; bad JSON or a missing key throws JSONException inside the
        // runnable, which is printed and changes nothing beyond the button's visibility.
        System.out.println("-----------来了openSecondVideo");
        // Bridge methods are not called on the UI thread, so view and WebView work is posted to
        // the WebView; the bridge methods below post their work the same way.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (data != null && !data.isEmpty()) {
                    // Any non-empty data reveals the switch button and stores the URL, even when
                    // no switch happens on this call.
                    tvSwitch.setVisibility(View.VISIBLE);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        secondVideoUrl = jsonObject.getString("url");
                        // Switches when already on the second view, where a new URL replaces the
                        // stream, or when a tap set isClickTwo; isClickTwo is cleared so a later
                        // call the user did not ask for does not switch.
                        if (videoIndex == 2 || isClickTwo) {
                            videoIndex = 2;
                            isClickTwo = false;
                            videoView1.setVisibility(View.GONE);
                            videoView2.setVisibility(View.VISIBLE);
                            // The player and its observer are created once; later calls reuse
                            // both.
                            if (livePlayer == null) {
                                livePlayer = new V2TXLivePlayerImpl(MainActivity.this);
                                livePlayer.setObserver(new V2TXLivePlayerObserver() {
                                    @Override
                                    public void onSnapshotComplete(V2TXLivePlayer player, Bitmap bitmap) {
                                        super.onSnapshotComplete(player, bitmap);
                                        Bitmap wBitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
                                        Canvas canvas = new Canvas(wBitmap);
                                        webView.draw(canvas);
                                        //调用方法合并
                                        String baseStr = ImageUtil.bitmapToBase64(combineBitmap(wBitmap, bitmap)).replace("\n", "");
                                        webView.evaluateJavascript("javascript:getScreenDetailResult('" + CommonUtil.jsonData(baseStr) + "')", null);
                                    }
                                });
                            }
                            tvSwitch.setText("切换第一视角");
                            livePlayer.startLivePlay(secondVideoUrl);
                            livePlayer.setRenderView(videoView2);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void closeAlarmClock() {
        // From API 21 the next AlarmClockInfo decides; below that the formatted next-alarm setting
        // string is used, empty meaning none. With an alarm the flag is set and the alarm list
        // opens, and onResume checks again and answers the page; without one the page is answered
        // at once.
        System.out.println("-----------来了closeAlarmClock");
        webView.post(new Runnable() {
            @Override
            public void run() {
                boolean hasAlarm = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    AlarmManager.AlarmClockInfo aci = am.getNextAlarmClock();
                    hasAlarm = (aci != null);
                } else {
                    String nextAlarmString = Settings.System.getString(getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);
                    hasAlarm = !nextAlarmString.isEmpty();
                }
                if (hasAlarm) {//有设置闹钟
                    needCloseAlarmClock = true;
                    Intent alarmIntent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                    startActivity(alarmIntent);
                    Toast.makeText(MainActivity.this, "请关闭闹钟", Toast.LENGTH_SHORT).show();
                } else {//无闹钟，直接返回
                    webView.evaluateJavascript("javascript:closeAlarmClockResult('" + CommonUtil.jsonData(true) + "')", null);
                }
            }
        });
    }

    @JavascriptInterface
    public void openDisturb() {
        System.out.println("-----------来了openDisturb");
        webView.post(new Runnable() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                try {
                    // Reads the global "zen_mode" value; anything other than 1 sets
                    // needOpenDisturb and opens the priority do-not-disturb settings, and onResume
                    // re-reads it on return and answers the page. A value of 1 answers true at
                    // once. If the setting is missing, the exception is printed and the page gets
                    // no answer.
                    if (Settings.Global.getInt(getContentResolver(), "zen_mode") != 1) {
                        needOpenDisturb = true;
                        Intent alarmIntent = new Intent("android.settings.ZEN_MODE_PRIORITY_SETTINGS");
                        startActivity(alarmIntent);
                        Toast.makeText(MainActivity.this, "请打开免打扰模式", Toast.LENGTH_SHORT).show();
                    } else {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.evaluateJavascript("javascript:openDisturbResult('" + CommonUtil.jsonData(true) + "')", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {

                                    }
                                });
                            }
                        });
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void getAppVersionInfoResult(String data) {
        System.out.println("-----------来了getAppVersionInfoResult----" + data);
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Set first, so onPageFinished stops asking even if the parsing or comparison
                // below fails.
                loadUpdate = true;
                AppVersionInfo versionInfo = new Gson().fromJson(data, AppVersionInfo.class);
                String str = versionInfo.getVersion();
                String versionName = DeviceUtil.getVersionName();
                // Any difference in the version string, higher or lower, shows the update dialog;
                // only an exact match shows nothing. Example: a page value of "1.2.0" against an
                // app value of "1.1.9" shows the dialog, and so would "1.1.8".
                if (!str.equals(versionName)) {
                    UpdateVersion updateVersion = new UpdateVersion(MainActivity.this, versionInfo);
                    updateVersion.showDialog();
                }
            }
        });
    }

    @JavascriptInterface
    public void checkNetwork() {
        System.out.println("-----------来了checkNetwork");
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript("javascript:checkNetworkResult('" + CommonUtil.jsonData(DeviceUtil.isNetworkAvailable()) + "')", null);
            }
        });
    }

    @JavascriptInterface
    public void getSystemRequirementsResult(String data) {
        System.out.println("-----------来了getSystemRequirementsResult===" + data);
        // A null value or the literal text "undefined" is only logged, and no check runs.
        if (data != null && !"undefined".equals(data)) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    SystemRequirement requirement = new Gson().fromJson(data, SystemRequirement.class);
                    int requirementVersion = Integer.parseInt(requirement.getAndroid());
                    int systemVersion = Integer.parseInt(DeviceUtil.getSystemVersion());
                    String tip = "";
                    // Fails when any of four tests holds: required Android version above the
                    // device's; required CPU times 1024×1024 above getMaxCpuFreq; required memory,
                    // truncated, above device memory rounded up; or required disk above free
                    // space. Example: memory "3.5" against "3.6 GB" compares 3 with 4 and passes;
                    // disk "2" against "1.8 GB" compares 2.0 with 1.8 and fails. Version and
                    // frequency strings have to parse as whole numbers.
                    if (requirementVersion > systemVersion ||
                            Double.parseDouble(requirement.getCpu()) * 1024 * 1024 > Long.parseLong(DeviceUtil.getMaxCpuFreq()) ||
                            (int) Double.parseDouble(requirement.getMemory()) > (int) Math.ceil(Double.parseDouble(DeviceUtil.getTotalMemory().replace(" GB", ""))) ||
                            Double.parseDouble(requirement.getDisk()) > Double.parseDouble(DeviceUtil.getAvailableSize().replace(" GB", ""))) {
                        tip = "您当前的手机配置不满足系统系统所需最低配置要求，请更换手机";
                    }
                    // On failure this activity is replaced by SystemErrorActivity carrying the tip
                    // text, then finished, so the page does not continue.
                    if (!tip.isEmpty()) {
                        Intent intent = new Intent(MainActivity.this, SystemErrorActivity.class);
                        intent.putExtra("tip", tip);
                        startActivity(intent);
                        finish();
                    }
                }
            });
        } else {
            System.out.println("-----------数据为空");
        }
    }

    @JavascriptInterface
    public void openCamera() {
        System.out.println("-----------来了openCamera");
        webView.post(new Runnable() {
            @Override
            public void run() {
                // requestEachCombined emits once for the whole set; only granted reports true, and
                // both the rationale branch and the remaining denial branch report false, so the
                // page cannot tell them apart.
                rxPermissions.requestEachCombined(Manifest.permission.CAMERA).subscribe(t -> {
                    if (t.granted) {
                        webView.evaluateJavascript("javascript:openCameraResult('" + CommonUtil.jsonData(true) + "')", null);
                    } else if (t.shouldShowRequestPermissionRationale) {
                        webView.evaluateJavascript("javascript:openCameraResult('" + CommonUtil.jsonData(false) + "')", null);
                    } else {
                        webView.evaluateJavascript("javascript:openCameraResult('" + CommonUtil.jsonData(false) + "')", null);
                    }
                });
            }
        });
    }


    @JavascriptInterface
    public void openMicrophone() {
        System.out.println("-----------来了openMicrophone");
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Same reporting as openCamera, for RECORD_AUDIO.
                rxPermissions.requestEachCombined(Manifest.permission.RECORD_AUDIO).subscribe(t -> {
                    if (t.granted) {
                        webView.evaluateJavascript("javascript:openMicrophoneResult('" + CommonUtil.jsonData(true) + "')", null);
                    } else if (t.shouldShowRequestPermissionRationale) {
                        webView.evaluateJavascript("javascript:openMicrophoneResult('" + CommonUtil.jsonData(false) + "')", null);
                    } else {
                        webView.evaluateJavascript("javascript:openMicrophoneResult('" + CommonUtil.jsonData(false) + "')", null);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void openPhoto() {
        System.out.println("-----------来了openPhoto");
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Same reporting as openCamera; both storage permissions have to be granted for
                // true.
                rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(t -> {
                    if (t.granted) {
                        webView.evaluateJavascript("javascript:openPhotoResult('" + CommonUtil.jsonData(true) + "')", null);
                    } else if (t.shouldShowRequestPermissionRationale) {
                        webView.evaluateJavascript("javascript:openPhotoResult('" + CommonUtil.jsonData(false) + "')", null);
                    } else {
                        webView.evaluateJavascript("javascript:openPhotoResult('" + CommonUtil.jsonData(false) + "')", null);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void openCopyResult(String data) {
        System.out.println("-----------来了openCopyResult");
        webView.post(new Runnable() {
            @Override
            public void run() {
                // "0" turns long click off; any other value turns it on.
                if (data.equals("0")) {//false
                    webView.setLongClickable(false);
                } else {
                    webView.setLongClickable(true);
                }
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("MissingPermission")
    public void openFaceVerification(String data) {
        System.out.println("-----------来了openFaceVerification");
        webView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads faceId, appId, apiVersion, nonce, userId, sign and license from the
                    // JSON; faceId fills both of the first two constructor arguments. A missing
                    // key throws JSONException, which is printed, and nothing reaches the page.
                    JSONObject jsonObject = new JSONObject(data);
                    WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(jsonObject.getString("faceId"),
                            jsonObject.getString("faceId"),
                            jsonObject.getString("appId"),
                            jsonObject.getString("apiVersion"),
                            jsonObject.getString("nonce"),
                            jsonObject.getString("userId"),
                            jsonObject.getString("sign"),
                            FaceVerifyStatus.Mode.GRADE,//视频对比模式
                            jsonObject.getString("license")
                    );
                    // The bundle carries inputData plus display and behaviour options that initSdk
                    // reads to configure the verification screens.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("inputData", inputData);
                    bundle.putString("WBFaceVerifyLanguage", "WBFaceVerifyLanguage_zh_cn");//配置提示文字显示为中文版本
                    bundle.putBoolean("showSuccessPage", true);//配置刷脸成功之后是否显示成功动画
                    bundle.putBoolean("showFailPage", true);//配置刷脸失败之后是否显示失败动画
                    bundle.putString("colorMode", "white");//取值为white 或者 black。white 表示刷脸页面背景颜色为白色，black 表示刷脸页面背景颜色为黑色
                    bundle.putBoolean("videoUpload", false);
                    bundle.putBoolean("playVoice", true);
                    bundle.putString("customerTipsInLive", "");
                    bundle.putString("customerTipsInUpload", "");
                    bundle.putString("customerLongTip", "");
                    bundle.putString("compareType", "idCard");
                    WbCloudFaceVerifySdk.getInstance().initSdk(MainActivity.this, bundle, new WbCloudFaceVerifyLoginListener() {
                        @Override//登录成功开始调用刷脸
                        public void onLoginSuccess() {
                            // Verification starts only after SDK login succeeds.
                            WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(MainActivity.this, new WbCloudFaceVerifyResultListener() {
                                @Override
                                public void onFinish(WbFaceVerifyResult result) {
                                    // A null result or an unsuccessful one reports false; in every
                                    // case the SDK is released after reporting, so the next call
                                    // has to run initSdk again.
                                    if (result != null) {
                                        if (result.isSuccess()) {//刷脸成功
                                            Toast.makeText(MainActivity.this, "刷脸成功", Toast.LENGTH_SHORT).show();
                                            webView.evaluateJavascript("javascript:openFaceVerificationResult('" + CommonUtil.jsonData(true) + "')", null);
                                        } else {
                                            WbFaceError error = result.getError();//刷脸失败，获取SDK的错误信息对象
                                            Toast.makeText(MainActivity.this, "刷脸失败!" + error.getDesc(), Toast.LENGTH_LONG).show();
                                            webView.evaluateJavascript("javascript:openFaceVerificationResult('" + CommonUtil.jsonData(false) + "')", null);
                                        }
                                    } else {
                                        Toast.makeText(MainActivity.this, "刷脸失败!", Toast.LENGTH_LONG).show();
                                        webView.evaluateJavascript("javascript:openFaceVerificationResult('" + CommonUtil.jsonData(false) + "')", null);
                                    }
                                    WbCloudFaceVerifySdk.getInstance().release();
                                }
                            });
                        }

                        @Override
                        public void onLoginFailed(WbFaceError error) {//登录失败的处理逻辑
                            // Login failure only shows a toast, worded by whether the error domain
                            // is the parameter domain; the page receives no result on this path.
                            if (error != null) {
                                if (error.getDomain().equals("WBFaceErrorDomainParams")) {
                                    Toast.makeText(MainActivity.this, "传入参数有误！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(MainActivity.this, "登录刷脸sdk失败！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void getScreenDetail() {
        System.out.println("-----------来了getScreenDetail");
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Captures the WebView into a bitmap of its current size. With the floating view
                // visible, view 1 merges a local-preview snapshot in the listener, and view 2
                // calls livePlayer.snapshot, whose observer from openSecondVideo makes its own
                // WebView capture and answers the page. With the view hidden, the plain capture is
                // sent.
                Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                webView.draw(canvas);
                if (dragView.getVisibility() == View.VISIBLE) {
                    if (videoIndex == 1) {
                        // The capture above is held by the listener and merged once the snapshot
                        // arrives, so the page is answered asynchronously.
                        mCloud.snapshotVideo("", 0, new TRTCCloudListener.TRTCSnapshotListener() {
                            @Override
                            public void onSnapshotComplete(Bitmap bitmap1) {
                                String baseStr = ImageUtil.bitmapToBase64(combineBitmap(bitmap, bitmap1)).replace("\n", "");
                                webView.evaluateJavascript("javascript:getScreenDetailResult('" + CommonUtil.jsonData(baseStr) + "')", null);
                            }
                        });
                    }
                    if (videoIndex == 2) {
                        // The capture made above is not used on this path; the observer builds its
                        // own when the frame arrives.
                        livePlayer.snapshot();
                    }
                } else {
                    String baseStr = ImageUtil.bitmapToBase64(bitmap).replace("\n", "");
                    webView.evaluateJavascript("javascript:getScreenDetailResult('" + CommonUtil.jsonData(baseStr) + "')", null);
                }
            }
        });
    }

    @JavascriptInterface
    public void getScreenFirstDetail() {
        System.out.println("-----------来了getScreenFirstDetail");
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Sends only the video snapshot, with no page capture, to a separate result
                // function; mCloud has to exist already.
                mCloud.snapshotVideo("", 0, new TRTCCloudListener.TRTCSnapshotListener() {
                    @Override
                    public void onSnapshotComplete(Bitmap bitmap) {
                        String baseStr = ImageUtil.bitmapToBase64(bitmap).replace("\n", "");
                        webView.evaluateJavascript("javascript:getScreenFirstDetailResult('" + CommonUtil.jsonData(baseStr) + "')", null);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void openSwitchScreen() {
        System.out.println("-----------来了openSwitchScreen");
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Arms switch detection: from now on onPause records a time and onResume reports
                // how many seconds the app was away.
                needCheckPause = true;
                webView.evaluateJavascript("javascript:openSwitchScreenResult('" + CommonUtil.jsonData(true) + "')", null);
            }
        });
    }

    @JavascriptInterface
    public void openShotScreen() {
        System.out.println("-----------来了openShotScreen");
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Listening starts only when write storage is granted, since onShot writes to the
                // screenshot file.
                rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(t -> {
                    if (t.granted) {
                        webView.evaluateJavascript("javascript:openShotScreenResult('" + CommonUtil.jsonData(true) + "')", null);
                        // Stops any earlier listener so repeated calls leave just one active.
                        if (screenManager != null) {
                            screenManager.stopListen();
                        }
                        screenManager = ScreenShotListenManager.newInstance(MainActivity.this);
                        screenManager.startListen();
                        screenManager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
                            @Override
                            public void onShot(String imagePath) {
                                // b is a bitmap the size of the decor view with nothing drawn into
                                // it; it is written as JPEG at quality 100 over the file at
                                // imagePath, replacing that file's content. The page is then sent
                                // the current time in ms; an IOException is printed and the report
                                // still goes out.
                                View view = getWindow().getDecorView();
                                Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                                try {
                                    File fileJpg = new File(imagePath);
                                    FileOutputStream out = new FileOutputStream(fileJpg);
                                    b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    out.flush();
                                    out.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                webView.evaluateJavascript("javascript:shotScreenResult('" + CommonUtil.jsonData(System.currentTimeMillis()) + "')", null);
                            }
                        });
                    } else if (t.shouldShowRequestPermissionRationale) {
                        webView.evaluateJavascript("javascript:openShotScreenResult('" + CommonUtil.jsonData(false) + "')", null);
                    } else {
                        webView.evaluateJavascript("javascript:openShotScreenResult('" + CommonUtil.jsonData(false) + "')", null);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void openProjectScreen() {
        System.out.println("-----------来了openProjectScreen");
        webView.post(new Runnable() {
            @Override
            public void run() {
                // FLAG_SECURE keeps the window's content out of screenshots and off non-secure
                // displays, which covers screen casting.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                webView.evaluateJavascript("javascript:openProjectScreenResult('" + CommonUtil.jsonData(true) + "')", null);
            }
        });
    }

    @JavascriptInterface
    public void openMultiScreen() {
        System.out.println("-----------来了openMultiScreen");
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Arms onMultiWindowModeChanged reporting.
                needListenMultiScreen = true;
                webView.evaluateJavascript("javascript:openMultiScreenResult('" + CommonUtil.jsonData(true) + "')", null);
            }
        });
    }

    @JavascriptInterface
    public void openInspectPhone() {
        System.out.println("-----------来了openInspectPhone");
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The flag is set before the permission result arrives, so call timing runs even
                // when the permissions are refused.
                needListenPhone = true;
                rxPermissions.requestEachCombined(Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE).subscribe(t -> {
                    if (t.granted) {
                        webView.evaluateJavascript("javascript:openInspectPhoneResult('" + CommonUtil.jsonData(true) + "')", null);
                    } else if (t.shouldShowRequestPermissionRationale) {
                        webView.evaluateJavascript("javascript:openInspectPhoneResult('" + CommonUtil.jsonData(false) + "')", null);
                    } else {
                        webView.evaluateJavascript("javascript:openInspectPhoneResult('" + CommonUtil.jsonData(false) + "')", null);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void openInspectMessage() {
        System.out.println("-----------来了openInspectMessage");
        webView.post(new Runnable() {
            @Override
            public void run() {
                needListenMessage = true;
                rxPermissions.requestEachCombined(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS).subscribe(t -> {
                    if (t.granted) {
                        if (smsObserver == null) {
                            smsObserver = new SmsObserver(MainActivity.this, new Handler());
                            // 监听短信数据的变化
                            getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, smsObserver);
                        }
                        webView.evaluateJavascript("javascript:openInspectMessageResult('" + CommonUtil.jsonData(true) + "')", null);
                    } else if (t.shouldShowRequestPermissionRationale) {
                        webView.evaluateJavascript("javascript:openInspectMessageResult('" + CommonUtil.jsonData(false) + "')", null);
                    } else {
                        webView.evaluateJavascript("javascript:openInspectMessageResult('" + CommonUtil.jsonData(false) + "')", null);
                    }
                });
            }
        });
    }

    @SuppressLint("MissingPermission")
    @JavascriptInterface
    public void openTencentFace(String data) {
        System.out.println("-----------来了openTencentFace");
        webView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Reuses the shared TRTCCloud instance and replaces its listener on each call.
                    // Reads sdkAppId, userId, roomId and userSign; a missing key throws before
                    // enterRoom, is printed, and leaves the page with no result. Local preview
                    // starts in videoView1 before the room is entered as anchor.
                    if (mCloud == null) {
                        mCloud = TRTCCloud.sharedInstance(MainActivity.this);
                    }
                    // Any call resets to the first view, so snapshots go through mCloud again.
                    videoIndex = 1;
                    mCloud.setListener(new TRTCCloudListener() {
                        @Override
                        public void onError(int i, String s, Bundle bundle) {
                            super.onError(i, s, bundle);
                        }

                        @Override
                        public void onEnterRoom(long result) {
                            super.onEnterRoom(result);
                            String str;
                            // A positive result shows the floating video view and reports true;
                            // zero or negative reports false and leaves the view as it was.
                            if (result > 0) {
                                dragView.setVisibility(View.VISIBLE);
                                str = CommonUtil.jsonData(true);
                            } else {
                                str = CommonUtil.jsonData(false);
                            }
                            webView.evaluateJavascript("javascript:openTencentFaceResult('" + str + "')", null);
                        }
                    });

                    TRTCCloudDef.TRTCRenderParams rp = new TRTCCloudDef.TRTCRenderParams();
                    rp.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL; // 视频填充满屏幕，但画面可能有局部被裁减掉。
                    rp.mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_AUTO; // 镜像类型，镜像画面仅做用于本地图像
                    mCloud.setLocalRenderParams(rp);
                    mCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH);
                    mCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC);
                    mCloud.startLocalPreview(true, videoView1);
                    TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
                    params.sdkAppId = jsonObject.getInt("sdkAppId");
                    params.userId = jsonObject.getString("userId");
                    params.strRoomId = jsonObject.getString("roomId");
                    params.userSig = jsonObject.getString("userSign");
                    params.role = TRTCCloudDef.TRTCRoleAnchor; // TRTCRoleAnchor：主播   TRTCRoleAudience：观众
                    // Kept on the activity; this is the only place userId is assigned.
                    userId = jsonObject.getString("userId");
                    mCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void closeTencentFace() {
        System.out.println("-----------来了closeTencentFace");
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Hides the floating view, stops the preview and leaves the room; clearing
                // secondVideoUrl makes a switch tap on the first view do nothing until a new URL
                // arrives.
                dragView.setVisibility(View.GONE);
                if (mCloud != null) {
                    mCloud.stopLocalPreview();
                    mCloud.exitRoom();
                }
                if (livePlayer != null) {
                    secondVideoUrl = "";
                    livePlayer.stopPlay();
                }
                webView.evaluateJavascript("javascript:closeTencentFaceResult('" + CommonUtil.jsonData(true) + "')", null);
            }
        });
    }

    @JavascriptInterface
    public void hideTencentFace() {
        System.out.println("-----------来了hideTencentFace");
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Only hides the view; the room and preview are left as they are, so
                // showTencentFace can bring them back.
                dragView.setVisibility(View.GONE);
                webView.evaluateJavascript("javascript:hideTencentFaceResult('" + CommonUtil.jsonData(true) + "')", null);
            }
        });
    }

    @JavascriptInterface
    public void showTencentFace() {
        System.out.println("-----------来了showTencentFace");
        webView.post(new Runnable() {
            @Override
            public void run() {
                // mCloud has to be non-null, so openTencentFace must have run before this.
                dragView.setVisibility(View.VISIBLE);
                mCloud.startLocalPreview(true, videoView1);
                webView.evaluateJavascript("javascript:showTencentFaceResult('" + CommonUtil.jsonData(true) + "')", null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events reaching this destroyed activity; the lines below release the
        // room, screenshot listener and SMS observer that bridge calls created.
        EventBus.getDefault().unregister(this);
        if (mCloud != null) {
            mCloud.exitRoom();
        }
        if (screenManager != null) {
            screenManager.stopListen();
        }
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        //清除屏幕常亮的状态
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //清除屏幕常亮的状态
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A time is recorded only while switch detection is armed.
        if (needCheckPause) {
            pauseTime = System.currentTimeMillis();
        }
    }

    //进入或退出多窗口模式时回调
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        if (needListenMultiScreen) {
            // Only entry into multi-window mode is reported, as a timestamp in ms; leaving it
            // sends nothing.
            if (isInMultiWindowMode) {
                //当前设备处于多窗口开启模式
                webView.evaluateJavascript("javascript:multiScreenResult('" + CommonUtil.jsonData(System.currentTimeMillis()) + "')", null);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen on while in the foreground; onPause clears it again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The branches are checked in order and are exclusive, so one resume answers at most one
        // pending check; the alarm and do-not-disturb flags are cleared as soon as they are
        // handled.
        if (needCloseAlarmClock) {
            needCloseAlarmClock = false;
            // Re-checks alarms the same way as closeAlarmClock; no alarm left reports true.
            boolean noAlarm = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                AlarmManager.AlarmClockInfo aci = am.getNextAlarmClock();
                noAlarm = (aci == null);
            } else {
                String nextAlarmString = Settings.System.getString(getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);
                noAlarm = nextAlarmString.isEmpty();
            }
            String str = "";
            if (noAlarm) {//未设置闹钟
                str = CommonUtil.jsonData(true);
            } else {
                str = CommonUtil.jsonData(false);
            }
            webView.evaluateJavascript("javascript:closeAlarmClockResult(" + str + ")", null);
        } else if (needOpenDisturb) {
            needOpenDisturb = false;
            String str = "";
            try {
                // Re-reads "zen_mode"; a value of 1 reports true, anything else false.
                if (Settings.Global.getInt(getContentResolver(), "zen_mode") != 1) {
                    str = CommonUtil.jsonData(false);
                } else {
                    str = CommonUtil.jsonData(true);
                }
                webView.evaluateJavascript("javascript:openDisturbResult(" + str + ")", null);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        } else if (needCheckPause) {
            // Example: onPause at 1,000,000 ms and resume at 1,012,500 gives 12,500 ms, which
            // integer division turns into 12 seconds before reporting and resetting. While
            // isCanCheckPause is false the stored time is left alone and the next onPause
            // overwrites it.
            if (isCanCheckPause) {
                pauseTime = System.currentTimeMillis() - pauseTime;
                pauseTime = pauseTime / 1000;
                webView.evaluateJavascript("javascript:switchScreenResult(" + CommonUtil.jsonData(pauseTime) + ")", null);
                pauseTime = 0;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//接收电话拨入
    public void onMessageEvent(ReceivePhoneStartEvent event) {
        System.out.println("-----------来了ReceivePhoneStartEvent");
        // Marks the start of a call in ms.
        if (needListenPhone) {
            receivePhoneTime = System.currentTimeMillis();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReceivePhoneEndEvent event) {
        if (needListenPhone) {
            // Turns the start time into elapsed ms; for example 65,400 ms is reported as 65
            // seconds after integer division by 1000. isCall picks callPhoneResult for outgoing
            // calls and receivePhoneResult otherwise.
            receivePhoneTime = System.currentTimeMillis() - receivePhoneTime;
            if (isCall) {//拨打电话
                Toast.makeText(this, "拨打电话" + (int) (receivePhoneTime / 1000) + "秒", Toast.LENGTH_SHORT).show();
                webView.evaluateJavascript("javascript:callPhoneResult(" + CommonUtil.jsonData((int) (receivePhoneTime / 1000)) + ")", null);
                System.out.println("-----------callPhoneResult");
            } else {
                System.out.println("-----------来了receivePhoneResult");
                Toast.makeText(this, "接听电话" + (int) (receivePhoneTime / 1000) + "秒", Toast.LENGTH_SHORT).show();
                webView.evaluateJavascript("javascript:receivePhoneResult(" + CommonUtil.jsonData((int) (receivePhoneTime / 1000)) + ")", null);
            }
            receivePhoneTime = 0;
        }
        // Cleared even while listening is off, so a stale outgoing mark does not label the next
        // call as outgoing.
        isCall = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallPhoneEvent event) {
        if (needListenPhone) {
            // Marks the next call end as outgoing and zeroes the start time; a
            // ReceivePhoneStartEvent posted afterwards sets it again.
            isCall = true;
            receivePhoneTime = 0;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//发短信
    public void onMessageEvent(SendMessageEvent event) {
        if (needListenMessage) {
            // Only the fact is reported, as true; no message content goes to the page.
            webView.evaluateJavascript("javascript:sendMessageResult(" + CommonUtil.jsonData(true) + ")", null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//收短信
    public void onMessageEvent(ReceiveMessageEvent event) {
        if (needListenMessage) {
            webView.evaluateJavascript("javascript:receiveMessageResult(" + CommonUtil.jsonData(true) + ")", null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//打开相机
    public void onMessageEvent(OpenCameraEvent event) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        isCanCheckPause=false;
        // An empty file named by the current time in ms in the external cache dir becomes the
        // capture target; a failure to create it is only printed.
        File file = new File(getExternalCacheDir() + "/" + System.currentTimeMillis() + ".jpg");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Below API 24 a file Uri is passed; from 24 on a content Uri from FileProvider is used,
        // because file Uris shared with another app are rejected there. The authority has to match
        // a provider declared for the app.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            cameraUri = Uri.fromFile(file);
        } else {// 从FileProvider获取Uri
            cameraUri = FileProvider.getUriForFile(this, "com.ixriren.appexam.fileprovider", file);
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // Request code 1 makes onActivityResult answer fileCallback with cameraUri.
        startActivityForResult(cameraIntent, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//打开图片选择器
    public void onMessageEvent(SelectImageEvent event) {
        // Request code 2; onActivityResult reads the picked image from data.getData().
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        isCanCheckPause=false;
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//录像
    public void onMessageEvent(OpenVideoEvent event) {
        // Shares request code 2 with the pickers; the recorded video's Uri is read from
        // data.getData().
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        isCanCheckPause=false;
        startActivityForResult(intent, 2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//文件选择器
    public void onMessageEvent(OpenFileEvent event) {
        // CATEGORY_OPENABLE limits results to items that can be opened as a stream; request code
        // 2.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//设置类型为任意类型
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        isCanCheckPause=false;
        startActivityForResult(intent, 2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//权限申请
    public void onMessageEvent(OpenTypeFileEvent event) {
        // Only clears isCanCheckPause when storage is granted and launches no activity itself.
        rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(t -> {
            if (t.granted) {
                isCanCheckPause = false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 hands back cameraUri rather than reading data, because the capture intent
        // was given EXTRA_OUTPUT and the camera may return no data Intent then.
        if (requestCode == 1) {
            // Restored after the onResume that follows this result, so the picker's time is no switch.
            webView.post(() -> isCanCheckPause = true);
            if (fileCallback != null) {
                if (cameraUri != null) {
                    fileCallback.onReceiveValue(new Uri[]{cameraUri});
                } else {
                    fileCallback.onReceiveValue(null);
                }
                fileCallback = null;
            }
        } else if (requestCode == 2) {
            // Same deferred restore as for request code 1.
            webView.post(() -> isCanCheckPause = true);
            if (fileCallback != null) {
                // Pickers and the recorder return the item in data.getData(); a cancel or empty
                // result answers null.
                if (data != null && data.getData() != null) {
                    fileCallback.onReceiveValue(new Uri[]{data.getData()});
                } else {
                    fileCallback.onReceiveValue(null);
                }
                fileCallback = null;
            }
        }
    }

}
