/*
 * Base drawer entry that only records which kind of row it is: header, menu, divider or footer.
 */
package drawer;

public class DrawerItem {

    public enum MenuItemType {
        HEADER, MENU, DIVIDER, FOOTER
    }

    private final MenuItemType type;

    public DrawerItem(MenuItemType type) {
        this.type = type;
    }


    public MenuItemType getType() {
        return type;
    }

}
