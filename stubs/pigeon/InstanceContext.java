// Stand-in for webview_flutter's pigeon proxy-API registrar (Flutter plugin, renamed): instance manager, messenger, codec.
package pigeon;

public class InstanceContext {
    public Object instanceManager;
    public Object binaryMessenger;
    public K5.n_2 codec;

    public K5.n_2 messageCodec() {
        return this.codec;
    }
}
