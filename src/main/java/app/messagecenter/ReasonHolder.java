/*
 * Holds two public lists, both empty at creation: string names and ReasonItem entries.
 */
package app.messagecenter;

import java.util.ArrayList;

public final class ReasonHolder {
    public final ArrayList<String> names = new ArrayList();
    public final ArrayList<ReasonItem> reasons = new ArrayList<>();
}
