/*
 * Value type over four ints: two instances are equal when all four fields match, the hash combines
 * them in xx, xy, yx, yy order, and toString lists each by name.
 */
package alert;

/**
 * Integer 2x2 matrix describing an image orientation.
 */
public final class ImageOrientationTransform {
    public final int xx;
    public final int xy;
    public final int yx;
    public final int yy;
    
    public ImageOrientationTransform(int xx, int xy, int yx, int yy) {
        super();
        this.xx = xx;
        this.xy = xy;
        this.yx = yx;
        this.yy = yy;
    }
    
    @java.lang.Override()
    public final boolean equals(@org.jetbrains.annotations.Nullable()
    java.lang.Object other) {
        // The same reference skips the field checks; null and any other class compare unequal.
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageOrientationTransform)) {
            return false;
        }
        ImageOrientationTransform transform = (ImageOrientationTransform) other;
        if (xx != transform.xx) {
            return false;
        }
        if (xy != transform.xy) {
            return false;
        }
        if (yx != transform.yx) {
            return false;
        }
        return yy == transform.yy;
    }
    
    @java.lang.Override()
    public final int hashCode() {
        // Computes ((xx*31 + xy)*31 + yx)*31 + yy, so the identity (1,0,0,1) hashes to 29792 and
        // the swap (0,1,1,0) hashes to 992.
        int result = Integer.hashCode(xx) * 31;
        result = (result + Integer.hashCode(xy)) * 31;
        result = (result + Integer.hashCode(yx)) * 31;
        return Integer.hashCode(yy) + result;
    }
    
    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public final java.lang.String toString() {
        return "ImageOrientationTransform(xx=" + xx + ", xy=" + xy + ", yx=" + yx + ", yy=" + yy + ")";
    }
}
