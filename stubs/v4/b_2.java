// Stand-in for ML Kit's TranslateRemoteModel (renamed): one language's model.
package v4;

public final class b_2 {
    /** The language code. */
    public final String c;

    public b_2(String c) {
        this.c = c;
    }
}
