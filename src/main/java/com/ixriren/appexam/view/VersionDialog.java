/*
 * Exactly one of three layers is visible at a time: to-download, downloading or install. The host
 * calls setDownUI, then setDowningUI and setProgressNum while downloading, then setDownedUI. Every
 * button only forwards to the callback, which decides what happens next. The caller chooses
 * whether the back key cancels, but a touch outside never does.
 */
package com.ixriren.appexam.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ixriren.appexam.R;
import com.ixriren.appexam.entity.AppVersionInfo;

/**
 * 版本更新弹窗：提示更新、下载中、下载完成三种状态
 */
public class VersionDialog extends Dialog {

    /**
     * Every click and cancel handler calls this without a null check, so setCallback must run
     * before the dialog is shown.
     */
    private VersionDialogCallback callback;
    private final TextView titleText;
    private final TextView contentText;
    private final TextView downTipsText;
    private final View toDownLayer;
    private final View downLayer;
    private final View installLayer;

    public VersionDialog(Context context, boolean cancelable) {
        super(context);
        setContentView(R.layout.dialog_version);
        // When cancelable is false the back key does nothing and the cancel listener never fires.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        titleText = findViewById(R.id.version_update_title);
        contentText = findViewById(R.id.version_update_content);
        downTipsText = findViewById(R.id.version_update_down_tips);
        toDownLayer = findViewById(R.id.version_update_to_down_layer);
        downLayer = findViewById(R.id.version_update_down_layer);
        installLayer = findViewById(R.id.version_update_install_layer);

        findViewById(R.id.down_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDownBtnClick();
            }
        });
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancelBtnClick();
            }
        });
        findViewById(R.id.cancel_down_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancelDownBtnClick();
            }
        });
        findViewById(R.id.install_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onInstallBtnClick();
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancelInstallBtnClick();
            }
        });
        // 用户返回键关闭
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                callback.onChangeShowDialog();
            }
        });
    }

    public void setCallback(VersionDialogCallback callback) {
        this.callback = callback;
    }

    public void setDownUI(AppVersionInfo info) {
        // The title set here stays visible during the downloading layer, which only changes the
        // tip text.
        titleText.setText("发现新版本 " + info.getVersion());
        contentText.setText(info.getUpdateContent());
        showLayer(toDownLayer);
    }

    public void setDowningUI() {
        downTipsText.setText("正在下载…");
        showLayer(downLayer);
    }

    /**
     * num为已下载的字节数
     */
    public void setProgressNum(int num) {
        // Integer division truncates: 1536 bytes shows 1 KB, and anything below 1024 shows 0 KB.
        downTipsText.setText("已下载 " + num / 1024 + " KB");
    }

    public void setDownedUI(AppVersionInfo info) {
        // info must be non-null here and in setDownUI, since its getters are called directly.
        titleText.setText("新版本 " + info.getVersion() + " 下载完成");
        showLayer(installLayer);
    }

    /**
     * The layers are compared by reference, so exactly one layer is shown; passing any other view
     * hides all three.
     */
    private void showLayer(View layer) {
        toDownLayer.setVisibility(layer == toDownLayer ? View.VISIBLE : View.GONE);
        downLayer.setVisibility(layer == downLayer ? View.VISIBLE : View.GONE);
        installLayer.setVisibility(layer == installLayer ? View.VISIBLE : View.GONE);
    }

    /**
     * One method for each of the five buttons, plus onChangeShowDialog for cancellation by the
     * back key.
     */
    public interface VersionDialogCallback {
        void onDownBtnClick();

        void onCancelBtnClick();

        void onCancelDownBtnClick();

        void onInstallBtnClick();

        void onCancelInstallBtnClick();

        void onChangeShowDialog();
    }
}
