// Stand-in for Flutter's BinaryMessenger as webview_flutter sees it (io.flutter.plugin.common, renamed).
package messaging;

public class Messenger extends K5.f_2 {
}
