// Stand-in for ExoPlayer's AnalyticsListener.EventTime (media3, renamed).
package analytics;

public class ActionHandle {
}
