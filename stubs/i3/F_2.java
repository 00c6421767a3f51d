// Stand-in for Guava's ImmutableCollection (renamed): f() is asList().
package i3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class F_2<E> {
    public final List<E> items = new ArrayList<>();

    public List<E> f() {
        return Collections.unmodifiableList(items);
    }
}
