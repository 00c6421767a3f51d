// Stand-in for webview_flutter's pigeon proxy-API registrar (Flutter plugin, renamed): instance manager, messenger, codec.
package pigeon;

import io.flutter.plugin.common.MessageCodec;

public class InstanceContext {
    public Object instanceManager;
    public Object binaryMessenger;
    public MessageCodec<Object> codec;

    public MessageCodec<Object> messageCodec() {
        return this.codec;
    }
}
