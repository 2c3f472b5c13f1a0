package app.account.model;

import com.pelnelio.scm.module.smart_form.model.OptionItem;

import java.util.ArrayList;

/**
 * Options of a form field: whether its input is disabled, and the values it offers (the first is
 * the preset value).
 */
public final class FieldOptions {
    public boolean disabled;
    public ArrayList<OptionItem> options = new ArrayList<>();
}
