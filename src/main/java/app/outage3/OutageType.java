/*
 * Two kinds of outage: current ones and planned ones.
 */
package app.outage3;

public enum OutageType {
    CURRENT,
    PLANNED;


    private OutageType() {
    }
}
