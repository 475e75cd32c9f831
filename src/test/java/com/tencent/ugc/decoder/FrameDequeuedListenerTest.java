/*
 * Checks that FrameDequeuedListener hands each dequeued frame to the controller's mListener on a
 * separate thread named UGCVideoDecodeController. The field is read when that work runs, not when
 * the listener is built.
 */
package com.tencent.ugc.decoder;

import org.junit.Test;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

public class FrameDequeuedListenerTest {

    @Test
    public void dequeuedFrameReachesTheListenerReadAtRunTimeOnTheWorkThread() throws Exception {
        BlockingQueue<String> threads = new ArrayBlockingQueue<>(2);
        UGCVideoDecodeController controller = new UGCVideoDecodeController(null);
        FrameDequeuedListener listener = new FrameDequeuedListener(controller);
        // Set after the listener is created, to show that the field is read at run time.
        controller.mListener = () -> threads.add(Thread.currentThread().getName());

        listener.onFrameDequeued();
        String thread = threads.poll(5, TimeUnit.SECONDS);
        assertEquals("UGCVideoDecodeController", thread);
        assertNotEquals(Thread.currentThread().getName(), thread);

        // With no listener set, a frame must reach nothing, so 200 ms pass with nothing queued.
        controller.mListener = null;
        listener.onFrameDequeued();
        assertNull(threads.poll(200, TimeUnit.MILLISECONDS));
    }
}
