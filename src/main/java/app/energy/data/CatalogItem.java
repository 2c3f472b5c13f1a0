package app.energy.data;

public final class CatalogItem {

    public final String itemId;
    public final String title;
    public final String code;

    /**
     * code is stored without the check applied to itemId and title.
     */
    public CatalogItem(String itemId, String title, String code) {
        m7.e_2.o(itemId, "itemId");
        m7.e_2.o(title, "title");
        this.itemId = itemId;
        this.title = title;
        this.code = code;
    }
}
