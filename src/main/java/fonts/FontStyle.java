package fonts;

/**
 * Typeface of a text shown in a form field: the regular text font, or the icon font whose glyphs
 * are the app's icons.
 */
public enum FontStyle {
    REGULAR,
    ICON_FONT
}
