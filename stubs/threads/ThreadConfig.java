// Stand-in for a library's thread factory settings (renamed): priority and StrictMode policy for new threads.
package threads;

import android.os.StrictMode;

public class ThreadConfig {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
