// Stand-in for ML Kit logging's legacy model options record (renamed): wraps the model info it holds.
package mlevents;

import session.SessionIdHolder;

public final class DescriptorBundle {
    public DescriptorBundle(SessionIdHolder holder) {
    }
}
