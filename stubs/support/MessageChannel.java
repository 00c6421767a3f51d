// Stand-in for Flutter's BasicMessageChannel (io.flutter.plugin.common, renamed): no Dart side listens here.
package support;

public final class MessageChannel {
    public MessageChannel(Object messenger, String name, Object codec, Object taskQueue) {
    }

    public void send(Object message, Object reply) {
    }
}
