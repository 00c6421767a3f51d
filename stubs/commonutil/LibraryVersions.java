// Stand-in for ML Kit common's LibraryVersion (renamed): no version files here, so every component is "UNKNOWN".
package commonutil;

public final class LibraryVersions {
    public static final LibraryVersions INSTANCE = new LibraryVersions();

    public String versionOf(String componentName) {
        return "UNKNOWN";
    }
}
