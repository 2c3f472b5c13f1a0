package app.energy.data;

import java.util.ArrayList;

public final class ToggleList {

    /**
     * The list is final: callers can change its contents but cannot replace it.
     */
    public final ArrayList<ExpandableItem> items = new ArrayList<>();

    /** The same list as items, under the names the row watchers use. */
    public final ArrayList<ExpandableItem> fields = items;
    public final ArrayList<ExpandableItem> rowItems = items;


    public final ArrayList<ExpandableItem> getItems() {
        return this.items;
    }
}
