/*
 * Handles the tap on a search-mode toolbar icon. It empties the search field, focuses it, shows
 * the keyboard for it in the given activity and swaps the normal toolbar for the search bar.
 * ToolbarBinder attaches it to search-mode icons, and SearchCloseListener reverses the swap.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;

import account.session.StringHelpersKt;
import kotlin.jvm.internal.Intrinsics;

public final class SearchOpenListener implements View.OnClickListener {
    public final AutoCompleteTextView $txtAutoComplete;
    public final Activity $activity;
    public final View $rlToolbarComponent;
    public final View $rlToolbarSearchComponent;

    public SearchOpenListener(AutoCompleteTextView autoCompleteTextView, Activity activity,
                                              View rlToolbarComponent, View rlToolbarSearchComponent) {
        this.$txtAutoComplete = autoCompleteTextView;
        this.$activity = activity;
        this.$rlToolbarComponent = rlToolbarComponent;
        this.$rlToolbarSearchComponent = rlToolbarSearchComponent;
    }

    @Override
    public final void onClick(View view) {
        AutoCompleteTextView autoCompleteTextView = this.$txtAutoComplete;
        Activity activity = this.$activity;
        View toolbarComponent = this.$rlToolbarComponent;
        View searchComponent = this.$rlToolbarSearchComponent;
        // These checks run on every click and throw before the field or the toolbars change if a
        // captured reference is null.
        Intrinsics.checkNotNullParameter(autoCompleteTextView, "$txtAutoComplete");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(toolbarComponent, "$rlToolbarComponent");
        Intrinsics.checkNotNullParameter(searchComponent, "$rlToolbarSearchComponent");
        // Passing false to setText clears the field without starting the AutoCompleteTextView
        // filter, so no suggestions are computed for the empty text.
        autoCompleteTextView.setText("", false);
        // The field takes focus first, and then the keyboard is shown for it.
        autoCompleteTextView.requestFocus();
        StringHelpersKt.showKeyboard(autoCompleteTextView, activity);
        // The normal toolbar is hidden and the search bar shown, leaving exactly one of the two
        // visible.
        toolbarComponent.setVisibility(View.GONE);
        searchComponent.setVisibility(View.VISIBLE);
    }
}
