// Stand-in for WebRTC's VideoFrame (org.webrtc) and its I420Buffer.
package org.webrtc;

public class VideoFrame {
    public interface I420Buffer {
    }
}
