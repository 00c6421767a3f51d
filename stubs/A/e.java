// Stand-in for Kotlin toString outlines (R8 outlining, renamed): appends ints and strings to a StringBuilder.
package A;

public final class e {
    public static String k(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static void r(StringBuilder sb, int first, String middle, int second, String suffix) {
        sb.append(first);
        sb.append(middle);
        sb.append(second);
        sb.append(suffix);
    }
}
