// Stand-in for Google's LibraryVersion (play-services-basement, renamed): no version files here.
package H2;

public final class g_2 {
    public static final g_2 c = new g_2();

    /** getVersion */
    public String a(String libraryName) {
        return "UNKNOWN";
    }
}
