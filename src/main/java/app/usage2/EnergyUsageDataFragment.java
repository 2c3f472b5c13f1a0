/*
 * Screen for choosing a meter and a date range for energy usage data. After view creation it
 * resolves three rows: meter, from date and till date. Each row has its own title and subtitle
 * text views, which get fixed starting text. Each row is given a click listener. The meter row's
 * ActionClickListener opens a chooser whose pick MeterSelectionListener writes back to
 * selectedMeter and meterSubtitle. DateSelectionListener writes endDate and the till-date
 * subtitle. All view lookups go through a per-fragment cache that is emptied when the view is
 * destroyed.
 */
package app.usage2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.OptionItemImpl;
import com.pelnelio.scm.application.widget.SCMButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import account.session.ModuleMenu;
import account.session.StringHelpersKt;
import app.budget.BudgetDataHolder;
import app.stopservice.ClickDispatcher;
import app.ui.BaseFragment;
import app.ui.ToolbarData;

public final class EnergyUsageDataFragment extends BaseFragment implements BudgetDataHolder {
    public static final int DEFAULT_INDEX = 0;
    /**
     * endDate and startDate both start at the moment the fragment is constructed.
     */
    public Date endDate = new Date();
    public View fromDateRow;
    public TextView fromDateSubtitle;
    public TextView fromDateTitle;
    /**
     * The meter click handler requires this list to be non-null. onViewCreated replaces a null
     * list with an empty one.
     */
    public ArrayList<OptionItem> meterItems;
    public View meterRow;
    public TextView meterSubtitle;
    public TextView meterTitle;

    /**
     * Stays null when no meter has been chosen or the item list is empty.
     */
    public OptionItemImpl selectedMeter;
    public Date startDate = new Date();
    /**
     * Maps a view id to the view found for it. findCachedView fills it lazily, and clearing it
     * with the view stops views from a destroyed hierarchy being returned.
     */
    public Map<Integer, View> viewCache;
    public View tillDateRow;
    public TextView tillDateSubtitle;
    public TextView tillDateTitle;

    public EnergyUsageDataFragment() {
        this.viewCache = (Map) new LinkedHashMap();
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public ToolbarData createHeader() {
        // The toolbar title is looked up by the module key, and the other arguments take their
        // defaults.
        return BaseFragment.buildHeaderWithBack$default(this, ModuleMenu.instance.getModuleTitle("USAGE_ENERGY_USAGE_DATA"), null, null, false, 14, null);
    }

    @Override
    public String getTitle() {
        return "Energy Usage Data";
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.energy_usage_data_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        View view2 = findCachedView(R.id.clSelectMeter);
        this.meterRow = view2;
        // This starts as null so that the till-date subtitle ends up null when its row is missing.
        TextView textView = null;
        // All three row layouts reuse the child ids lblTitle and tvSubTitle, so each lookup is
        // scoped to its own row view and not to the whole screen.
        this.meterTitle = view2 != null ? (TextView) view2.findViewById(R.id.lblTitle) : null;
        View view3 = this.meterRow;
        this.meterSubtitle = view3 != null ? (TextView) view3.findViewById(R.id.tvSubTitle) : null;
        View findCachedView = findCachedView(R.id.clFromDate);
        this.fromDateRow = findCachedView;
        this.fromDateTitle = findCachedView != null ? (TextView) findCachedView.findViewById(R.id.lblTitle) : null;
        View view4 = this.fromDateRow;
        this.fromDateSubtitle = view4 != null ? (TextView) view4.findViewById(R.id.tvSubTitle) : null;
        View findCachedView2 = findCachedView(R.id.clTillDate);
        this.tillDateRow = findCachedView2;
        this.tillDateTitle = findCachedView2 != null ? (TextView) findCachedView2.findViewById(R.id.lblTitle) : null;
        View view5 = this.tillDateRow;
        if (view5 != null) {
            textView = (TextView) view5.findViewById(R.id.tvSubTitle);
        }
        this.tillDateSubtitle = textView;
        View view6 = this.meterRow;
        if (view6 != null) {
            StringHelpersKt.applyHighlightForeground(view6);
        }
        View view7 = this.tillDateRow;
        if (view7 != null) {
            StringHelpersKt.applyHighlightForeground(view7);
        }
        View view8 = this.fromDateRow;
        if (view8 != null) {
            StringHelpersKt.applyHighlightForeground(view8);
        }
        TextView textView2 = this.meterTitle;
        if (textView2 != null) {
            textView2.setText("Select Meter");
        }
        TextView textView3 = this.meterSubtitle;
        if (textView3 != null) {
            textView3.setText("Electric 888-888-8888");
        }
        TextView textView4 = this.tillDateTitle;
        if (textView4 != null) {
            textView4.setText("From Date");
        }
        TextView textView5 = this.tillDateSubtitle;
        if (textView5 != null) {
            textView5.setText("1 May 2019");
        }
        TextView textView6 = this.fromDateTitle;
        if (textView6 != null) {
            textView6.setText("Till Date");
        }
        TextView textView7 = this.fromDateSubtitle;
        if (textView7 != null) {
            textView7.setText("30 Jun 2019");
        }
        ArrayList<OptionItem> arrayList = this.meterItems;
        // The list is replaced only when it is null or empty, so a filled list set before the view
        // was created is kept. The new list is empty, so selectedMeter becomes null here.
        if (arrayList == null || arrayList.isEmpty()) {
            this.meterItems = new ArrayList<>();
            ArrayList<OptionItem> arrayList2 = this.meterItems;
            this.selectedMeter = !arrayList2.isEmpty() ? (OptionItemImpl) arrayList2.get(0) : null;
        }
        SCMButton sCMButton = (SCMButton) findCachedView(R.id.btnNext);
        if (sCMButton != null) {
            sCMButton.setMLKey(R.string.ML_UserRegistration_Btn_Next);
        }
        View view9 = this.meterRow;
        if (view9 != null) {
            // Kind 0 selects the meter-chooser branch of ActionClickListener, which casts its
            // target to this class.
            view9.setOnClickListener(new ActionClickListener(this, 0));
        }
        View view10 = this.tillDateRow;
        if (view10 != null) {
            view10.setOnClickListener(new ClickDispatcher(this, 13));
        }
        View view11 = this.fromDateRow;
        if (view11 != null) {
            view11.setOnClickListener(new app.thermostat2.ActionClickListener(this, 7));
        }
    }

    /**
     * Returns the cached view for the id, or looks it up under the fragment's root view. It
     * returns null before the view exists or when the id is absent. A null result is not cached,
     * so a later call tries the lookup again.
     */
    public View findCachedView(int id) {
        View findViewById;
        Map map = this.viewCache;
        View view = (View) map.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null || (findViewById = rootView.findViewById(id)) == null) {
                return null;
            }
            map.put(Integer.valueOf(id), findViewById);
            return findViewById;
        }
        return view;
    }
}
