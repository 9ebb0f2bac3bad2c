package drawer;

/**
 * Base drawer entry whose type is fixed at construction.
 */
public class MenuItem2 {

    public enum MenuItemType {
        HEADER, MENU, DIVIDER, FOOTER
    }

    private final MenuItemType type;

    public MenuItem2(MenuItemType type) {
        this.type = type;
    }


    public MenuItemType getType() {
        return type;
    }

}
