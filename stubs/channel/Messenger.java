// Stand-in for Flutter's BinaryMessenger as the record plugin sees it (io.flutter.plugin.common, renamed).
package channel;

public class Messenger extends K5.f_2 {
}
