// Stand-in for Transcoder's pipeline timing step (com.otaliastudios, renamed): bound to a track and a sink; passes the state on.
package stages;

import output.MediaSink;
import pipeline.AbstractStep;
import pipeline.OkState;
import pipeline.State;
import track.TrackType;

public final class SinkStep extends AbstractStep {
    public SinkStep(TrackType type, MediaSink sink) {
        super(0);
    }

    @Override
    public State process(OkState state, boolean dataDriven) {
        return state;
    }
}
