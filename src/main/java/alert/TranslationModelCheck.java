/*
 * Receives the set of downloaded language models, adds English, and translates only when both the
 * source and target codes are in that set. Otherwise it answers translation_download_required,
 * with the source code as the error details.
 */
package alert;

import com.obrilin.app.MainActivity;

import io.flutter.plugin.common.MethodChannel;
import core.UnitValue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

public final class TranslationModelCheck implements Function1 {
    public final MainActivity activity;
    public final String sourceLanguage;
    public final MethodChannel.Result result;
    public final String targetLanguage;
    public final String text;

    public TranslationModelCheck(String str, String str2, MainActivity mainActivity, String str3, MethodChannel.Result methodResultCallback) {
        this.sourceLanguage = str;
        this.targetLanguage = str2;
        this.activity = mainActivity;
        this.text = str3;
        this.result = methodResultCallback;
    }

    @Override
    public final Object invoke(final Object obj) {
        Iterable models = (Set) obj;
        WeakReference reference = MainActivity.activeInstance;
        // Collects each model's c code. The initial capacity falls back to 10 when models is not a
        // Collection.
        ArrayList downloadedCodes = new ArrayList(CollectionsKt.collectionSizeOrDefault(models, 10));
        Iterator<v4.b_2> iterator = ((Iterable<v4.b_2>) models).iterator();
        while (true) {
            if (!iterator.hasNext()) break;
            v4.b_2 model = iterator.next();
            downloadedCodes.add(model.c);
        }

        // Drops duplicate codes before the available set is built.
        Set set = CollectionsKt.toSet(downloadedCodes);
        // English is always available on device
        LinkedHashSet availableCodes = new LinkedHashSet(MapsKt.mapCapacity(set.size() + 1));
        availableCodes.addAll(set);
        availableCodes.add("en");
        String sourceCode = this.sourceLanguage;
        // For example, models {de} with source fr and target en fail on the source. Source de with
        // target en translates.
        if (availableCodes.contains(sourceCode)) {
            String targetCode = this.targetLanguage;
            if (availableCodes.contains(targetCode)) {
                this.activity.getClass();
                // Passes false here, unlike the true passed on TranslateLanguageCallback's direct
                // path.
                MainActivity.createTranslator(this.text, sourceCode, targetCode, false, this.result);
                return UnitValue.INSTANCE;
            }
        }
        // The details value is the source code, even when the target is the language that is
        // missing.
        this.result.error("translation_download_required", "A language download is required.", sourceCode);
        return UnitValue.INSTANCE;
    }
}
