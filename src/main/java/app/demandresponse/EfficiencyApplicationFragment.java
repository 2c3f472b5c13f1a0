/*
 * Shows a list screen of efficiency applications backed by an EfficiencyViewModel. When the view
 * is created it configures the RecyclerView, wraps the status card in a CalreRelController bottom
 * sheet if the layout has one, and calls loadApplications to request the data. setObservers
 * attaches dispatchers to the view model's efficiencyList and resultData. initViewModel must have
 * set viewModel before setObservers or loadApplications run, or they throw. Views are looked up
 * through an id-keyed cache that onDestroyView empties.
 */
package app.demandresponse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.nisource.R;

import account.session.ModuleMenu;
import app.decoration.SpacingItemDecoration2;
import app.efficiency2.EfficiencyViewModel;
import app.energy.data.PromotionDetail;
import app.observers.ObserverDispatcher;
import app.calrerel.CalreRelController;
import app.success.ResourceUtils;
import app.ui.BaseFragment;
import app.ui.ToolbarData;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EfficiencyApplicationFragment extends BaseFragment {
    public static final int MODE = 0;
    public static final int NONE = 0;
    public EfficiencyViewModel viewModel;
    /**
     * Holds views by id and is filled lazily by findViewCached. It is cleared in onDestroyView so
     * views from a destroyed hierarchy are never handed back.
     */
    public Map<Integer, View> viewCache78 = new LinkedHashMap<>();
    public ArrayList<PromotionDetail> applications = new ArrayList<>();
    /**
     * Stays null when the layout has no cvStatusBottomSheet, so isBackEnabled checks it before
     * use.
     */
    public CalreRelController bottomSheet;

    @Override
    public void initViewModel() {
        // The provider is scoped to this fragment, so repeated calls return the same view model
        // instance for as long as the fragment's store lives.
        Object viewModel = new ViewModelProvider(this).get(EfficiencyViewModel.class);
        EfficiencyViewModel eficiencyModel = (EfficiencyViewModel) viewModel;

        this.viewModel = eficiencyModel;
    }

    @Override
    public boolean isBackEnabled() {
        // Returns true only when it has just collapsed an expanded sheet. It returns false when
        // there is no sheet or when the sheet is in any other state. 3 and 4 are
        // BottomSheetBehavior's expanded and collapsed states.
        CalreRelController calreRelController = this.bottomSheet;
        if (calreRelController != null) {
            BottomSheetBehavior sheetBehavior = calreRelController.sheetBehavior;
            int state = sheetBehavior.getState();
            // An expanded sheet is collapsed instead of going back.
            if (state == 3) {
                sheetBehavior.setState(4);
                return true;
            }
        }
        return false;
    }

    @Override
    public ToolbarData createHeader() {
        new ArrayList<>();
        // The header gets an empty item list, so only the module title is shown.
        ArrayList titleItems = new ArrayList<>();
        String moduleTitle = ModuleMenu.INSTANCE.getModuleTitle("EFFICIENCY_MY_APPLICATION");

        return BaseFragment.buildTitledHeader$default(this, moduleTitle, titleItems, false, 4, null);
    }

    @Override
    public void setObservers() {
        EfficiencyViewModel efficiencyViewModel = this.viewModel;
        if (efficiencyViewModel == null) {
            // This call always throws, so the line after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Passing this as the lifecycle owner ties both observers to the fragment, and LiveData
        // drops them when it is destroyed.
        efficiencyViewModel.efficiencyList.observe(this, new ObserverDispatcher2(this, 1));

        EfficiencyViewModel efficiencyViewModel1 = this.viewModel;
        if (efficiencyViewModel1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        efficiencyViewModel1.resultData.observe(this, new ObserverDispatcher(this, 2));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.efficiency_my_application_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the next findViewCached searches the new view hierarchy instead of
        // returning old views.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ((RecyclerView) findViewCached(R.id.rcvMyApplicationList)).setHasFixedSize(true);
        ((RecyclerView) findViewCached(R.id.rcvMyApplicationList)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findViewCached(R.id.rcvMyApplicationList)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findViewCached(R.id.rcvMyApplicationList)).addItemDecoration(new SpacingItemDecoration2((int) ResourceUtils.getDimension(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        // The card may be absent from the layout, and in that case no bottom sheet is created.
        CardView cvStatusBottomSheet = (CardView) findViewCached(R.id.cvStatusBottomSheet);
        if (cvStatusBottomSheet != null) {
            FragmentActivity activity = getActivity();
            // Throws if the fragment is not attached to an activity at this point.
            Intrinsics.checkNotNull(activity);
            this.bottomSheet = new CalreRelController(activity, cvStatusBottomSheet, null, 4);
        }
        // Runs last so the list and the sheet are set up before any data comes back.
        loadApplications();
    }

    public final void loadApplications() {
        // The keyboard is dismissed before every request, including when loadApplications is
        // called again later.
        dismissKeyboard();
        EfficiencyViewModel efficiencyViewModel = this.viewModel;
        if (efficiencyViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        efficiencyViewModel.getEnergyEfficiency("5");
    }

    @Override
    public void clearViewCache() {
        this.viewCache78.clear();
    }

    /**
     * A cache hit is returned at once. On a miss the id is searched in the root view and cached
     * only if found. It returns null when there is no root view yet or no such id; nulls are not
     * cached, so a later call tries the lookup again.
     */
    public View findViewCached(int viewId) {
        Map<Integer, View> map = this.viewCache78;
        View result = map.get(Integer.valueOf(viewId));
        if (result == null) {
            View rootView = getView();
            if (rootView != null) {
                View found = rootView.findViewById(viewId);
                if (found != null) {
                    map.put(Integer.valueOf(viewId), found);
                    return found;
                }
            }
            return null;
        }
        return result;
    }
}
