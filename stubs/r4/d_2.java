// Stand-in for ML Kit's translate model manager (renamed): keeps the set of downloaded models, English always present.
package r4;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class d_2 {
    /** Set by a test: downloads of missing models fail, as without a network. */
    public static volatile boolean offline;
    private final Set<String> downloaded = new LinkedHashSet<>(Set.of("en"));

    /** getDownloadedModels: a task of the set of v4.b_2 */
    public g3.o a() {
        g3.i_2<Set<v4.b_2>> source = new g3.i_2<>();
        q4.m_2.INSTANCE.execute(() -> {
            Set<v4.b_2> models = new LinkedHashSet<>();
            synchronized (this.downloaded) {
                for (String code : this.downloaded) {
                    models.add(new v4.b_2(code));
                }
            }
            source.b(models);
        });
        return source.a;
    }

    /** download: adds the languages' models */
    public g3.o b(String... codes) {
        g3.i_2<Void> source = new g3.i_2<>();
        q4.m_2.INSTANCE.execute(() -> {
            synchronized (this.downloaded) {
                if (offline && !this.downloaded.containsAll(java.util.Arrays.asList(codes))) {
                    source.c(new java.io.IOException("No network for the model download"));
                    return;
                }
                Collections.addAll(this.downloaded, codes);
            }
            source.b(null);
        });
        return source.a;
    }
}
