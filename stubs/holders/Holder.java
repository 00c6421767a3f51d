// Stand-in for a one-value holder of the ML Kit and appcompat menu fragments (renamed).
package holders;

public final class Holder {
    public Object value;
}
