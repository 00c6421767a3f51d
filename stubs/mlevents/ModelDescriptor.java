// Stand-in for ML Kit logging's legacy model info record (renamed): built from its fields.
package mlevents;

import shared.PigeonApiCall;

public final class ModelDescriptor {
    public final PigeonApiCall fields;

    public ModelDescriptor(PigeonApiCall fields) {
        this.fields = fields;
    }
}
