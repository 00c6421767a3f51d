// Stand-in for flutter_webrtc's AnyThreadSink (com.cloudwebrtc.webrtc.utils): its merged error step, a no-op here.
package com.cloudwebrtc.webrtc.utils;

public class AnyThreadSink {
    public static void b(AnyThreadSink sink, String code, String message, Object details) {
    }
}
