// Stand-in for ML Kit logging's legacy model info record (renamed): built from its fields.
package mlevents;

import shared.PigeonApiCall;

public final class ModelDescriptor {
    public ModelDescriptor(PigeonApiCall fields) {
    }
}
