// Stand-in for ML Kit logging's event wrapper (renamed): an event's payload builder and header.
package shared;

public final class ResultChannel {
    public Object payload;
    public Object header;
}
