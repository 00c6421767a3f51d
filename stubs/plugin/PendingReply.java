// Stand-in for a Flutter plugin's pending reply (renamed): holds the method call's result.
package plugin;

import io.flutter.plugin.common.MethodChannel;

public class PendingReply {
    public MethodChannel.Result result;
}
