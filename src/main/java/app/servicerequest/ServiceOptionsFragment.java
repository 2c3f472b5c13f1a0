/*
 * Shows a fixed menu of three service actions (start, stop and transfer) as RecyclerView rows.
 * Each row carries its module code, which TransferClickListener uses as the navigation target when
 * the row is tapped. The toolbar depends on an ON_DASHBOARD argument, which
 * Companion.newInstance$default always writes. No view model or observers are used.
 */
package app.servicerequest;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import account.session.ModuleMenu;
import account.session.StringHelpersKt;

import app.address.ChooserUtils;
import app.messagecenter.ReasonItem;
import prefs.PreferenceStore;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import app.servicetopic.ServiceTopicAdapter;
import app.ui.BaseFragment;
import app.ui.ToolbarData;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceOptionsFragment extends BaseFragment {

    public static final Companion Companion = new Companion(null);
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    /**
     * Returns the account header when ON_DASHBOARD is true. Otherwise it returns a back-arrow
     * header titled with the localized start/stop/move string. onDashboard stays null when there
     * are no arguments.
     */
    @Override
    public ToolbarData createHeader() {
        Boolean onDashboard = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            onDashboard = Boolean.valueOf(arguments.getBoolean("com.pelnelio.scm.ON_DASHBOARD", false));
        }
        if (StringHelpersKt.isTrue(onDashboard)) {
            return buildAccountHeader(false, true);
        }
        ToolbarData $this$createHeader_u24lambda_u241 = buildHeaderWithBack(this, getLocalizedString(R.string.ML_Start_Stop_Move), null, null, false, 14, null);
        ToolbarData.setMargin($this$createHeader_u24lambda_u241, 0.0F, 1);
        return $this$createHeader_u24lambda_u241;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_with_rcv, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Each lookup is null-checked because the cache returns null when there is no view or the
        // id is not in the layout.
        RecyclerView it = (RecyclerView) _$_findCachedViewById(R.id.rcvOptions);
        if (it != null) {
            it.setHasFixedSize(true);
        }
        RecyclerView it2 = (RecyclerView) _$_findCachedViewById(R.id.rcvOptions);
        if (it2 != null) {
            Context context = getContext();
            it2.setLayoutManager(new LinearLayoutManager(context));
        }
        RecyclerView it3 = (RecyclerView) _$_findCachedViewById(R.id.rcvOptions);
        if (it3 != null) {
            ChooserUtils.setDefaultItemAnimator(it3);
        }
        ArrayList<ListItem> moduleList = new ArrayList<>();
        // Rows appear in this order. The cast requires PreferenceStore.toList to return an
        // ArrayList.
        Iterator<String> it4 = ((ArrayList<String>) PreferenceStore.toList(new String[]{"START_SERVICE", "STOP_SERVICE", "TRANSFER_SERVICE"})).iterator();
        while (it4.hasNext()) {
            String resCode = it4.next();
            ReasonItem $this$apply = new ReasonItem();
            // The title comes from the module menu, keyed by the same code.
            $this$apply.setName(ModuleMenu.instance.getModuleTitle(resCode));
            // The module code is stored in imageUrl, and TransferClickListener reads it back as
            // the module to open.
            $this$apply.setImageUrl(resCode);
            moduleList.add(new ServiceTopicAdapter.ModuleView.ModuleData($this$apply));
        }
        RecyclerView it5 = (RecyclerView) _$_findCachedViewById(R.id.rcvOptions);
        if (it5 != null) {
            ViewTypeRegistry<List<ListItem>> typeRegistry = new ViewTypeRegistry<>();
            // Every row is view type 1, drawn by ServiceTopicAdapter with the click listener
            // attached.
            typeRegistry.addDelegate(1, new ServiceTopicAdapter(new TransferClickListener(this)));
            it5.setAdapter(new DelegateAdapter(moduleList, typeRegistry));
        }
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void initViewModel() {
    }

    public static final class Companion {

        public Companion(PreferenceStore defaultConstructorMarker) {
        }

        /**
         * Bit 2 of mask means isOnDashboard was omitted and forces it to false; for example, mask
         * 2 with true still gives false. args is copied into a fresh Bundle, so writing the flag
         * leaves the caller's Bundle unchanged. A null args gives a Bundle holding only the flag.
         */
        public static ServiceOptionsFragment newInstance$default(Companion companion, Bundle args, boolean isOnDashboard, int mask) {
            if ((mask & 2) != 0) {
                isOnDashboard = false;
            }
            ServiceOptionsFragment $this$newInstance_u24lambda_u240 = new ServiceOptionsFragment();
            Bundle bundle = new Bundle();
            if (args != null) {
                bundle.putAll(args);
            }
            bundle.putBoolean("com.pelnelio.scm.ON_DASHBOARD", isOnDashboard);
            $this$newInstance_u24lambda_u240.setArguments(bundle);
            return $this$newInstance_u24lambda_u240;
        }
    }

    @Override
    public void clearViewCache() {
        this._$_findViewCache.clear();
    }

    /**
     * Returns a cached view or searches the root view, caching only hits. Returns null when there
     * is no view yet or after destruction.
     */
    public View _$_findCachedViewById(int i) {
        View view = _$_findViewCache.get(i);
        if (view == null) {
            View findViewById = getView();
            if (findViewById == null) {
                return view;
            }
            view = findViewById.findViewById(i);
            if (view == null) {
                return view;
            }
            this._$_findViewCache.put(i, view);
        }
        return view;
    }
}
