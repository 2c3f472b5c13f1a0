/*
 * Carries one device name; the field has no default and so starts null.
 */
package app.account;

public final class DeviceName {
    public String name;
}
