/*
 * Holds a list of ToggleList rows, four independent ExpandableItem states, and two flags (hasMore
 * and isLoaded) that both start true. The getters return the stored objects themselves, so a
 * change made through a getter shows in the field.
 */
package app.energy.data;

import java.util.ArrayList;

public final class ListState {
    public ArrayList<ToggleList> items = new ArrayList<>();
    public ExpandableItem firstState = new ExpandableItem();
    public ExpandableItem secondState = new ExpandableItem();
    public ExpandableItem thirdState = new ExpandableItem();
    public ExpandableItem fourthState = new ExpandableItem();
    public boolean hasMore = true;
    public boolean isLoaded = true;

    // The income form reads the four states under these names.
    public ExpandableItem getFrequency() {
        return firstState;
    }

    public ExpandableItem getIncomeType() {
        return secondState;
    }

    public ExpandableItem getPersonReceiving() {
        return thirdState;
    }

    public ExpandableItem getGrossAmount() {
        return fourthState;
    }
}
