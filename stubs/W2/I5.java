// Stand-in for WorkManager's WorkSpecKt.generationalId (androidx.work.impl.model, renamed): the id of a spec's work, as an object of its own.
package W2;

public final class I5 {
    /** The work spec id. */
    public final String a;

    public I5(String a) {
        this.a = a;
    }

    /** generationalId */
    public static I5 a(model.WorkSpec workSpec) {
        return new I5(workSpec.id);
    }
}
