// Stand-in for ML Kit's TranslatorOptions (renamed): the language pair.
package v4;

public final class d_2 {
    public final String source;
    public final String target;

    public d_2(String source, String target) {
        this.source = source;
        this.target = target;
    }
}
