// Stand-in for BackgroundRealtimeService's companion read as realtimeStatus: the companion implements it.
package async;

public interface RealtimeStatus {
}
