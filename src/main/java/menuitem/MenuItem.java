package menuitem;

import kotlin.jvm.internal.Intrinsics;

/**
 * Menu entry; subTitle is the only field that can change after construction.
 */
public final class MenuItem {
    public final String itemId;
    public final int position;
    public String subTitle;
    public final String title;

    /**
     * itemId, title and subTitle are checked on entry; position is stored as given.
     */
    public MenuItem(String str, String str2, String str3, int i) {
        Intrinsics.checkNotNullParameter(str, "itemId");
        Intrinsics.checkNotNullParameter(str2, "title");
        Intrinsics.checkNotNullParameter(str3, "subTitle");
        this.itemId = str;
        this.title = str2;
        this.subTitle = str3;
        this.position = i;
    }
}
