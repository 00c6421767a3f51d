// Stand-in for androidx.work.Logger under another name (WorkManager, renamed): it is workcore.WorkLogger (e get, a debug).
package Q1;

import workcore.WorkLogger;

public final class w_2 extends WorkLogger {
    private static final w_2 INSTANCE = new w_2();

    public static w_2 e() {
        return INSTANCE;
    }

    public void a(String tag, String message) {
        debug(tag, message);
    }
}
