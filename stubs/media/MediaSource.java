// Stand-in for Transcoder's DataSource (com.otaliastudios, renamed): a source with no tracks and no rotation.
package media;

import android.media.MediaFormat;
import track.TrackType;

public class MediaSource {
    public final Metadata metadata = new Metadata();

    public MediaFormat getTrackFormat(TrackType type) {
        return null;
    }

    public static class Metadata {
        public int getRotation() {
            return 0;
        }
    }
}
