// Stand-in for appcompat's CascadingMenuPopup.CascadingMenuInfo (renamed): the menu a popup shows.
package menus;

public final class PopupMenuInfo {
    public MenuModel menu;
}
