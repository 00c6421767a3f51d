/*
 * Three small callbacks share one Function1, with behaviour picked by kind and driven by the
 * stored long. Kind 0 is a predicate over map entries whose values are numeric millisecond
 * timestamps. Kind 1 calls e on its argument with R3.h.b and the long. Other kinds log an error
 * naming the long when the result holds a Failure.
 */
package alert;

import android.util.Log;

import core.UnitValue;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StaleEntryCallback implements Function1 {
    public final int kind;

    public final long timestamp;

    /**
     * For kind 0, timestamp is the reference time. For the default kind, it is the identifier
     * printed in the log message.
     */
    public StaleEntryCallback(long timestamp, int kind) {
        this.kind = kind;
        this.timestamp = timestamp;
    }

    public StaleEntryCallback(long timestamp, E0.l_2 source) {
        this.kind = 0;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean stale;
        switch (this.kind) {
            case 0:
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "it");
                long longValue = ((Number) entry.getValue()).longValue();
                // Take now = 100000000. A value of 20000000 is 80000000 ms old and is kept. A
                // value of 10000000 is 90000000 ms old, which is at least 86400000, so it is
                // stale. A value of 100000001 is newer than now and is also stale.
                long now = this.timestamp;
                // Entries older than a day, or dated in the future, count as stale.
                if (now - longValue < 86400000) {
                    stale = false;
                    if (((Number) entry.getValue()).longValue() > now) {
                        stale = true;
                    }
                } else {
                    stale = true;
                }
                return Boolean.valueOf(stale);
            case 1:
                ((P.c_2) obj).e(R3.h.b, this.timestamp);
                return null;
            default:
                if (((core.Result) obj).value instanceof core.Failure) {
                    Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: " + this.timestamp);
                }
                return UnitValue.INSTANCE;
        }
    }
}
