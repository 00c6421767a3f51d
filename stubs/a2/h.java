// Stand-in for CancelWorkRunnable's cancel(workManagerImpl, id) under its short name: it is cancel.CancelHelper.cancel.
package a2;

import cancel.CancelHelper;

public final class h {
    public static void a(R1.r_2 workManager, String workSpecId) {
        CancelHelper.cancel(workManager, workSpecId);
    }
}
