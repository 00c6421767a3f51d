// Stand-in for Flutter's BasicMessageChannel (io.flutter.plugin.common, renamed): no Dart side listens on pigeon channels here.
package common;

public final class MessageChannel {
    public MessageChannel(messaging.Messenger messenger, String name, K5.n_2 codec, Object taskQueue) {
    }

    public void send(Object message, Object reply) {
    }
}
