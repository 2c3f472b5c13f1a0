package formmodel;

import java.util.ArrayList;

import settings.SettingEntry;

/**
 * Display settings of a form field: the entries shown with it, and whether its row carries an
 * indicator.
 */
public final class FieldSettings {
    public boolean indicatorEnabled;
    public ArrayList<SettingEntry> entries = new ArrayList<>();

    public FieldSettings() {
    }
}
