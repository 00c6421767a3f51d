// Stand-in for io.flutter.plugin.common.BasicMessageChannel: no Dart side listens here, so a message sent gets no reply.
package io.flutter.plugin.common;

public final class BasicMessageChannel<T> {
    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec, BinaryMessenger.TaskQueue taskQueue) {
    }

    /** callback: the pigeon reply handler, which is never called here. */
    public void send(T message, Object callback) {
    }
}
