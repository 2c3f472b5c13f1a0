/*
 * Four energy content categories, each with a fixed integer code from 1 to 4.
 */
package app.demandresponse;

public enum EnergyCategory {
    REBATES(1),
    PROGRAMS(2),
    TIPS(3),
    EDUCATION(4);

    public final int code;

    EnergyCategory(int code) {
        this.code = code;
    }
}
