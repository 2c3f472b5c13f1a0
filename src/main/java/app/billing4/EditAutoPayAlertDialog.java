/*
 * Confirmation dialog shown before bank details used for AutoPay are changed. onViewCreated sets
 * the heading, message and both button labels in code, then attaches click listeners to the close
 * icon and the two buttons, each bound to this dialog with its own number. Views are fetched
 * through an id-keyed cache that fills on first lookup and is emptied when the view is destroyed.
 * onStart sizes the window to wrap its content.
 */
package app.billing4;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import app.clicks.ClickDispatcher;
import app.clicks.ClickHandler;
import dialogs.DialogHost;
import app.support.DispatchingClickListener;
import app.ui.ErrorDialogFragment;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EditAutoPayAlertDialog extends ErrorDialogFragment {
    public static final int DEFAULT_CODE = 0;
    public DialogHost dialogHost;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.edit_autopay_alert_dialog, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is done in onStart, after the dialog and its window have been created. Either can
        // be null, for example when the fragment is not shown as a dialog, so each is checked.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SCMTextView) findCachedViewById(R.id.tvEditAutoPayAlertTextHeading)).setText("Are you sure?");
        ((SCMTextView) findCachedViewById(R.id.tvEditAutoPayAlertText))
                .setText("This change will update your bank information for AutoPay and future one-time payments.");
        ((SCMButton) findCachedViewById(R.id.btnAutoPayBillingContinue)).setText("Confirm Change");
        ((SCMButton) findCachedViewById(R.id.btnAutoPayBillingCancel)).setText("Cancel Change");
        ((IconTextView) findCachedViewById(R.id.btnCancel)).setOnClickListener(new ClickDispatcher(this, 12));
        ((SCMButton) findCachedViewById(R.id.btnAutoPayBillingContinue)).setOnClickListener(new ClickHandler(this, 11));
        ((SCMButton) findCachedViewById(R.id.btnAutoPayBillingCancel))
                .setOnClickListener(new DispatchingClickListener(this, 8));
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * A cached view is returned when present; otherwise the root is searched and only found views
     * are cached. The result is null before onCreateView returns or when the id is absent.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }
}
