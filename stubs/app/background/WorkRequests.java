// Stand-in for kotlin's listOf(element) as WorkManager's enqueue uses it (outside the library under this name).
package app.background;

import java.util.Collections;
import java.util.List;

public final class WorkRequests {
    public static List single(Object request) {
        return Collections.singletonList(request);
    }
}
