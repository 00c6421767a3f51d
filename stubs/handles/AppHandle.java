// Stand-in for a renamed handle class (library fragment): the code only declares a field of this type.
package handles;

public final class AppHandle {
}
