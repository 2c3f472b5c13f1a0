/*
 * Immutable menu entry holding an id, a label, an optional icon text and a flag for recoloring the
 * icon, with value equality over all four fields. The mask constructor mirrors Kotlin default
 * arguments: bit 4 replaces iconText with null and bit 8 replaces changeIconColor with false.
 */
package menu;

import app.success.ResourceUtils;
import common.Strings;

public final class MenuItem {
    public final String id;
    public final String label;
    public final String iconText;
    public final boolean changeIconColor;

    public MenuItem(String id, String label, String iconText, boolean changeIconColor) {
        this.id = id;
        this.label = label;
        this.iconText = iconText;
        this.changeIconColor = changeIconColor;
    }

    /**
     * The Kotlin default arguments: no icon text, and the icon keeps its own color.
     */
    public MenuItem(String id, String label) {
        // 12 is 4 + 8, so both bits are set and both optional fields take their defaults, whatever
        // values are passed.
        this(id, label, null, false, 12);
    }

    public MenuItem(String id, String label, String iconText) {
        // Mask 8 defaults only changeIconColor to false; the given iconText is kept because bit 4
        // is clear.
        this(id, label, iconText, false, 8);
    }

    public MenuItem(String id, String label, String iconText, boolean changeIconColor, int i) {
        this(id, label, (i & 4) != 0 ? null : iconText, (i & 8) != 0 ? false : changeIconColor);
    }

    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof MenuItem)) return false;
        MenuItem menuItem = (MenuItem) object;
        if (!java.util.Objects.equals(this.id, menuItem.id)) return false;
        if (!java.util.Objects.equals(this.label, menuItem.label)) return false;
        if (!java.util.Objects.equals(this.iconText, menuItem.iconText)) return false;
        return this.changeIconColor == menuItem.changeIconColor;
    }

    public int hashCode() {
        // The id hash times 31 and the label go through ResourceUtils.combineHash. A null iconText
        // then adds 0, and after the final multiplication by 31 the flag adds 1 or 0.
        int n = ResourceUtils.combineHash(this.label, this.id.hashCode() * 31, 31);
        String string = this.iconText;
        int result = (n + (string == null ? 0 : string.hashCode())) * 31;
        boolean flag = this.changeIconColor;
        int i = flag ? 1 : 0;
        if (flag) {
            i = 1;
        }
        return result + i;
    }

    public String toString() {
        String string = this.id;
        String label = this.label;
        String iconText = this.iconText;
        boolean changeIconColor = this.changeIconColor;
        // The printed prefix is "SCMMenuItem", not the class name.
        StringBuilder b = Strings.builderOf("SCMMenuItem(id=", string, ", label=", label, ", iconText=");
        b.append(iconText);
        b.append(", changeIconColor=");
        b.append(changeIconColor);
        b.append(')');
        return b.toString();
    }
}
