/*
 * Immutable holder of an item id, title and code; itemId and title throw NullPointerException
 * through Kotlin intrinsics when null, while code may be null.
 */
package app.energy.data;

import kotlin.jvm.internal.Intrinsics;

public final class CatalogItem {

    public final String itemId;
    public final String title;
    public final String code;

    public CatalogItem(String itemId, String title, String code) {
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        Intrinsics.checkNotNullParameter(title, "title");
        this.itemId = itemId;
        this.title = title;
        this.code = code;
    }
}
