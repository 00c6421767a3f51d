// Stand-in for Play services' Preconditions.checkNotEmpty (renamed): rejects a null or empty string.
package commonutil;

public final class TextPreconditions {
    public static String requireNonEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
