/*
 * Forwards a frame queue's dequeue event to the decode controller, posting it onto the
 * controller's work thread to notify its listener that a frame reached the decoder.
 */
package com.tencent.ugc.decoder;

import com.tencent.ugc.UGCFrameQueue;

final class FrameDequeuedListener implements UGCFrameQueue.UGCFrameQueueListener {

    final UGCVideoDecodeController controller;

    FrameDequeuedListener(UGCVideoDecodeController controller) {
        this.controller = controller;
    }

    @Override
    public final void onFrameDequeued() {
        controller.runOnWorkThread(() -> {
            // Checked inside the posted task, so a listener that is null when the task runs is
            // skipped.
            if (controller.mListener != null) {
                controller.mListener.onFrameEnqueuedToDecoder();
            }
        });
    }
}
