package dialogs;

/**
 * The screen behind a two-button alert dialog: onClose for the dismissing button, onContinue for
 * the confirming one.
 */
public interface DialogHost {
    void onClose();

    void onContinue();
}
