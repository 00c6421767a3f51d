// Stand-in for ML Kit logging's model info record (renamed): built from its fields.
package app.background;

import records.FieldBag;

public final class ModelInfo {
    public ModelInfo(FieldBag fields) {
    }
}
