// Stand-in for androidx.work.StartStopToken (WorkManager, renamed): the same stand-in as work.WorkToken.
package R1;

public final class i_2 extends work.WorkToken {
}
