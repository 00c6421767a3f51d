// Stand-in for a webview_flutter proxy class (Flutter plugin, renamed): a type constant only.
package Y5;

public class X_2 {
    public static int s;
}
