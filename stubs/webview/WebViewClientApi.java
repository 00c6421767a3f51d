// Stand-in for webview_flutter's pigeon WebViewClient API (Flutter plugin, renamed): holds the registrar.
package webview;

public class WebViewClientApi {
    public pigeon.InstanceContext instanceContext;
}
