// Stand-in for WebRTC's EglRenderer (org.webrtc): its merged listener add/remove steps; no EGL here, they count the latch down.
package org.webrtc;

import java.util.concurrent.CountDownLatch;

public class EglRenderer {
    public static void f(EglRenderer renderer, CountDownLatch latch, FrameListener listener) {
        latch.countDown();
    }

    public static void b(EglRenderer renderer, CountDownLatch latch, RenderListener listener) {
        latch.countDown();
    }

    public interface FrameListener {
    }

    public interface RenderListener {
    }
}
