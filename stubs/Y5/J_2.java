// Stand-in for webview_flutter's pigeon call result (Flutter plugin, renamed): a value, or an error when d is set.
package Y5;

public final class J_2 {
    public Object b;
    public Throwable c;
    public boolean d;
}
