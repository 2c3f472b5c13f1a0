/*
 * Two public mutable strings, both starting empty, with no other behavior.
 */
package app.account2;

public final class TextPair {
    public String first = "";
    public String second = "";
}
