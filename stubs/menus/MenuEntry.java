// Stand-in for appcompat's MenuItemImpl (renamed): an item that may be enabled and may have a submenu.
package menus;

public final class MenuEntry {
    public boolean enabled;
    public MenuModel subMenu;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasSubMenu() {
        return subMenu != null;
    }
}
