// Stand-in for io.flutter.embedding.engine.FlutterShellArgs: the engine's arguments.
package io.flutter.embedding.engine;

import java.util.ArrayList;
import java.util.List;

public class FlutterShellArgs {
    private final List<String> args = new ArrayList<>();

    /**
     * Always empty: nothing here adds arguments.
     */
    public String[] toArray() {
        return this.args.toArray(new String[0]);
    }
}
