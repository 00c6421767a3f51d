// Stand-in for flutter_webrtc's AnyThreadResult (com.cloudwebrtc.webrtc.utils): its merged error step, a no-op here.
package com.cloudwebrtc.webrtc.utils;

public class AnyThreadResult {
    public static void a(AnyThreadResult result, String code, String message, Object details) {
    }
}
