/*
 * Wrapper around a mutable list of TextItem entries that starts empty rather than null.
 */
package app.energy.data;

import java.util.ArrayList;
import java.util.List;

public final class TextItemList {
    public List<TextItem> items = new ArrayList<>();
}
