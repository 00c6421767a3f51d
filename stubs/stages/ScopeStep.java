// Stand-in for Transcoder's pipeline encoder step (com.otaliastudios, renamed): encodes within a codec session; passes the state on.
package stages;

import async.ChannelSession;
import pipeline.AbstractStep;
import pipeline.OkState;
import pipeline.State;
import track.TrackType;

public final class ScopeStep extends AbstractStep {
    public static final Object COMPANION = new Object();

    public ScopeStep(ChannelSession session, TrackType type) {
        super(0);
    }

    @Override
    public State process(OkState state, boolean dataDriven) {
        return state;
    }
}
