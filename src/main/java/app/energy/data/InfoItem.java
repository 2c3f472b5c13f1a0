/*
 * Mutable holder of three strings. The no-argument constructor sets each one to empty, and the
 * other constructor takes them in title, detail, subTitle order.
 */
package app.energy.data;

public final class InfoItem {
    public String detail;
    public String subTitle;
    public String title;

    public InfoItem(String title, String detail, String subTitle) {
        this.title = title;
        this.detail = detail;
        this.subTitle = subTitle;
    }

    public InfoItem() {
        this.title = "";
        this.detail = "";
        this.subTitle = "";
    }
}
