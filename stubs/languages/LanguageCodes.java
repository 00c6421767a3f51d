// Stand-in for ML Kit translate's language code helper (renamed): lower-case BCP 47 code.
package languages;

import java.util.Locale;

public final class LanguageCodes {
    public static String normalize(String languageCode) {
        return languageCode == null ? "" : languageCode.toLowerCase(Locale.ROOT);
    }
}
