// Stand-in for ML Kit translate's TranslateRemoteModel (renamed): the downloadable model of one language.
package translation;

import models.DownloadableModel;

public final class LanguageModel extends DownloadableModel {
    public String languageCode;
}
