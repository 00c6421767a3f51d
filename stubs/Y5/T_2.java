// Stand-in for webview_flutter's WebViewClient proxy (Flutter plugin, renamed): holds its pigeon API.
package Y5;

public class T_2 {
    public static int c;

    public l_2 a;
}
