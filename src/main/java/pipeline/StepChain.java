/*
 * List of steps where append returns a new chain with the step added at the end, leaving this
 * chain's list unchanged.
 */
package pipeline;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StepChain {
    public final List steps;

    public StepChain(List steps) {
        Intrinsics.checkNotNullParameter(steps, "steps");
        this.steps = steps;
    }

    public final StepChain append(Step step) {
        return new StepChain(CollectionsKt.plus(steps, step));
    }
}
