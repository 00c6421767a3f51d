// Stand-in for ML Kit's model logging holder (renamed): the shared logger of the model download code.
package app.background;

import shared.ListenerHolder;

public final class ModelLogging {
    public static final ListenerHolder LOG = new ListenerHolder();
}
