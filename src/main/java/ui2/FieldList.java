/*
 * Holds a mutable list of GarvaVioField entries that starts empty.
 */
package ui2;

import java.util.ArrayList;

public final class FieldList {

    public ArrayList<GarvaVioField> items = new ArrayList<>();
}
