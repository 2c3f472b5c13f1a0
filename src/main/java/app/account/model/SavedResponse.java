/*
 * One saved entry of a form field: id is the key it is stored under and value is its text.
 * getValue and getText return the same field, and the no-argument constructor starts both as "".
 */
package app.account.model;

public final class SavedResponse {
    public String id;

    public String value;

    public SavedResponse() {
        this("", "");
    }

    public SavedResponse(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public final String getId() {
        return this.id;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * The entered text of the field (its value).
     */
    public final String getText() {
        return this.value;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
