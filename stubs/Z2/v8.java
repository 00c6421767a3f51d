// Stand-in for ML Kit's model download housekeeping listener (renamed): nothing to log here.
package Z2;

import java.util.function.Consumer;

public final class v8 implements Consumer<g3.o> {
    public v8(x8 housekeeping, int kind) {
    }

    @Override
    public void accept(g3.o task) {
    }
}
