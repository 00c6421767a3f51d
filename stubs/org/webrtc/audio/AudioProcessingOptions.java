// Stand-in for flutter_webrtc's AudioProcessingOptions (org.webrtc.audio): options for prewarming the recorder.
package org.webrtc.audio;

public class AudioProcessingOptions {
}
