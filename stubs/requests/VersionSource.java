// Stand-in for ML Kit logging's library version lookup (renamed): gives the current library version.
package requests;

public interface VersionSource {
    String currentVersion();
}
