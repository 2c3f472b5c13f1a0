/*
 * Holds a single string value that starts out empty.
 */
package app.payment2;

public final class TimedValue {

    public String value;

    public TimedValue() {
        this.value = "";
        System.currentTimeMillis();
    }
}
