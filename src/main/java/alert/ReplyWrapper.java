package alert;

import kotlin.jvm.functions.Function1;

/**
 * The reply handler given to webview_flutter's pigeon callbacks, under another name for
 * MappingFunction kind 9: it takes the Dart side's Result and ignores it.
 */
public final class ReplyWrapper implements Function1 {
    public final int kind;

    public ReplyWrapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        return null;
    }
}
