/*
 * Tags for the two tabs of WaysToSaveFragment: the annual goal view and the enlisted tips list.
 */
package app.demandresponse;

public enum TabType {
    ANNUAL,
    TIP
}
