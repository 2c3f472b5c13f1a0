/*
 * Mutable row state for an expandable list item: a label, a selected flag, and a visible flag that
 * is also exposed as the required flag.
 */
package app.energy.data;

public final class ExpandableItem {

    public boolean visible;
    public String label = "";
    public boolean selected;

    public final boolean getSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    /** Same as setLabel. */
    public final void updateLabel(String label) {
        setLabel(label);
    }

    /** The visible flag, which the form checks as "required". */
    public final boolean isRequired() {
        return visible;
    }

    /**
     * This writes visible, so marking an item required also makes it visible, and isRequired reads
     * the same field.
     */
    public final void setRequired(boolean required) {
        this.visible = required;
    }

}
