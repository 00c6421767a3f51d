// Stand-in for Transcoder's pipeline reader step (com.otaliastudios, renamed): reads one track of a source; passes the state on.
package endpoints;

import media.MediaSource;
import pipeline.AbstractStep;
import pipeline.OkState;
import pipeline.State;
import track.TrackType;

public final class SourceStep extends AbstractStep {
    public final MediaSource source;
    public final TrackType type;

    public SourceStep(MediaSource source, TrackType type) {
        super(0);
        this.source = source;
        this.type = type;
    }

    @Override
    public State process(OkState state, boolean dataDriven) {
        return state;
    }
}
