/*
 * Holds a constant NONE that is always null and one shared, initially empty, mutable list of
 * strings.
 */
package app.query;

import java.util.ArrayList;

public final class SharedStrings
{
    public static final SharedStrings NONE;
    public static final ArrayList<String> NAMES;
    
    static {
        NONE = null;
        NAMES = new ArrayList<String>();
    }
}
