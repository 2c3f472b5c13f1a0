/*
 * A titled group of form fields; fields is null until assigned.
 */
package app.account.model;

import java.util.ArrayList;

public final class FormSection {
    public String title = "";
    public ArrayList<FormField> fields;
}
