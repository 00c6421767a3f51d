// Stand-in for androidx.work.Data under the name Data.Builder's build uses: it is work.Data.
package work;

import java.util.Map;

public final class WorkData extends Data {
    public WorkData(Map values) {
        super(values);
    }
}
