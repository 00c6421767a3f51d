// Stand-in for a library's text holder and its host (renamed, unidentified fragment): the host keeps an id map.
package s0;

import java.util.HashMap;
import java.util.Map;

public class o {
    public final Host d = new Host();
    public String c;

    public static class Host {
        public final Perms s = new Perms();
        public boolean K;

        public void g() {
        }
    }

    public static class Perms {
        public final Entries x = new Entries();
    }

    public static class Entries {
        public final Map<Object, Object> r = new HashMap<>();
    }
}
