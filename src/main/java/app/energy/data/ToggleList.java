package app.energy.data;

import java.util.ArrayList;

public final class ToggleList {

    /**
     * The list is final: callers can change its contents but cannot replace it.
     */
    public final ArrayList<ExpandableItem> items = new ArrayList<>();


    public final ArrayList<ExpandableItem> getItems() {
        return this.items;
    }
}
