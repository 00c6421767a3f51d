// Stand-in for Transcoder's pipeline writer step (com.otaliastudios, renamed): the last step of a track; passes the state on.
package endpoints;

import model.StateChannel;
import pipeline.AbstractStep;
import pipeline.OkState;
import pipeline.State;
import track.TrackType;

public final class ResultStep extends AbstractStep {
    public ResultStep(StateChannel stateChannel, TrackType type) {
        super(0);
    }

    @Override
    public State process(OkState state, boolean dataDriven) {
        return state;
    }
}
