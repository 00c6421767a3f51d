// Stand-in for WorkManager's WorkGenerationalId (androidx.work.impl.model, renamed): the work spec id.
package common;

public final class WorkId {
    public String specId;
}
