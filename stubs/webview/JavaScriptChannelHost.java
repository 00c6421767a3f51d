// Stand-in for webview_flutter's JavaScriptChannel proxy (Flutter plugin, renamed): holds its pigeon API.
package webview;

public class JavaScriptChannelHost {
    public WebViewClientApi api;
}
