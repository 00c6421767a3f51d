// Stand-in for ML Kit's language identification call (renamed): tells the text's language from its script.
package t4;

import java.lang.Character.UnicodeScript;
import java.util.concurrent.Callable;

/**
 * Guesses the language from letter counts per Unicode script and ignores its other constructor
 * arguments, so it returns only und, en, ru, ja, zh, ko or ar, unlike ML Kit's trained model.
 */
public final class e implements Callable<String> {
    public final String text;

    public e(b_2 identifier, f_2 state, String text, boolean firstRun) {
        this.text = text;
    }

    @Override
    public String call() {
        int latin = 0, cyrillic = 0, han = 0, kana = 0, hangul = 0, arabic = 0, other = 0;
        for (int i = 0; i < this.text.length(); ) {
            int c = this.text.codePointAt(i);
            i += Character.charCount(c);
            if (!Character.isLetter(c)) {
                continue;
            }
            switch (UnicodeScript.of(c)) {
                case LATIN -> latin++;
                case CYRILLIC -> cyrillic++;
                case HAN -> han++;
                case HIRAGANA, KATAKANA -> kana++;
                case HANGUL -> hangul++;
                case ARABIC -> arabic++;
                default -> other++;
            }
        }
        // Kana marks Japanese even when it is written mostly in kanji.
        if (kana > 0) {
            han += kana;
        }
        int most = Math.max(Math.max(Math.max(latin, cyrillic), Math.max(han, hangul)), Math.max(arabic, other));
        if (most == 0 || most == other) {
            return "und";
        }
        if (most == latin) {
            return "en";
        }
        if (most == cyrillic) {
            return "ru";
        }
        if (most == han) {
            return kana > 0 ? "ja" : "zh";
        }
        return most == hangul ? "ko" : "ar";
    }
}
