/*
 * Mutable key and value string pair, both starting as empty strings.
 */
package app.energy.data;

public final class KeyValue {

    public String key = "";
    public String value = "";
}
