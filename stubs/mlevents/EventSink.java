// Stand-in for ML Kit logging's event transport (renamed): where the loggers hand their events.
package mlevents;

public interface EventSink {
    void send(Object event);
}
