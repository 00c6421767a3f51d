// Stand-in for Transcoder's pipeline video publisher step (com.otaliastudios, renamed): passes the state on.
package transform;

import pipeline.AbstractStep;
import pipeline.OkState;
import pipeline.State;

public final class PassThroughStep extends AbstractStep {
    public PassThroughStep() {
        super(0);
    }

    @Override
    public State process(OkState state, boolean dataDriven) {
        return state;
    }
}
