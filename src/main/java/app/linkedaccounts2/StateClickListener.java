/*
 * Handles clicks from a MailingAddressFragment according to an action code. Code 0 hides the
 * keyboard and opens a state picker built from the fragment's state options. Any other code
 * reports a SERVICE_ACCOUNTS analytics event.
 */
package app.linkedaccounts2;

import android.view.View;
import android.widget.ScrollView;

import com.pelnelio.nisource.R;

import account.session.StringHelpersKt;

import analytics.AnalyticsTracker;

import androidx.fragment.app.FragmentManager;

import app.address.OptionPicker;
import app.ui.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

public final class StateClickListener implements View.OnClickListener {
    /**
     * 0 selects the state picker and every other value selects the analytics event. It is fixed at
     * construction.
     */
    public final int action;
    public final MailingAddressFragment fragment;

    public StateClickListener(MailingAddressFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                {
                    MailingAddressFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // The cached lookup can return null. The keyboard is then left as it is, but
                    // the picker is still shown.
                    ScrollView scrollView = (ScrollView) fragment._$_findCachedViewById(R.id.container);
                    if (scrollView != null) {
                        view.getContext();
                        StringHelpersKt.hideKeyboard(scrollView);
                    }
                    OptionPicker.Builder builder = new OptionPicker.Builder();
                    builder.setTitle(fragment.getLocalizedString(R.string.ML_SELECT_STATE_CAPS));
                    // The fragment supplies the options, the listener that receives the pick, and
                    // its current selectedState.
                    OptionPicker.Builder.setOptions$default(builder, fragment.stateOptions, fragment.getStateSelectListener(), fragment.selectedState, null, 8, null);
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                    builder.show(childFragmentManager);
                    return;
                }
            default:
                {
                    BaseFragment fragment = this.fragment;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Without a communication listener the click does nothing at all, since this
                    // branch has no other step.
                    AnalyticsTracker tracker = fragment.getFragmentCommListener();
                    if (tracker != null) {
                        tracker.trackEvent("SERVICE_ACCOUNTS", null);
                    }
                    return;
                }
        }
    }
}
