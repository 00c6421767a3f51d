// Stand-in for a renamed volatile holder (library fragment): holds the clipboard image the provider serves.
package common;

public final class ImageClipboardState {
    public volatile Object current;
}
