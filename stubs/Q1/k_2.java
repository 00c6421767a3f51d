// Stand-in for androidx.work's WorkerParameters.RuntimeExtras (WorkManager, renamed).
package Q1;

public class k_2 {
}
