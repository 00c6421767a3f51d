// Stand-in for datatransport's DefaultScheduler (renamed): its backend registry, guard and logger; no backends are registered.
package v2;

import java.util.logging.Logger;

public class a_2 {
    public static final Logger f = Logger.getLogger("DefaultScheduler");
    public final Backends c = name -> null;
    public final x2.h e = new x2.h();

    public interface Backends {
        Object a(String name);
    }
}
