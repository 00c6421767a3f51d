// Stand-in for ML Kit logging's legacy model options builder (renamed): holds the content set on it.
package session;

public final class SessionIdHolder {
    public Object content;

    public SessionIdHolder(int kind, boolean built) {
    }
}
