// Stand-in for androidx.work.impl.model.WorkSpec (WorkManager): what one request asks for.
package androidx.work.impl.model;

import java.util.LinkedHashMap;
import java.util.UUID;

import androidx.work.Constraints;
import androidx.work.Data;

public class WorkSpec {
    public static final String TAG = "WM-WorkSpec";
    /**
     * The id is random here, while WorkManager's WorkSpec takes its id as an argument.
     */
    public final String id = UUID.randomUUID().toString();
    public final String workerClassName;
    public Data input = new Data(new LinkedHashMap());
    public long initialDelay;
    public long intervalMillis;
    public long flexMillis;
    public Constraints constraints;

    public WorkSpec(String workerClassName) {
        this.workerClassName = workerClassName;
    }
}
