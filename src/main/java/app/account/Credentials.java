/*
 * Holds one credential as a single string value that starts empty rather than null.
 */
package app.account;

public final class Credentials {
    public String value = "";

}
