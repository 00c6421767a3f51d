// Stand-in for androidx.work.Constraints (WorkManager): kept on the spec; the stand-in WorkManager runs work without checking them.
package androidx.work;

import java.util.Set;

import workutils.ContentTriggers;

public final class Constraints {
    public Constraints(ContentTriggers networkRequest, int networkType, boolean requiresCharging, boolean requiresDeviceIdle,
            boolean requiresBatteryNotLow, boolean requiresStorageNotLow, long triggerUpdateDelay, long triggerMaxDelay,
            Set contentUriTriggers) {
    }
}
