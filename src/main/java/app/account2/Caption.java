/*
 * Holds a display title and description, both empty strings initially.
 */
package app.account2;

public final class Caption {
    public String title = "";
    public String description = "";

    public final void setTitle(String v){
        title = v;
    }
}
