// Stand-in for R8 outlines in webview_flutter (renamed): data-class hash and toString steps, and the pigeon error report.
package webview;

public final class ErrorFactory {
    public static String concatInt(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatLong(StringBuilder sb, long value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static int mixHash(int value, int hash, int multiplier) {
        return (Integer.hashCode(value) + hash) * multiplier;
    }

    public static void reportError(String code, String message, String details) {
        WebViewErrors.report(code, message, details);
    }
}
