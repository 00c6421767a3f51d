// Stand-in for a media3 video frame callback holder (androidx.media3.exoplayer.video, renamed): holds its renderer.
package support;

public class FrameCallbackHolder {
    public Object renderer;
}
