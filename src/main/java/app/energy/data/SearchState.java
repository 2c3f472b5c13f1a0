package app.energy.data;

import java.util.ArrayList;

/**
 * results and all fifteen states are created per instance, so two SearchState objects never share
 * a list or a state. Callers may read them without null checks on a fresh object.
 */
public final class SearchState {
    public ArrayList<ToggleList> results = new ArrayList<>();
    public ExpandableItem firstState = new ExpandableItem();
    public ExpandableItem secondState = new ExpandableItem();
    public ExpandableItem thirdState = new ExpandableItem();
    public ExpandableItem fourthState = new ExpandableItem();
    public ExpandableItem fifthState = new ExpandableItem();
    public ExpandableItem sixthState = new ExpandableItem();
    public ExpandableItem seventhState = new ExpandableItem();
    public ExpandableItem eighthState = new ExpandableItem();
    public ExpandableItem ninthState = new ExpandableItem();
    public ExpandableItem tenthState = new ExpandableItem();
    public ExpandableItem eleventhState = new ExpandableItem();
    public ExpandableItem twelfthState = new ExpandableItem();
    public ExpandableItem thirteenthState = new ExpandableItem();
    public ExpandableItem fourteenthState = new ExpandableItem();
    public ExpandableItem fifteenthState = new ExpandableItem();
}
