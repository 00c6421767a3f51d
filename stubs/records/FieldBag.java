// Stand-in for a four-field builder of ML Kit logging (renamed): holds the values set on it.
package records;

public final class FieldBag {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
}
