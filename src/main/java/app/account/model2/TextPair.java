/*
 * Holds two strings, both starting as empty text instead of null.
 */
package app.account.model2;

public final class TextPair {

    public String first = "";

    public String second = "";
}
