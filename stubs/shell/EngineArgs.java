// Stand-in for Flutter's FlutterShellArgs (io.flutter.embedding.engine, renamed): the engine's arguments.
package shell;

import java.util.ArrayList;
import java.util.List;

public class EngineArgs {
    private final List<String> args = new ArrayList<>();

    public String[] toArray() {
        return this.args.toArray(new String[0]);
    }
}
