// Stand-in for Transcoder's pipeline reader step (com.otaliastudios, renamed): reads one track of a source; passes the state on.
package endpoints;

import media.MediaSource;
import pipeline.AbstractStep;
import pipeline.OkState;
import pipeline.State;
import track.TrackType;

public final class SourceStep extends AbstractStep {
    public SourceStep(MediaSource source, TrackType type) {
        super(0);
    }

    @Override
    public State process(OkState state, boolean dataDriven) {
        return state;
    }
}
