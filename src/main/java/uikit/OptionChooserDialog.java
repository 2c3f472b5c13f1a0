package uikit;

import app.address.OptionPicker;

/**
 * The single-choice option chooser; it is shown by app.address.OptionPicker, built through
 * {@link Builder} (title, options, selected option, {@link OnOptionChosenListener}).
 */
public final class OptionChooserDialog {
    private OptionChooserDialog() {
    }

    public static class Builder extends OptionPicker.OptionPickerBuilder {
    }
}
