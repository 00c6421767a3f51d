// Stand-in for androidx.work.impl.model.WorkSpecKt (WorkManager): the generationalId of a spec.
package androidx.work.impl.model;

public final class WorkSpecKt {
    // The stand-in keeps no generations: every spec is generation 0.
    public static WorkGenerationalId generationalId(WorkSpec workSpec) {
        return new WorkGenerationalId(workSpec.id, 0);
    }
}
