/*
 * Handles the tap that closes the toolbar search. It clears focus from the search field, hides the
 * keyboard and swaps the search bar back out for the normal toolbar. It holds the same four views
 * as SearchOpenListener, captured at construction, and undoes that listener's swap.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;

import account.session.StringHelpersKt;
import kotlin.jvm.internal.Intrinsics;

public final class SearchCloseListener implements View.OnClickListener {
    public final AutoCompleteTextView $txtAutoComplete;
    public final Activity $activity;
    public final View $rlToolbarComponent;
    public final View $rlToolbarSearchComponent;

    public SearchCloseListener(AutoCompleteTextView autoCompleteTextView, Activity activity,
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
        // These checks run on every click and throw before any view changes if a captured
        // reference is null. The activity is checked here but not otherwise used.
        Intrinsics.checkNotNullParameter(autoCompleteTextView, "$txtAutoComplete");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(toolbarComponent, "$rlToolbarComponent");
        Intrinsics.checkNotNullParameter(searchComponent, "$rlToolbarSearchComponent");
        autoCompleteTextView.clearFocus();
        StringHelpersKt.hideKeyboard(autoCompleteTextView);
        // Exactly one of the two toolbar components is left visible, the opposite of what
        // SearchOpenListener leaves.
        toolbarComponent.setVisibility(View.VISIBLE);
        searchComponent.setVisibility(View.GONE);
    }
}
