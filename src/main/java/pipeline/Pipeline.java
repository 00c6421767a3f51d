/*
 * Holds an ordered list of steps, a logger named after the pipeline, a cursor index, and a current
 * state that starts as OkState(UnitValue). The constructor links each step to the channel of the
 * step after it. runStep drives one step and turns Retry and Wait results into a re-run or a null.
 */
package pipeline;

import kotlin.collections.CollectionsKt;

import core.StringPair;
import core.UnitValue;

import kotlin.NoWhenBranchMatchedException;

import logging.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Pipeline {
    public int index;
    public final List steps;
    public final Logger logger;
    public OkState state;

    public Pipeline(String name, List steps) {
        this.steps = steps;
        this.logger = new Logger("Pipeline(" + name + ")", 3, false);
        this.state = new OkState(UnitValue.INSTANCE);
        Intrinsics.checkNotNullParameter(steps, "<this>");
        // Pair every step with the step that follows it
        Iterator iterator = steps.iterator();
        Collection pairs;
        // For steps [A, B, C] this yields the pairs (A, B) and (B, C); an empty or one-step list
        // yields no pairs, so nothing is linked.
        if (!iterator.hasNext()) {
            pairs = CollectionsKt.emptyList();
        } else {
            List pairList = new ArrayList();
            Object current = iterator.next();
            while (iterator.hasNext()) {
                Object following = iterator.next();
                pairList.add(new StringPair(current, following));
                current = following;
            }
            pairs = pairList;
        }
        List ordered;
        // Reversed, the order becomes (B, C) then (A, B), so B receives C's channel before A asks
        // B for its channel.
        if (pairs.size() <= 1) {
            ordered = CollectionsKt.toList(pairs);
        } else {
            ordered = CollectionsKt.toMutableList(pairs);
            Collections.reverse(ordered);
        }
        // Link the pairs from the end of the pipeline towards its start
        Iterator pairIterator = ordered.iterator();
        while (pairIterator.hasNext()) {
            StringPair pair = (StringPair) pairIterator.next();
            ((Step) pair.first).link(
                    ((Step) pair.second).channel()
            );
        }
    }

    public static OkState runStep(OkState state, Step step, boolean dataDriven) {
        State result = step.process(state, dataDriven);
        if (result instanceof OkState) {
            return (OkState) result;
        }
        // Retry re-runs the same input with dataDriven false, recursing until the step answers Ok
        // or Wait.
        if (result instanceof RetryState) {
            return runStep(state, step, false);
        }
        if (!(result instanceof WaitState)) {
            throw new NoWhenBranchMatchedException();
        }
        // Wait gives null, and any other State subclass throws NoWhenBranchMatchedException.
        return null;
    }
}
