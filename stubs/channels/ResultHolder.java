// Stand-in for a Flutter plugin's result wrapper (renamed): holds the MethodChannel.Result it answers.
package channels;

import io.flutter.plugin.common.MethodChannel;

public final class ResultHolder {
    public MethodChannel.Result result;
}
