package app.demandresponse;

/**
 * The tabs of the Ways to Save screen, in the order they are shown (arguments "Tab" 1 to 4).
 */
public enum WaysToSaveTab {
    REBATES,
    PROGRAMS,
    TIPS,
    EDUCATION
}
