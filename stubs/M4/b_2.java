// Stand-in for a Flutter plugin that holds a pending MethodChannel.Result (renamed).
package M4;

import io.flutter.plugin.common.MethodChannel;

public class b_2 {
    public MethodChannel.Result w;
}
