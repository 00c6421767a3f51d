// Stand-in for Guava's ImmutableList (renamed): a read-only list base.
package app.background;

import java.util.AbstractList;

public abstract class ImmutableListBase extends AbstractList<Object> {
}
