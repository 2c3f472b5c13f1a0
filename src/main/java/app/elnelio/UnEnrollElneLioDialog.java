/*
 * Shows a confirmation dialog for leaving a budget plan. onCreateDialog builds a titleless dialog
 * with a custom background that touches outside do not close. onCreateView inflates the content,
 * and onViewCreated fills the body and title icon and wires the close, confirm and cancel buttons
 * to dispatcher listeners. Views are looked up through an id-keyed cache that is cleared when the
 * view is destroyed.
 */
package app.elnelio;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import actions.ScreenActions;
import app.clicks.ClickHandler;
import androidx.core.content.ContextCompat;
import app.mediapicker.ClickDispatcher;
import resource.ResourceHelper;
import account.session.AppHelpers;
import app.handlers.ViewClickHandler;

public final class UnEnrollElneLioDialog extends DialogFragment {
    public static final int DEFAULT_POSITION = 0;
    public ScreenActions dialogListener;

    public UnEnrollElneLioDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        FragmentActivity hostActivity = getActivity();
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so this placeholder content sizes to fit.
        RelativeLayout relativeLayout = new RelativeLayout(hostActivity);
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));

        FragmentActivity dialogActivity = this.getActivity();
        // Throws NullPointerException when the fragment is not attached, so the dialog can only be
        // built while an activity is present.
        Objects.requireNonNull(dialogActivity);
        Dialog dialog = new Dialog(dialogActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(relativeLayout);

        Window window = dialog.getWindow();
        Objects.requireNonNull(window);

        FragmentActivity activity = this.getActivity();
        Objects.requireNonNull(activity);
        window.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.paperless_alert_dialog));

        Window window1 = dialog.getWindow();
        Objects.requireNonNull(window1);

        window1.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only outside touches are blocked by this; the back key is not covered by this call.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_un_enroll_budget_plan_dialog, container, false);
    }

    /**
     * Maps a view id to its found view; it is cleared in onDestroyView so a recreated view never
     * reuses stale references.
     */
    public Map<Integer, View> viewCache;

    {
        viewCache = new LinkedHashMap<Integer, View>();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The HTML body string is converted to styled text before it is set.
        TextView view2 = (SCMTextView) findViewCached(R.id.tvBody);
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        view2.setText(helper.fromHtml(helper.getLocalizedResourceString(R.string.ml_budget_plan_dialog_body)));

        FragmentActivity activity = getActivity();

        Objects.requireNonNull(activity);
        // The icon is placed above the title text, which is the second argument of
        // setCompoundDrawablesWithIntrinsicBounds.
        Drawable drawable = ResourceHelper.getDrawable(activity, R.drawable.ic_cancel_budget_plan);
        ((SCMTextView) findViewCached(R.id.tvTitle)).setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

        ((IconTextView) findViewCached(R.id.btCross)).setOnClickListener(new ClickHandler(this, 21));
        ((SCMButton) findViewCached(R.id.btConfirm)).setOnClickListener(new ClickDispatcher(this, 20));
        ((SCMButton) findViewCached(R.id.btCancel)).setOnClickListener(new ViewClickHandler(this, 24));
    }

    /**
     * The lookup works the same way as in the step fragment: the cache is checked first, then
     * getView. Misses are not stored, and null comes back before the view exists or after it is
     * destroyed.
     */
    public View findViewCached(int viewId) {

        View view = viewCache.get(viewId);
        if (view == null) {
            View mainView = getView();
            if (mainView != null) {
                view = mainView.findViewById(viewId);
                if (view != null) viewCache.put(viewId, view);
            }
        }
        return view;
    }
}
