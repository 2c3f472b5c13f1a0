/*
 * Menu entry that holds an id, a title, a subtitle and a position. Construction rejects a null
 * value for any of the three strings, and only the subtitle can change afterwards.
 */
package menuitem;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItem {
    public final String itemId;
    public final int position;
    public String subTitle;
    public final String title;

    public MenuItem(String itemId, String title, String subTitle, int position) {
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subTitle, "subTitle");
        this.itemId = itemId;
        this.title = title;
        this.subTitle = subTitle;
        this.position = position;
    }
}
