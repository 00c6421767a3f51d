// Stand-in for ML Kit's logged event record (renamed): its type and source.
package events;

public class EventRecord {
    public app.background.EventType type;
    public Object source;
}
