// Stand-in for ML Kit's translate event logger (renamed): events are not sent anywhere here.
package w4;

import java.util.function.Consumer;

public final class h implements Consumer<g3.o> {
    public h(b_2 translator, String text, boolean firstRun, long startedAt) {
    }

    @Override
    public void accept(g3.o task) {
    }
}
