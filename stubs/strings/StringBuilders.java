// Stand-in for a Kotlin toString outline (Kotlin stdlib, renamed): starts a StringBuilder with a long between two strings.
package strings;

public final class StringBuilders {
    public static StringBuilder withLong(long value, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb;
    }
}
