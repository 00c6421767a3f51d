// Stand-in for ML Kit's translate call (renamed): translates the text with the native translator.
package E5;

import com.google.mlkit.nl.translate.internal.TranslateJni;

import java.util.concurrent.Callable;

public final class c_2 implements Callable<String> {
    public final TranslateJni translateJni;
    public final String text;

    public c_2(TranslateJni translateJni, String text) {
        this.translateJni = translateJni;
        this.text = text;
    }

    @Override
    public String call() {
        return this.translateJni.translate(this.text);
    }
}
