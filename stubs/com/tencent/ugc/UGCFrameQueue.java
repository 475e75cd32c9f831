// Stand-in for Tencent's video editing SDK (served by no registry reachable here): the frame
// queue's listener type, which FrameDequeuedListener implements.
package com.tencent.ugc;

public class UGCFrameQueue {

    public interface UGCFrameQueueListener {
        void onFrameDequeued();
    }
}
