// Stand-in for kotlin.text.Charsets (Kotlin stdlib, renamed): hands on to kotlin-stdlib.
package v6;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class a_2 {
    public static final Charset a = Charsets.UTF_8;
}
