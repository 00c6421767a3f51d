// Stand-in for androidx.datastore.preferences.core.Preferences.Key (renamed): a named key.
package P;

public final class f_2 {
    public final String a;

    public f_2(String name) {
        this.a = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof f_2 && this.a.equals(((f_2) other).a);
    }

    @Override
    public int hashCode() {
        return this.a.hashCode();
    }

    @Override
    public String toString() {
        return this.a;
    }
}
