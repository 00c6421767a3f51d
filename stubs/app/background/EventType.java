// Stand-in for ML Kit's logging event type enum (renamed): the two values the leak check names.
package app.background;

public enum EventType {
    UNKNOWN_EVENT,
    HANDLE_LEAKED
}
