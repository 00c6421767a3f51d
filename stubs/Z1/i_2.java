// Stand-in for Flutter's BasicMessageChannel (renamed), as the webview plugin uses it: no Dart side listens here.
package Z1;

public final class i_2 {
    public i_2(Object messenger, String name, Object codec, Object taskQueue) {
    }

    /** send(message, reply): nothing receives it, so no reply comes */
    public void p(Object message, Object reply) {
    }
}
