/*
 * A drawer menu entry, always typed MENU, that holds an optional label id, icon id and text. Its
 * setters return the same object, so they can be chained after construction.
 */
package drawer;

public final class MenuOption extends DrawerItem {

    // properties

    private Integer labelId;
    private Integer iconId;
    private String text;

    public MenuOption() {
        super(MenuItemType.MENU);
    }


    public final Integer getLabelId() {
        return labelId;
    }

    public final String getText() {
        return text;
    }

    public final Integer getIconId() {
        return iconId;
    }


    public final MenuOption setIds(Integer labelId, Integer iconId) {
        this.labelId = labelId;
        this.iconId = iconId;
        return this;
    }

    public final MenuOption setText(String text) {
        this.text = text;
        return this;
    }

}
