/*
 * Receives the language detected for a text and decides how to translate it. The translator handle
 * is closed first. A missing, blank or unmapped detection, or one equal to the target, ends with
 * translation_unavailable. When translateDirectly is set, translation starts at once. Otherwise
 * the downloaded-model set is requested and passed to TranslationModelCheck, which checks both
 * languages before translating.
 */
package alert;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.obrilin.app.MainActivity;

import io.flutter.plugin.common.MethodChannel;
import core.UnitValue;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class TranslateLanguageCallback implements Function1 {
    public final MainActivity activity;
    public final String targetLanguage;
    public final MethodChannel.Result result;
    public final boolean translateDirectly;
    public final String text;
    public final t4.b_2 translator;

    public TranslateLanguageCallback(t4.b_2 translatorHandle, MainActivity mainActivity, String str, MethodChannel.Result methodResultCallback, boolean z, String str2) {
        this.translator = translatorHandle;
        this.activity = mainActivity;
        this.targetLanguage = str;
        this.result = methodResultCallback;
        this.translateDirectly = z;
        this.text = str2;
    }

    @Override
    public final Object invoke(final Object obj) {
        final String detected = ((String)obj);
        WeakReference reference = MainActivity.activeInstance;
        this.translator.close();
        this.activity.getClass();
        String trim;
        if (detected == null) {
            trim = null;
        } else {
            // An all-whitespace detection trims to empty and is then treated as no detection.
            trim = StringsKt.trim(detected).toString();
        }
        String languageCode = null;
        if (trim != null) {
            if (trim.length() <= 0) {
                trim = null;
            }
            if (trim != null) {
                // A null return from this lookup ends the call below, just as a missing detection
                // does.
                languageCode = v4.a_2.a(trim);
            }
        }
        // A detection equal to the target is also refused. For example, detected de with target de
        // gives translation_unavailable rather than translating a language to itself.
        if ((languageCode == null) || languageCode.equals(this.targetLanguage)) {
            this.result.error("translation_unavailable", "Device translation is unavailable.", null);
            return UnitValue.INSTANCE;
        }
        if (this.translateDirectly) {
            // This path skips the downloaded-model check and passes true to createTranslator.
            MainActivity.createTranslator(this.text, languageCode, this.targetLanguage, true, this.result);
            return UnitValue.INSTANCE;
        }
        // Check which language models are already on the device
        final Class<p4.e> contextClass = p4.e.class;
        p4.e componentContext;
        synchronized (contextClass) {
            // Fetched while holding the p4.e class monitor.
            componentContext = (p4.e) q4.f_2.c().a(contextClass);
        }
        T3.a_2 provider = (T3.a_2) componentContext.a.get(v4.b_2.class);
        // Throws NullPointerException when no provider is registered for v4.b_2.
        Preconditions.checkNotNull(provider);
        Task task = ((r4.d_2) provider.get()).a();
        TranslationModelCheck modelCheck = new TranslationModelCheck(languageCode, this.targetLanguage, this.activity, this.text, this.result);
        J0.a_2 listener = new J0.a_2(3, modelCheck);
        // Success goes to TranslationModelCheck with the detected code. Failure goes to
        // TranslationUnavailableListener with the same result.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
        task.addOnFailureListener(new J5.TranslationUnavailableListener(this.result, 1));
        return UnitValue.INSTANCE;
    }
}
