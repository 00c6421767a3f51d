// Stand-in for appcompat's MenuBuilder (renamed): a menu that can be closed and run an item's action.
package menus;

public final class MenuModel {
    public void close(boolean allMenusAreClosing) {
    }

    public boolean performItemAction(MenuEntry item, Object presenter, int flags) {
        if (!item.isEnabled()) {
            return false;
        }
        // An item that opens a submenu keeps this menu open.
        if (!item.hasSubMenu()) {
            close(true);
        }
        return true;
    }
}
