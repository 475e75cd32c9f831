// Plain stand-in for Tencent's live player SDK (native code that can't load on the JVM).
package com.tencent.live2;

import android.graphics.Bitmap;

public abstract class V2TXLivePlayerObserver {

    public void onSnapshotComplete(V2TXLivePlayer player, Bitmap image) {
    }
}
