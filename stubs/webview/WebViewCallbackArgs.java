// Stand-in for webview_flutter's WebViewClient proxy (Flutter plugin, renamed): holds its pigeon API.
package webview;

public class WebViewCallbackArgs {
    public WebViewClientApi api;
}
