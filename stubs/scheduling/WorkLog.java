// Stand-in for androidx.work.Logger under another name: it is workcore.WorkLogger.
package scheduling;

import workcore.WorkLogger;

public final class WorkLog extends WorkLogger {
}
