// Stand-in for Flutter's BasicMessageChannel (io.flutter.plugin.common, renamed): no Dart side listens on pigeon channels here.
package common;

public final class MessageChannel {
    public final messaging.Messenger messenger;
    public final String name;
    public final K5.n_2 codec;

    public MessageChannel(messaging.Messenger messenger, String name, K5.n_2 codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(Object message, Object reply) {
    }
}
