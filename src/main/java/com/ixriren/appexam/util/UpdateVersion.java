/*
 * Drives an app-update dialog: the constructor builds a VersionDialog from the version info, and
 * the dialog's button callbacks start or stop an AppUpdater download, switch the dialog between
 * its download, downloading and downloaded views, and close it. Each handler that ends the dialog
 * notifies the optional DismissCallBack, and for a forced update a plain cancel also finishes the
 * host activity. showDialog must be called after construction for anything to appear.
 */
package com.ixriren.appexam.util;

import android.app.Activity;
import android.os.Environment;
import android.widget.Toast;

import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.UpdateCallback;
import com.ixriren.appexam.app.App;
import com.ixriren.appexam.entity.AppVersionInfo;
import com.ixriren.appexam.view.VersionDialog;

import java.io.File;

public class UpdateVersion implements VersionDialog.VersionDialogCallback {
    public final static int TO_DOWN_VERSION = 1;
    public final static int DOWN_UPDATE = 2;
    public final static int DOWN_OVER = 3;
    public final static int DOWN_INTERNET_ERROR=4;
    Activity mContext;
    VersionDialog versionDialog;
    /**
     * 版本数据
     */
    AppVersionInfo version;
    DismissCallBack mDismissCallBack;
    /**
     * True when the user may skip this update; onCancelBtnClick reads it to decide whether to
     * finish the activity.
     */
    boolean isCancel;

    private boolean interceptFlag = false;
    private AppUpdater appUpdater;
    private boolean isShowDialog = false;

    public UpdateVersion(Activity context, AppVersionInfo version) {
        this.mContext = context;
        this.version = version;
        // Only the exact string "1" marks a forced update; any other value, including null, makes
        // the dialog cancellable.
        String updateFlag = this.version.getUpdateMethod();
        if ("1".equals(updateFlag)) {//"1"为强制更新，不可取消
            isCancel = false;
            versionDialog = new VersionDialog(mContext, false);
        } else {
            isCancel = true;
            versionDialog = new VersionDialog(mContext, true);
        }
        versionDialog.setCallback(this);
        versionDialog.setDownUI(version);
    }

    public void setDismissCallBack(DismissCallBack callBack) {
        this.mDismissCallBack = callBack;
    }

    public void showDialog() {
        versionDialog.show();
    }


    @Override
    public void onDownBtnClick() {
        try {
            String sdStatus = Environment.getExternalStorageState();
            // Without mounted external storage, only a toast is shown and no download starts.
            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                // 没有sd卡，请插入sd卡
                Toast.makeText(mContext, "没有找到SD卡，请检查存储设备是否正常", Toast.LENGTH_SHORT).show();
            } else {
                isShowDialog = false;
                interceptFlag = false;
                versionDialog.setDowningUI();
                // A new AppUpdater is built on each click using the application context rather
                // than the activity, and it is kept in appUpdater so that a later cancel can stop
                // it.
                appUpdater = new AppUpdater.Builder()
                        .setUrl(version.getDownloadUrl())
                        .build(App.getContext())
                        .setUpdateCallback(new UpdateCallback() {
                            @Override
                            public void onStart(String url) {

                            }

                            @Override
                            public void onProgress(long progress, long total, boolean isChange) {
                                // The progress value is narrowed to int before it is shown.
                                versionDialog.setProgressNum((int)progress);
                            }

                            @Override
                            public void onFinish(File file) {
                                // Only completion changes the dialog further; start, error, state
                                // and cancel events are ignored, so after an error the downloading
                                // view stays on screen.
                                versionDialog.setDownedUI(version);
                            }

                            @Override
                            public void onError(Exception e) {

                            }

                            @Override
                            public void onDownloading(boolean isDownloading) {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                appUpdater.start();


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onCancelBtnClick() {
        isShowDialog = false;
        versionDialog.dismiss();
        if (mDismissCallBack != null) {
            mDismissCallBack.onDismiss();
        }
        // For a forced update, declining also closes the host activity.
        if (!isCancel) {
            mContext.finish();
        }
    }

    @Override
    public void onCancelDownBtnClick() {
        try {
            isShowDialog = false;
            versionDialog.dismiss();
            if (mDismissCallBack != null) {
                mDismissCallBack.onDismiss();
            }
            // The dialog is dismissed and the listener notified before the download is stopped, so
            // those steps still happen even if stop throws.
            interceptFlag = true;
            appUpdater.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInstallBtnClick() {
        isShowDialog = false;
        if (versionDialog != null) {
            versionDialog.dismiss();
        }
        if (mDismissCallBack != null) {
            mDismissCallBack.onDismiss();
        }
    }

    @Override
    public void onCancelInstallBtnClick() {
        isShowDialog = false;
        versionDialog.dismiss();
        if (mDismissCallBack != null) {
            mDismissCallBack.onDismiss();
        }
    }

    @Override
    public void onChangeShowDialog() {
        // Notifies the listener without dismissing, so the dialog itself is left as it is.
        isShowDialog = false;
        if (mDismissCallBack != null) {
            mDismissCallBack.onDismiss();
        }

    }

    public interface DismissCallBack {
        void onDismiss();
    }

}
