// Stand-in for webview_flutter's WebChromeClient proxy (Flutter plugin, renamed): holds its pigeon API.
package Y5;

public class P_2 {
    public static int h;

    public l_2 b;
}
