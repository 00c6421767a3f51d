// Stand-in for ML Kit logging's model options record (renamed): wraps the model info it holds.
package app.background;

import holders.Holder;

public final class ModelOptions {
    public ModelOptions(Holder holder) {
    }
}
