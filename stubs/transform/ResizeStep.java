// Stand-in for Transcoder's pipeline video renderer step (com.otaliastudios, renamed): rotation and target format; passes the state on.
package transform;

import android.media.MediaFormat;

import pipeline.AbstractStep;
import pipeline.OkState;
import pipeline.State;

public final class ResizeStep extends AbstractStep {
    public ResizeStep(int rotation, MediaFormat format) {
        super(0);
    }

    @Override
    public State process(OkState state, boolean dataDriven) {
        return state;
    }
}
