// Stand-in for a Kotlin string template outline (Kotlin stdlib, renamed): joins three strings.
package strings;

public final class Concat {
    public static String of(String first, String second, String third) {
        return first + second + third;
    }
}
