// Stand-in for Transcoder's TrackType (com.otaliastudios.transcoder.common, renamed).
package track;

public enum TrackType {
    VIDEO
}
