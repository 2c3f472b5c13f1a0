/*
 * Groups one selected OptionItem with seven independent ExpandableItem states. Each state is
 * created fresh per instance, and selectedOption stays null until a caller assigns it.
 */
package app.energy.data;

import com.pelnelio.scm.application.chooser.OptionItem;

public final class FilterState {
    public OptionItem selectedOption;
    public ExpandableItem primaryState = new ExpandableItem();
    public ExpandableItem secondaryState = new ExpandableItem();
    public ExpandableItem tertiaryState = new ExpandableItem();
    public ExpandableItem quaternaryState = new ExpandableItem();
    public ExpandableItem quinaryState = new ExpandableItem();
    public ExpandableItem senaryState = new ExpandableItem();
    public ExpandableItem septenaryState = new ExpandableItem();
}
