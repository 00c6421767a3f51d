// Stand-in for Flutter's BasicMessageChannel (io.flutter.plugin.common, renamed): no Dart side listens on pigeon channels here.
package common;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public final class MessageChannel {
    public MessageChannel(BinaryMessenger messenger, String name, MessageCodec<Object> codec, Object taskQueue) {
    }

    public void send(Object message, Object reply) {
    }
}
