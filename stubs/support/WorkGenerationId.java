// Stand-in for WorkManager's WorkGenerationalId (androidx.work.impl.model, renamed): a work id and its generation.
package support;

public final class WorkGenerationId {
}
