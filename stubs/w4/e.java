// Stand-in for ML Kit's model download housekeeping provider (renamed).
package w4;

public final class e {
    public final Z2.x8 a = new Z2.x8();
}
