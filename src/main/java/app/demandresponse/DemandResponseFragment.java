/*
 * Shows the demand response screen: a toolbar title with a back action and three vertical lists of
 * fixed items whose text comes from string resources. createHeader looks the title up in the
 * shared LanguageCache and loads the labels first when that cache is empty. onViewCreated rebuilds
 * the three item lists, then attaches each one to its RecyclerView through a DemandResponseAdapter
 * with its own click callback. findView caches looked-up views in viewCache93, and clearViewCache
 * and onDestroyView empty that cache so a new view hierarchy is searched afresh.
 */
package app.demandresponse;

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
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import account.session.StringHelpersKt;
import app.address.ChooserUtils;
import app.energy.data.ChartPoint;
import app.energy.data.UsageSummary;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import common.CommonHelpers;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.PreferenceStore;

public final class DemandResponseFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Maps view ids to views found in the current view hierarchy; it is created in the constructor
     * and filled only by findView.
     */
    public Map<Integer, View> viewCache93;
    /**
     * Rows for the rcvLogin list; as instance fields these lists outlive a destroyed view and are
     * refilled by onViewCreated.
     */
    public ArrayList<ChartPoint> loginItems = new ArrayList<>();

    public DemandResponseFragment() {
        this.viewCache93 = new LinkedHashMap();
    }

    @Override
    public void clearViewCache() {
        this.viewCache93.clear();
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void setObservers() {
    }

    /**
     * Rows for the rcvrecording list, filled in onViewCreated.
     */
    public ArrayList<ChartPoint> recordingItems = new ArrayList();
    /**
     * Holds the single supported-product row shown in rcvsupportedproduct.
     */
    public ArrayList<ChartPoint> productItems = new ArrayList();

    @Override
    public ToolbarData createHeader() {
        // The resource text is the key into LanguageCache.labels below, and it stays the title
        // when no label is found.
        String title = ChooserUtils.getLocalizedString(R.string.ML_DemandResponse,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // Language code from preferences, "EN" when none is stored; it only picks which labels the
        // task loads.
        String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
        // Load the labels for the current language when the cache is still empty
        if (LanguageCache.labels.isEmpty()) {
            LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            // A new single-thread executor is made on each call; shutdown right after submit lets
            // its thread end once the load finishes, and the queued task still runs.
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(loadTask);
            service.shutdown();
            try {
                // Blocks the calling thread for at most two seconds until the labels are loaded. An
                // interrupt, a timeout or a failed load is only logged, and the title then uses
                // whatever the cache holds.
                result = future.get(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            } catch (TimeoutException e) {
                ErrorLogger.log(e);
            }
        }
        // Prefer the cached label for this text when there is one
        String localized = LanguageCache.labels.get(title);
        // A null or empty label keeps the resource text, so the title is never replaced by a
        // blank.
        if (!StringHelpersKt.isNullOrEmpty(localized)) {
            title = localized;
        }
        return BaseFragment.buildHeaderWithBack$default(
                this,
                title,
                null, null, false, 14, null
        );
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment host adds the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_demandresponse, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the hierarchy being destroyed; clearing them makes findView
        // search the next hierarchy instead of returning old views.
        this.viewCache93.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // onViewCreated can run again on the same instance after its view is recreated, and these
        // lists are fields, so clearing them first stops every item from being added twice.
        loginItems.clear();
        recordingItems.clear();
        productItems.clear();

        String ecobee = getLocalizedString(R.string.ML_DR_Ecobee);
        String google = getLocalizedString(R.string.ML_DR_Google_Nest);
        String honeywell = getLocalizedString(R.string.ML_DR_Honeywell_Lyric);
        // Supplier names for the product row, paired in order with three drawables: the first name
        // with the first image, and so on.
        UsageSummary summary = new UsageSummary(ecobee, google, honeywell, R.drawable.ecobee, R.drawable.google_nest, R.drawable.honeywell);

        // Each ChartPoint takes a kind value, a title, detail text and an image; all six step and
        // contribution rows use kind 1.
        ChartPoint loginItem = new ChartPoint(
                1,
                getLocalizedString(R.string.ML_DR_LOGIN),
                getLocalizedString(R.string.ML_DR_LOGIN_SCM_DETAILS),
                R.drawable.image_login
        );

        ChartPoint configItem = new ChartPoint(
                1,
                getLocalizedString(R.string.ML_DR_CONF_SMRT_THERMO),
                getLocalizedString(R.string.ML_DR_CONF_SMRT_THERMO_DETAILS),
                R.drawable.image_configure
        );

        ChartPoint savingItem = new ChartPoint(
                1,
                getLocalizedString(R.string.ML_DR_ENJY_SAVING),
                getLocalizedString(R.string.ML_DR_ENJY_SAVING_DETAILS),
                R.drawable.image_saving
        );

        ChartPoint moneyItem = new ChartPoint(
                1,
                getLocalizedString(R.string.ML_DR_CONTRIBUTION_SAV_MONY),
                getLocalizedString(R.string.ML_DR_CONTRIBUTION_SAV_MONY_DETAILS),
                R.drawable.saving_money
        );

        ChartPoint powerItem = new ChartPoint(
                1,
                getLocalizedString(R.string.ML_DR_CONTRIBUTION_SAV_PWR),
                getLocalizedString(R.string.ML_DR_CONTRIBUTION_SAV_PWR_DETAILS),
                R.drawable.saving_power
        );

        ChartPoint helpItem = new ChartPoint(
                1,
                getLocalizedString(R.string.ML_DR_CONTRIBUTION_HLP_ENV),
                getLocalizedString(R.string.ML_DR_CONTRIBUTION_HLP_ENV_DETAILS),
                R.drawable.helping_the_enviornment
        );

        // The row itself carries only the first supplier name with empty detail text; the other
        // two suppliers reach it through the UsageSummary attached below.
        ChartPoint productItem = new ChartPoint(
                2,
                getLocalizedString(R.string.ML_DR_Ecobee),
                "",
                R.drawable.ecobee
        );
        productItem.usage = summary;

        // Insertion order is display order: login, then configure, then saving.
        loginItems.add(loginItem);
        loginItems.add(configItem);
        loginItems.add(savingItem);

        recordingItems.add(moneyItem);
        recordingItems.add(powerItem);
        recordingItems.add(helpItem);

        productItems.add(productItem);

        RecyclerView loginRecycler = (RecyclerView) findView(R.id.rcvLogin);
        // Each RecyclerView gets its own LinearLayoutManager, since a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager loginLayoutManager = new LinearLayoutManager(
                getActivity()
        );
        loginRecycler.setLayoutManager(loginLayoutManager);
        loginRecycler.setItemAnimator(new DefaultItemAnimator());
        // The three lists are set up the same way and differ only in their items and click
        // callback; this one reports clicks to DemandResponseDetailCallbackA, which is bound to
        // this fragment.
        loginRecycler.setAdapter(
                new DemandResponseAdapter(
                        requireActivity(),
                        loginItems,
                        new DemandResponseDetailCallbackA(DemandResponseFragment.this)
                )
        );

        RecyclerView recordingRecycler = (RecyclerView) findView(R.id.rcvrecording);
        LinearLayoutManager recordingLayoutManager = new LinearLayoutManager(
                getActivity()
        );
        recordingRecycler.setLayoutManager(recordingLayoutManager);
        recordingRecycler.setItemAnimator(new DefaultItemAnimator());
        recordingRecycler.setAdapter(
                new DemandResponseAdapter(
                        requireActivity(),
                        recordingItems,
                        new DemandResponseDetailCallbackB(DemandResponseFragment.this)
                )
        );

        RecyclerView productRecycler = (RecyclerView) findView(R.id.rcvsupportedproduct);
        LinearLayoutManager productLayoutManager = new LinearLayoutManager(
                getActivity()
        );
        productRecycler.setLayoutManager(productLayoutManager);
        productRecycler.setItemAnimator(new DefaultItemAnimator());
        // The product list's callback is a plain CommonHelpers instance rather than one bound to
        // this fragment.
        productRecycler.setAdapter(
                new DemandResponseAdapter(
                        requireActivity(),
                        productItems,
                        new CommonHelpers()
                )
        );
    }

    // Looks a view up by id, caching the ones that are found
    public View findView(int n) {
        Map<Integer, View> map = this.viewCache93;
        View view = map.get(Integer.valueOf(n));
        // On a miss the fragment's current root view is searched; getView is null before a view
        // exists and after it is destroyed, and in that case null comes back and nothing is
        // cached.
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                view = null;
            } else {
                view = view2.findViewById(n);

                // An id that is not in the layout returns null without being cached, so each later
                // call searches for it again.
                if (view == null) return null;

                map.put(Integer.valueOf(n), view);
            }
        }
        return view;
    }
}
