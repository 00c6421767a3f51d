// Stand-in for ML Kit's LanguageIdentifierImpl.Factory (renamed): the shared model, logger and executors of the identifiers.
package t4;

public final class a_2 {
    public final Y2.b4_2 a = new Y2.b4_2("language-id");
    public final f_2 b = new f_2();
    public final q4.d_2 c;

    public a_2(q4.d_2 c) {
        this.c = c;
    }
}
