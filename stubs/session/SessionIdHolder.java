// Stand-in for ML Kit logging's legacy model options builder (renamed): holds the content set on it.
package session;

public final class SessionIdHolder {
    public final int kind;
    public final boolean built;
    public Object content;

    public SessionIdHolder(int kind, boolean built) {
        this.kind = kind;
        this.built = built;
    }
}
