// Plain stand-in for Tencent's real-time video SDK (native code that can't load on the JVM; the
// room service is not rebuilt). enterRoom answers onEnterRoom, positive on complete parameters and
// negative otherwise; the local preview renders into the given view, and a snapshot hands back a
// bitmap of that view. Callbacks come on the main thread, as the SDK's do.
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    private static final int ERR_ENTER_ROOM_PARAM_NULL = -3316;
    private static TRTCCloud instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private TXCloudVideoView previewView;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void setLocalRenderParams(TRTCCloudDef.TRTCRenderParams params) {
    }

    public void startLocalAudio(int quality) {
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        previewView = view;
        view.setBackgroundColor(Color.DKGRAY);
    }

    public void stopLocalPreview() {
        if (previewView != null) {
            previewView.setBackground(null);
            previewView = null;
        }
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        long start = SystemClock.elapsedRealtime();
        boolean complete = params.sdkAppId != 0 && !TextUtils.isEmpty(params.userId)
                && !TextUtils.isEmpty(params.userSig) && !TextUtils.isEmpty(params.strRoomId);
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onEnterRoom(complete ? Math.max(1, SystemClock.elapsedRealtime() - start) : ERR_ENTER_ROOM_PARAM_NULL);
            }
        });
    }

    public void exitRoom() {
    }

    public void snapshotVideo(String userId, int streamType, TRTCCloudListener.TRTCSnapshotListener snapshotListener) {
        mainHandler.post(() -> snapshotListener.onSnapshotComplete(snapshotOf(previewView)));
    }

    /**
     * A bitmap of the view as drawn now (1x1 when it has no size yet); null without a view.
     */
    public static Bitmap snapshotOf(TXCloudVideoView view) {
        if (view == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
