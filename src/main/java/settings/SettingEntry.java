package settings;

/**
 * One preset entry of a form field's settings: the value it puts in the field and its label.
 */
public final class SettingEntry {
    public String value = "";
    public String label = "";
}
