/*
 * Shows a screen listing three legal-terms links for a payment, and TermsLinkListener turns taps
 * on them into browser pages. The payment type comes in through the arguments under
 * EXTRA_PAYMENT_TYPE, in the bundle newInstance builds. onViewCreated reads it so the listener can
 * choose a terms source by type. Views are found through findViewCached, which stores findViewById
 * results in viewCache. Both onDestroyView and clearViewCache empty that map, so a recreated view
 * never gets stale references.
 */
package app.paybill;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.address.ChooserUtils;

import decoration.SpacingItemDecoration;

import app.data.SimpleListItem;

import app.payment.review.SimpleListAdapter;

import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;

import app.ui.BaseFragment;
import app.ui.ToolbarData;

public final class PaymentAuthTermsFragment extends BaseFragment {
    public static final String EXTRA_PAYMENT_TYPE = "com.pelnelio.scm.PAYMENT_METHOD_TYPE";
    /**
     * Keyed by view id. Only successful lookups are stored, and the entries belong to the current
     * view only.
     */
    public Map<Integer, View> viewCache;
    /**
     * Stays "" when there are no arguments, which TermsLinkListener treats like any type other
     * than bank.
     */
    public String paymentType = "";

    @Override
    public void initViewModel() {
    }

    public PaymentAuthTermsFragment() {
        super();
        this.viewCache = new LinkedHashMap<>();
    }

    /**
     * Returns only the argument bundle, not a fragment instance.
     */
    public static final Bundle newInstance(String paymentType) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PAYMENT_TYPE, paymentType);
        return bundle;
    }

    @Override
    public ToolbarData createHeader() {
        return BaseFragment.buildHeaderWithBack$default(this, getLocalizedString(R.string.ML_Payment_Authorization_Terms), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_pay_bill_payment_auth_terms, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views from the destroyed view tree must not be returned if the fragment later gets a new
        // view.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The "" default keeps paymentType non-null even when the key is absent.
            String string = arguments.getString(EXTRA_PAYMENT_TYPE, "");
            this.paymentType = string;
        }
        ((RecyclerView) findViewCached(R.id.rvPaymentAuthTerms)).setHasFixedSize(true);
        ((RecyclerView) findViewCached(R.id.rvPaymentAuthTerms)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findViewCached(R.id.rvPaymentAuthTerms)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findViewCached(R.id.rvPaymentAuthTerms)).setNestedScrollingEnabled(false);
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rvPaymentAuthTerms);
        if (recyclerView != null) {
            Context viewContext = ChooserUtils.getViewContext((RecyclerView) findViewCached(R.id.rvPaymentAuthTerms), "rvPaymentAuthTerms!!.context");
            recyclerView.addItemDecoration(new SpacingItemDecoration(viewContext, 0, 0, false, false, 0.0f, 0.0f, 126));
        }
        ArrayList<ListItem> arrayList = new ArrayList<>();
        String localizedString = getLocalizedString(R.string.ML_Payment_Authorization_Terms);
        // Ids 25, 26 and 27 are the values TermsLinkListener switches on. Changing them here
        // without changing it there leaves a row that does nothing when tapped.
        arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(25, localizedString)));
        String localizedString2 = getLocalizedString(R.string.ML_Payment_Privacy_Terms);
        arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(26, localizedString2)));
        String localizedString3 = getLocalizedString(R.string.ML_Payment_Conditions_of_Use);
        arrayList.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(27, localizedString3)));
        RecyclerView listView = (RecyclerView) findViewCached(R.id.rvPaymentAuthTerms);
        ViewTypeRegistry registry = new ViewTypeRegistry<>();
        // Rows are rendered by the adapter registered under view type 1, which passes taps to
        // TermsLinkListener.
        registry.register(1, new SimpleListAdapter(new TermsLinkListener(this)));
        listView.setAdapter(new DelegateAdapter(arrayList, registry));
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void setObservers() {
    }

    /**
     * Returns the cached view for an id, or looks it up in the current root view and caches it. It
     * returns null when there is no view yet or the id is absent. Misses are not cached, so a
     * later call can still find the view once it exists.
     */
    public View findViewCached(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View root = getView();
            view = root != null ? root.findViewById(i) : null;
            if (view != null) {
                map.put(Integer.valueOf(i), view);
            }
        }
        return view;
    }
}
