package menu;

/**
 * An entry given to PopupMenu.showMenuItems: id, label and an optional icon text.
 */
public final class PopupMenuItem {
    public final String id;
    public final String label;
    public final String iconText;

    public PopupMenuItem(String id, String label, String iconText) {
        this.id = id;
        this.label = label;
        this.iconText = iconText;
    }

    public final MenuItem toMenuItem() {
        return new MenuItem(this.id, this.label, this.iconText, false);
    }
}
