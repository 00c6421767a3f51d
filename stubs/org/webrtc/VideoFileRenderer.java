// Stand-in for WebRTC's VideoFileRenderer (org.webrtc): its merged frame-writing step; no file here, a no-op.
package org.webrtc;

public class VideoFileRenderer {
    public static void d(VideoFileRenderer renderer, VideoFrame.I420Buffer buffer, VideoFrame frame) {
    }
}
