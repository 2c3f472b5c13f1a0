/*
 * Receives the OptionItem behind a clicked option row.
 */
package app.address;

import com.pelnelio.scm.application.chooser.OptionItem;

public interface OptionSelectionListener {
    void onOptionSelected(OptionItem optionItem);
}
