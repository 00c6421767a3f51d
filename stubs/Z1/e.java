// Stand-in for a local store type the activity declares (renamed): nothing uses it.
package Z1;

public final class e {
}
