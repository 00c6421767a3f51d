// Stand-in for ML Kit's translate model manager (renamed): keeps the set of downloaded models, English always present.
package r4;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class d_2 {
    /** Set by a test: downloads of missing models fail, as without a network. */
    public static volatile boolean offline;
    private final Set<String> downloaded = new LinkedHashSet<>(Set.of("en"));

    /** getDownloadedModels: a task of the set of v4.b_2 */
    public Task<Set<v4.b_2>> a() {
        TaskCompletionSource<Set<v4.b_2>> source = new TaskCompletionSource<>();
        q4.m_2.INSTANCE.execute(() -> {
            Set<v4.b_2> models = new LinkedHashSet<>();
            synchronized (this.downloaded) {
                for (String code : this.downloaded) {
                    models.add(new v4.b_2(code));
                }
            }
            source.setResult(models);
        });
        return source.getTask();
    }

    /** download: adds the languages' models */
    public Task<Void> b(String... codes) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        q4.m_2.INSTANCE.execute(() -> {
            synchronized (this.downloaded) {
                if (offline && !this.downloaded.containsAll(java.util.Arrays.asList(codes))) {
                    source.setException(new java.io.IOException("No network for the model download"));
                    return;
                }
                Collections.addAll(this.downloaded, codes);
            }
            source.setResult(null);
        });
        return source.getTask();
    }
}
