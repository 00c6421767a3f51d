// Stand-in for androidx.work.impl.model.WorkSpec under another name: it is model.WorkSpec.
package shared;

import model.WorkSpec;

public final class WorkSpecRecord extends WorkSpec {
    public WorkSpecRecord(String workerClassName) {
        super(workerClassName);
    }
}
