// Stand-in for androidx.core.app.Person (renamed, fields set directly): hands on to androidx.core.
package t;

import androidx.core.app.Person;
import androidx.core.graphics.drawable.IconCompat;

public final class B_2 {
    public CharSequence a;
    public IconCompat b;
    public String c;
    public String d;
    public boolean e;
    public boolean f;

    public final Person a() {
        return new Person.Builder().setName(a).setIcon(b).setUri(c).setKey(d).setBot(e).setImportant(f).build();
    }
}
