// Stand-in for webview_flutter's pigeon instance registrar (Flutter plugin, renamed): only passed along.
package E0;

public final class l_2 {
}
