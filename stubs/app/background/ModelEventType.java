// Stand-in for ML Kit logging's event type enum (renamed).
package app.background;

public enum ModelEventType {
    MODEL_DOWNLOAD
}
