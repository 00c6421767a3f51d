// Stand-in for Transcoder's pipeline builder start (com.otaliastudios, renamed): a chain of two steps.
package app.background;

import java.util.List;

import pipeline.Step;
import pipeline.StepChain;

public final class ChainBuilder {
    public static StepChain of(Step first, Step second) {
        return new StepChain(List.of(first, second));
    }
}
