// Stand-in for flutter_webrtc's SurfaceTextureRenderer (com.cloudwebrtc.webrtc): its merged static release step, a no-op here.
package com.cloudwebrtc.webrtc;

public class SurfaceTextureRenderer {
    public static void o() {
    }
}
