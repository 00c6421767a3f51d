// Stand-in for androidx.work.Logger under another name: it is workcore.WorkLogger.
package worklog;

import workcore.WorkLogger;

public final class LogHolder extends WorkLogger {
}
