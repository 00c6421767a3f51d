// Stand-in for Google Play services' Preconditions.checkNotEmpty (renamed): fails on a null or empty string.
package validation;

public final class Require {
    public static String notEmpty(String value, Object message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }
}
