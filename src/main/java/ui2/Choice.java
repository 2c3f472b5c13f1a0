/*
 * Holds an option's index and its display label, which starts empty.
 */
package ui2;

public final class Choice {
    public int index;
    public String label="";

    public Choice() {
    }


}
