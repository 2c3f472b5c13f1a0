/*
 * Holds a results list of ToggleList rows and fifteen independent ExpandableItem states, each
 * created per instance. The getters return the stored objects themselves, so a change made through
 * a getter shows in the matching field.
 */
package app.energy.data;

import java.util.ArrayList;

public final class SearchState {
    /**
     * Starts empty, and nothing in this class fills it.
     */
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

    // The form reads the states as stateB ... stateP, in order.
    public ExpandableItem getStateB() {
        // The letters start at B, so each getter's letter is one place after its state's position:
        // B is the first state and P the fifteenth.
        return firstState;
    }

    public ExpandableItem getStateC() {
        return secondState;
    }

    public ExpandableItem getStateD() {
        return thirdState;
    }

    public ExpandableItem getStateE() {
        return fourthState;
    }

    public ExpandableItem getStateF() {
        return fifthState;
    }

    public ExpandableItem getStateG() {
        return sixthState;
    }

    public ExpandableItem getStateH() {
        return seventhState;
    }

    public ExpandableItem getStateI() {
        return eighthState;
    }

    public ExpandableItem getStateJ() {
        return ninthState;
    }

    /**
     * K is the eleventh letter but returns the tenth state, because of that one-letter offset.
     */
    public ExpandableItem getStateK() {
        return tenthState;
    }

    public ExpandableItem getStateL() {
        return eleventhState;
    }

    public ExpandableItem getStateM() {
        return twelfthState;
    }

    public ExpandableItem getStateN() {
        return thirteenthState;
    }

    public ExpandableItem getStateO() {
        return fourteenthState;
    }

    /**
     * The last getter. Adding a state means extending both the fields and the letters after P.
     */
    public ExpandableItem getStateP() {
        return fifteenthState;
    }
}
