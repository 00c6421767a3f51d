// Stand-in for WebRTC's EglBase10Impl (org.webrtc): its EglConnection's merged static step, a no-op here.
package org.webrtc;

public class EglBase10Impl {
    public static class EglConnection {
        public static void a() {
        }
    }
}
