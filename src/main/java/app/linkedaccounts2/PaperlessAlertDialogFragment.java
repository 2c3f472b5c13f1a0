/*
 * Dialog fragment that inflates the paperless-billing alert layout, wires its three buttons to
 * click listeners, and observes three LiveData streams on an AccountViewModel. The view model is
 * obtained in onCreate, scoped to this dialog. Each observer is registered with the dialog as
 * lifecycle owner, so it stops delivering when the dialog's lifecycle ends. View lookups go
 * through findCachedView, which memoises findViewById results in viewCache. The cache is emptied
 * in onDestroyView, so a recreated view never gets references from an old hierarchy.
 */
package app.linkedaccounts2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;

import app.account5.AccountViewModel;
import app.profile.OnClickDispatcher;
import app.stopservice.FragmentResultObserver;
import app.stopservice.ObserverDispatcher;
import app.support.DispatchingClickListener;
import app.thermostat2.ActionClickListener;
import app.ui.ErrorDialogFragment;
import dialogs.DialogHost;

import app.observers.ObserverAdapter;
import dd.PaymentViewModel;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PaperlessAlertDialogFragment extends ErrorDialogFragment {
    public DialogHost linkedAccount;
    public String accountNumber;

    public AccountViewModel viewModel;
    /**
     * Maps a view id to the view found under getView(); only successful lookups are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public static final int DEFAULT_CODE = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // ViewModelProvider(this) ties the model's lifetime to this dialog rather than to the
        // hosting activity.
        AccountViewModel accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        this.viewModel = accountViewModel;
        if (accountViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Each check before an observe call throws if viewModel is still null, so no observer is
        // attached to a missing model.
        accountViewModel.confirmResult.observe(this, new FragmentResultObserver(this, 9));
        AccountViewModel accountViewModel2 = this.viewModel;
        if (accountViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        accountViewModel2.saveResult.observe(this, new ObserverAdapter(this, 15));
        // The same model instance is read through its PaymentViewModel type to reach resultData.
        PaymentViewModel paymentViewModel = this.viewModel;
        if (paymentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        paymentViewModel.resultData.observe(this, new ObserverDispatcher(this, 11));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.paperless_billing_alert_dialog, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this clear, the map would keep views from the destroyed hierarchy and return
        // them after the view is recreated.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // getView() is set once onCreateView has returned, so the button lookups that follow find
        // their views; an id missing from the layout gives null and the setOnClickListener call on
        // it throws.
        super.onViewCreated(view, bundle);
        ((IconTextView) findCachedView(R.id.btnCancel)).setOnClickListener(new ActionClickListener(this, 6));
        ((SCMButton) findCachedView(R.id.btnPaperlessBillingContinue)).setOnClickListener(new OnClickDispatcher(this, 23));
        ((SCMButton) findCachedView(R.id.btnPaperlessBillingCancel)).setOnClickListener(new DispatchingClickListener(this, 28));
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for id i; on a miss it searches the current root view and caches
     * only a non-null hit. With no root view, or an id absent from the layout, it returns null and
     * retries the search on the next call.
     */
    public View findCachedView(int i) {
        Map<Integer, View> viewCache = this.viewCache;
        Integer valueOf = Integer.valueOf(i);
        View view = viewCache.get(valueOf);
        // view first holds the root and then the child found under it, so a null at either step
        // ends the chain and null is returned.
        if (view == null && (view = getView()) != null && (view = view.findViewById(i)) != null) {
            viewCache.put(valueOf, view);
        }
        return view;
    }
}
