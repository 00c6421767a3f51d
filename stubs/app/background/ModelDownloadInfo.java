// Stand-in for ML Kit common's model download details (renamed): the type of the model downloaded.
package app.background;

import modelkit.ModelType;

public final class ModelDownloadInfo {
    public ModelType modelType;
}
