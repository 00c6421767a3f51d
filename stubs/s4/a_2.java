// Stand-in for ML Kit's LanguageIdentificationOptions (renamed): the default options.
package s4;

public final class a_2 {
    public static final a_2 a = new a_2();
}
