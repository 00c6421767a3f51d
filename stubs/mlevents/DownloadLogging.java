// Stand-in for ML Kit's model download logger holder (renamed): the same logger as app.background.ModelLogging.
package mlevents;

import app.background.ModelLogging;
import shared.ListenerHolder;

public final class DownloadLogging {
    public static final ListenerHolder LOG = ModelLogging.LOG;
}
