// Stand-in for webview_flutter's pigeon proxy API (Flutter plugin, renamed): holds its registrar.
package Y5;

public class l_2 {
    public F6.w_2 a;
}
