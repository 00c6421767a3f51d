// Stand-in for androidx.work.Data (WorkManager): the key-value input of a work request.
package androidx.work;

import java.util.Map;

public class Data {
    public final Map values;

    public Data(Map values) {
        this.values = values;
    }
}
