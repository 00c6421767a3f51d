// Stand-in for datatransport's AlarmManagerSchedulerBroadcastReceiver: only its static field read by a merged lambda.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class AlarmManagerSchedulerBroadcastReceiver {
    public static int a;
}
