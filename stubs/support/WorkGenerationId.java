// Stand-in for WorkManager's WorkGenerationalId (androidx.work.impl.model, renamed): a work id and its generation.
package support;

public final class WorkGenerationId {
    public final String workSpecId;
    public final int generation;

    public WorkGenerationId(String workSpecId, int generation) {
        this.workSpecId = workSpecId;
        this.generation = generation;
    }
}
