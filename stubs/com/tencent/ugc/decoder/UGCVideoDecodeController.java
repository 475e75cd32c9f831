// Stand-in for Tencent's video editing SDK (served by no registry reachable here): the decode
// controller's work thread and listener, which FrameDequeuedListener uses.
package com.tencent.ugc.decoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UGCVideoDecodeController {

    private final ExecutorService workThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "UGCVideoDecodeController");
        thread.setDaemon(true);
        return thread;
    });

    volatile Listener mListener;

    public UGCVideoDecodeController(Listener listener) {
        mListener = listener;
    }

    void runOnWorkThread(Runnable runnable) {
        workThread.execute(runnable);
    }

    public interface Listener {
        void onFrameEnqueuedToDecoder();
    }
}
