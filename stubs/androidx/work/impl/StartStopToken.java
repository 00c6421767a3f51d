// Stand-in for androidx.work.impl.StartStopToken (WorkManager).
package androidx.work.impl;

public class StartStopToken {
}
