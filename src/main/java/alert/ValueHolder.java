package alert;

/**
 * Holds a value that may be read from other threads.
 */
public final class ValueHolder {
    
    public ValueHolder() {
        super();
    }
    
    /**
     * volatile makes a write visible to later reads on other threads.
     */
    public volatile java.lang.Object value;
}
