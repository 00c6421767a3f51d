package alert;

/**
 * The reply handler given to webview_flutter's pigeon callbacks, under another name for
 * MappingFunction kind 9: it takes the Dart side's Result and ignores it.
 */
public final class ReplyWrapper implements o6.l_2 {
    public final int kind;

    public ReplyWrapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object a(Object obj) {
        return null;
    }
}
