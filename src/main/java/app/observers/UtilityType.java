/*
 * Report utilities; tab tags and the service-code choice use POWER or WATER.
 */
package app.observers;

public enum UtilityType {
    POWER, WATER
}
