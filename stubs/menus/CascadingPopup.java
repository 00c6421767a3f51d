// Stand-in for appcompat's CascadingMenuPopup (renamed): the flag that makes a close skip its animation.
package menus;

public final class CascadingPopup {
    public boolean closeImmediately;
}
