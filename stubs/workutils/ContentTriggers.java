// Stand-in for androidx.work's NetworkRequestCompat (WorkManager, renamed): the network request part of Constraints.
package workutils;

import android.net.NetworkRequest;

public final class ContentTriggers {
    public static final ContentTriggers EMPTY = new ContentTriggers(null);

    public ContentTriggers(NetworkRequest request) {
    }
}
