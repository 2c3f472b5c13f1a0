/*
 * Handles the keyboard's search or done action in the footprint search field. Empty text shows an
 * alert with the ML_ENTER_VALID_CITY_ZIP_CODE message and hides the keyboard. Any other text
 * dismisses the keyboard and goes to the fragment view model's searchFootprint. Other actions
 * return false, so they are left to the default handling.
 */
package app.footprint;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import account.session.ScmAlertDialog;
import account.session.StringHelpersKt;
import app.ui.BaseFragment;
import footprint.FootprintViewModel;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMEditText;
import kotlin.jvm.internal.Intrinsics;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    /**
     * Held as Object and cast to FootPrintFragment on each action, so a BaseFragment of any other
     * type throws ClassCastException on the first action.
     */
    public final Object fragment;

    @Override 
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        FootPrintFragment fragment = (FootPrintFragment) this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        boolean handled = false;
        // 3 and 6 are EditorInfo.IME_ACTION_SEARCH and IME_ACTION_DONE; both are reported as
        // handled, even when the alert is shown.
        if (i == 3 || i == 6) {
            handled = true;
            SCMEditText searchEditText = (SCMEditText) fragment.findCachedViewById(
                    R.id.edtSearch
            );
            // If the field is not found, String.valueOf yields the text "null", which is non-empty
            // and is therefore searched.
            String searchText = String.valueOf(searchEditText != null ? searchEditText.getText() : null);
            // Only zero-length text counts as empty here, so whitespace-only text goes to the
            // search.
            if (searchText.length() == 0) {
                ScmAlertDialog.DialogFactory factory = ScmAlertDialog.factory;
                String message = fragment.getLocalizedString(R.string.ML_ENTER_VALID_CITY_ZIP_CODE);
                FragmentActivity dialogActivity = fragment.getActivity();
                Intrinsics.checkNotNull(dialogActivity);
                ScmAlertDialog.DialogFactory.show2(
                        factory,
                        message, dialogActivity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);

                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    StringHelpersKt.hideKeyboardFromActivity(
                            activity,
                            null,
                            1
                    );
                }
            } else {
                // The keyboard is dismissed before the search starts, and an unassigned view model
                // throws instead of searching.
                fragment.dismissKeyboard();
                FootprintViewModel footprintViewModel = fragment.footPrintViewModel;
                if (footprintViewModel != null) {
                    footprintViewModel.searchFootprint(searchText);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("footPrintViewModel");
                    throw null;
                }
            }
        }
        return handled;
    }

    public SearchEditorActionListener(BaseFragment baseFragment, 
            int i) {
        this.fragment = baseFragment;
    }
}
