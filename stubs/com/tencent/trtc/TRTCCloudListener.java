// Plain stand-in for Tencent's real-time video SDK (native code that can't load on the JVM).
package com.tencent.trtc;

import android.graphics.Bitmap;
import android.os.Bundle;

public abstract class TRTCCloudListener {

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    /**
     * result > 0: entered, in milliseconds taken; result < 0: the error code.
     */
    public void onEnterRoom(long result) {
    }

    public interface TRTCSnapshotListener {
        void onSnapshotComplete(Bitmap bitmap);
    }
}
