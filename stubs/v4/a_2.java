// Stand-in for ML Kit's TranslateLanguage (renamed): the language codes the translator supports.
package v4;

import java.util.Set;

public final class a_2 {
    private static final Set<String> LANGUAGES = Set.of("af", "ar", "be", "bg", "bn", "ca", "cs", "cy", "da", "de",
            "el", "en", "eo", "es", "et", "fa", "fi", "fr", "ga", "gl", "gu", "he", "hi", "hr", "ht", "hu", "id", "is",
            "it", "ja", "ka", "kn", "ko", "lt", "lv", "mk", "mr", "ms", "mt", "nl", "no", "pl", "pt", "ro", "ru", "sk",
            "sl", "sq", "sv", "sw", "ta", "te", "th", "tl", "tr", "uk", "ur", "vi", "zh");

    /** fromLanguageTag: the code, or null when it is not supported */
    public static String a(String languageTag) {
        return LANGUAGES.contains(languageTag) ? languageTag : null;
    }
}
