/*
 * A chart bar that reports a float value and is ordered against other bars.
 */
package app.data2;

public interface ScmBar extends Comparable<ScmBar> {
    float getValue();
}
