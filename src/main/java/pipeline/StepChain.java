package pipeline;

import kotlin.collections.CollectionsKt;

import java.util.List;

import runtime.NullChecks;

public final class StepChain {
    public final List steps;

    public StepChain(List steps) {
        NullChecks.checkNotNullParameter(steps, "steps");
        this.steps = steps;
    }

    /**
     * Returns a new chain with step at the end; this chain's steps field is not reassigned.
     */
    public final StepChain append(Step step) {
        return new StepChain(CollectionsKt.plus(steps, step));
    }
}
