/*
 * Pairs a label with an int state; isOn is true only when state is 1.
 */
package app.payment2;

public final class ToggleState {

    public String label;
    public int state;

    public ToggleState() {
        this.label = "";
    }

    public final boolean isOn() {
        return this.state == 1;
    }
}
