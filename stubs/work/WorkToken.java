// Stand-in for androidx.work.StartStopToken (WorkManager, renamed).
package work;

public class WorkToken {
}
