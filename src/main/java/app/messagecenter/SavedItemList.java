/*
 * Wraps a public, mutable list of SavedItem that starts empty.
 */
package app.messagecenter;

import java.util.ArrayList;
import java.util.List;

public final class SavedItemList {
    public List<SavedItem> items = new ArrayList();
}
