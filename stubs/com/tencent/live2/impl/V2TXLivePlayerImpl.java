// Plain stand-in for Tencent's live player (native code that can't load on the JVM; no stream is
// decoded): playing renders into the render view, and a snapshot hands back a bitmap of that view
// on the main thread.
package com.tencent.live2.impl;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

/**
 * Any non-empty string is taken as a URL and counts as playing at once, with nothing fetched,
 * unlike the SDK, which pulls the stream from that address.
 */
public class V2TXLivePlayerImpl extends V2TXLivePlayer {
    private static final int V2TXLIVE_OK = 0;
    private static final int V2TXLIVE_ERROR_INVALID_PARAMETER = -2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private V2TXLivePlayerObserver observer;
    private TXCloudVideoView renderView;
    private String playingUrl;

    public V2TXLivePlayerImpl(Context context) {
    }

    @Override
    public void setObserver(V2TXLivePlayerObserver observer) {
        this.observer = observer;
    }

    @Override
    public int setRenderView(TXCloudVideoView view) {
        renderView = view;
        render();
        return V2TXLIVE_OK;
    }

    @Override
    public int startLivePlay(String url) {
        if (url == null || url.isEmpty()) {
            return V2TXLIVE_ERROR_INVALID_PARAMETER;
        }
        playingUrl = url;
        render();
        return V2TXLIVE_OK;
    }

    @Override
    public int stopPlay() {
        playingUrl = null;
        render();
        return V2TXLIVE_OK;
    }

    private boolean isPlaying() {
        return playingUrl != null;
    }

    @Override
    public int snapshot() {
        if (!isPlaying()) {
            return V2TXLIVE_ERROR_INVALID_PARAMETER;
        }
        mainHandler.post(() -> {
            if (observer != null) {
                observer.onSnapshotComplete(this, TRTCCloud.snapshotOf(renderView));
            }
        });
        return V2TXLIVE_OK;
    }

    private void render() {
        if (renderView != null) {
            renderView.setBackgroundColor(isPlaying() ? Color.GRAY : Color.TRANSPARENT);
        }
    }
}
