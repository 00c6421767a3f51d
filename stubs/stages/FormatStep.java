// Stand-in for Transcoder's pipeline decoder step (com.otaliastudios, renamed): decodes the given format; passes the state on.
package stages;

import android.media.MediaFormat;

import pipeline.AbstractStep;
import pipeline.OkState;
import pipeline.State;

public final class FormatStep extends AbstractStep {
    public static final Object COMPANION = new Object();

    public FormatStep(MediaFormat format) {
        super(0);
    }

    @Override
    public State process(OkState state, boolean dataDriven) {
        return state;
    }
}
