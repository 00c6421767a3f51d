// Stand-in for Guava's Preconditions.checkElementIndex (renamed): hands on to Objects.checkIndex.
package app.background;

import java.util.Objects;

public final class IndexChecks {
    public static int checkElementIndex(int index, int size) {
        return Objects.checkIndex(index, size);
    }
}
