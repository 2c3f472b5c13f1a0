/*
 * Holds one display unit setting, which starts at 2.
 */
package app.usage;

public final class DisplaySettings {

    public int displayUnit = 2;
}
