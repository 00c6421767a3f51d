// Stand-in for WebRTC's EglBase14Impl (org.webrtc): its EglConnection's merged static step, a no-op here.
package org.webrtc;

public class EglBase14Impl {
    public static class EglConnection {
        public static void b() {
        }
    }
}
