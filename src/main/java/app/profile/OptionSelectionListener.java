/*
 * Stores the option picked in the picker as the SecurityQuestionDialog's selectedOption, which
 * DialogClickListener later reads for the question id and title.
 */
package app.profile;

import com.pelnelio.scm.application.chooser.OptionItem;

import kotlin.jvm.internal.Intrinsics;

public final class OptionSelectionListener implements app.address.OptionSelectionListener {
    public final SecurityQuestionDialog owner;

    public OptionSelectionListener(SecurityQuestionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onOptionSelected(OptionItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        owner.selectedOption = item;
    }
}
