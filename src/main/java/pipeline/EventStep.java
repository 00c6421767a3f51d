/*
 * Step base that turns a processed state into a callback. When dataDriven is true, an EosState
 * goes to onEos and any other OkState goes to onOk; when it is false, no callback runs. In every
 * case the returned state comes from resultState.
 */
package pipeline;

import kotlin.jvm.internal.Intrinsics;

public abstract class EventStep extends AbstractStep {

    public EventStep(int variant) {
        super(variant);
    }

    public abstract void onOk(Object data);

    public abstract void onEos(Object data);

    public abstract State resultState();

    @Override
    public final State process(OkState state, boolean dataDriven) {
        Intrinsics.checkNotNullParameter(state, "state");
        Object value = state.value;
        if (dataDriven) {
            if (state instanceof EosState) {
                onEos(value);
            } else {
                onOk(value);
            }
        }
        return resultState();
    }
}
