// Stand-in for media3's ListenerSet (androidx.media3.common.util, renamed): keeps listeners; events go nowhere here.
package c0;

import java.util.concurrent.CopyOnWriteArrayList;

public final class q_2 {
    public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    public void a(Object listener) {
        listeners.add(listener);
    }

    public void e(int eventFlag, Object event) {
    }
}
