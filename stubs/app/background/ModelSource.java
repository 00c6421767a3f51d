// Stand-in for ML Kit logging's model source enum (renamed).
package app.background;

public enum ModelSource {
    CLOUD
}
