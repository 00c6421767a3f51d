/*
 * Robolectric tests of the local translation method channel on MainActivity: each request sends
 * target_language and text, then checks the reply kind, error code and details. Bad tags or text
 * are refused. The reply is unavailable when no source language is found or the source equals the
 * target. A missing model asks for a download, with the source code as the details.
 */
package alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obrilin.app.MainActivity;

import io.flutter.plugin.common.ResultRecorder;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalTranslationTest {
    // The stand-in's downloaded models are shared by all tests: ru, de and zh are never downloaded here,
    // ko only by translatesAfterDownload and ar by failedDownloadIsUnavailable (which fails).

    private MainActivity a;

    @Before
    public void start() {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Sends the call and idles the main looper every 5 ms until a reply arrives or 20 s pass; a
     * reply kind that is still null then fails the assertions.
     */
    private ResultRecorder send(String method, Object target, Object text) throws InterruptedException {
        Map<String, Object> args = new HashMap<>();
        args.put("target_language", target);
        args.put("text", text);
        ResultRecorder reply = a.messenger.send("com.obrilin.app/local_translation", method, args);
        for (long end = System.currentTimeMillis() + 20_000; reply.kind == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return reply;
    }

    private static void assertError(String code, Object details, ResultRecorder reply) {
        assertEquals("error", reply.kind);
        assertEquals(code, reply.errorCode);
        assertEquals(details, reply.value);
    }

    @Test
    public void badRequestsAreRefused() throws Exception {
        String invalid = "translation_invalid_request";
        // Each of these tags, and a null one, is refused before any language work.
        for (String tag : new String[]{"en_US", "english", "zh-Hant", "zh-TW", "tlh", null}) {
            assertError(invalid, null, send("translate", tag, "hello"));
        }
        assertError(invalid, null, send("translate", "en", "   "));
        // 2001 characters is over the limit, for download as well as translate.
        assertError(invalid, null, send("download", "en", "a".repeat(2001)));
        // Text that is not a string is refused too.
        assertError(invalid, null, send("translate", "en", 42));
        // 2000 characters pass the check and reach identification (English into English).
        assertError("translation_unavailable", null, send("translate", "en", "a".repeat(2000)));
        // zh-Hans-HK and es-419 are accepted tags: the request goes on to the model check.
        assertError("translation_download_required", "en", send("translate", "zh-Hans-HK", "hello"));
        assertError("translation_download_required", "en", send("translate", "es-419", "hello"));
        // An unsupported method name gets notImplemented rather than an error.
        assertEquals("notImplemented", send("identify", "en", "hello").kind);
    }

    @Test
    public void noLanguageOrSameLanguageIsUnavailable() throws Exception {
        // Digits and punctuation identify no language, which is reported the same way as a source
        // equal to the target.
        assertError("translation_unavailable", null, send("translate", "de", "12345 !!"));
        assertError("translation_unavailable", null, send("translate", "en", "Good morning"));
    }

    @Test
    public void missingModelAsksForDownloadWithSourceCode() throws Exception {
        // The source model is missing: the details carry the identified source code, ru.
        assertError("translation_download_required", "ru", send("translate", "en", "Привет, мир"));
        // Only the target is missing: the details still carry the source.
        assertError("translation_download_required", "en", send("translate", "de", "Good morning"));
    }

    @Test
    public void translatesAfterDownload() throws Exception {
        assertError("translation_download_required", "ko", send("translate", "en", "안녕하세요"));
        ResultRecorder download = send("download", "en", "안녕하세요");
        assertEquals("success", download.kind);
        assertNull(download.value);
        // The regional tag en-GB is accepted, and with the ko model now present the text is
        // translated.
        ResultRecorder translated = send("translate", "en-GB", "안녕하세요");
        assertEquals("success", translated.kind);
        assertEquals("[ko->en] 안녕하세요", translated.value);
    }

    @Test
    public void failedDownloadIsUnavailable() throws Exception {
        // The flag is reset in finally so later tests never start with it set, even if the
        // assertion fails.
        r4.d_2.offline = true;
        try {
            assertError("translation_unavailable", null, send("download", "en", "مرحبا بالعالم"));
        } finally {
            r4.d_2.offline = false;
        }
    }
}
