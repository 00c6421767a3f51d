// Stand-in for androidx.work.StartStopToken (WorkManager, renamed).
package R1;

public final class i_2 {
}
