// Stand-in for WebRTC's JavaAudioDeviceModule (org.webrtc.audio, flutter_webrtc fork): no audio device here, so these do nothing.
package org.webrtc.audio;

public class JavaAudioDeviceModule {
    public void prewarmRecording(AudioProcessingOptions options) {
    }

    public void requestStopRecording() {
    }
}
