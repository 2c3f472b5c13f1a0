/*
 * Shows an about-my-home screen with two tabs, survey and recommendations, and swaps the matching
 * child fragment into fragmentContainer. onViewCreated builds both tabs, selects the one matching
 * currentTab, styles the bar, registers a tab listener and then loads that tab's content. The
 * survey child calls back through onResult, which stores a flag later passed to the
 * recommendations child, and onDone, which moves back to the first tab. Every view lookup goes
 * through a per-instance cache that onDestroyView empties.
 */
package app.demandresponse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.nisource.R;

import androidx.fragment.app.FragmentManager;

import account.session.ModuleMenu;
import account.session.StringHelpersKt;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import kotlin.jvm.internal.Intrinsics;
import fragments.FragmentTransactionUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AboutMyHomeFragment extends BaseFragment implements SurveyCallback,PaperlessCallback {

    /**
     * Decides which tab starts selected and whose content onViewCreated loads first; it defaults
     * to the survey tab.
     */
    public TipCategory currentTab=TipCategory.SURVEY;
    /**
     * Set by onResult and copied into the recommendations fragment's arguments only when that tab
     * is shown, so it must be set beforehand to reach that fragment.
     */
    public boolean isSurvey;

    public AboutMyHomeFragment() {
    }

    @Override
    public void onDone() {
        // Index 0 is the survey tab because onViewCreated adds it first. Selecting it notifies the
        // registered tab listener. The view must exist, since findCachedView returns null
        // otherwise.
        TabLayout.Tab firstTab = ((TabLayout) findCachedView(R.id.tlWaysToSaveList)).getTabAt(0);
        if (firstTab != null) {
            firstTab.select();
        }
    }

    @Override
    public void onResult(boolean isSurvey) {
        this.isSurvey=isSurvey;
    }

    @Override
    public ToolbarData createHeader() {
        ToolbarData toolbarData = buildHeaderWithBack(this, ModuleMenu.instance.getModuleTitle("ABOUT_MY_HOME"), null, null, false, 14, null);
        toolbarData.margin = 0.0f;
        return toolbarData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater,"inflater");
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.efficiency_about_my_home, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to the destroyed view hierarchy, so a recreated view is looked up
        // afresh instead of being served stale entries.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view,"view");
        super.onViewCreated(view, savedInstanceState);
        TabLayout surveyTabLayout = (TabLayout) findCachedView(R.id.tlWaysToSaveList);
        TabLayout.Tab surveyTab = ((TabLayout) findCachedView(R.id.tlWaysToSaveList)).newTab();
        surveyTab.setText(getLocalizedString(R.string.ML_AboutmyhomeSurvey));
        surveyTab.setContentDescription(getLocalizedString(R.string.ML_AboutmyhomeSurvey));
        surveyTab.setTag(TipCategory.SURVEY);
        // The second argument selects this tab only when it matches currentTab. With the default
        // SURVEY, only this tab starts selected.
        surveyTabLayout.addTab(surveyTab, currentTab == TipCategory.SURVEY);
        TabLayout recommendationTabLayout = (TabLayout) findCachedView(R.id.tlWaysToSaveList);
        TabLayout.Tab recommendationTab = ((TabLayout) findCachedView(R.id.tlWaysToSaveList)).newTab();
        recommendationTab.setText(getLocalizedString(R.string.ML_AboutmyhomeSurvey_Recommendation));
        recommendationTab.setContentDescription(getLocalizedString(R.string.ML_AboutmyhomeSurvey_Recommendation));
        recommendationTab.setTag(TipCategory.RECOMENDATIONS);
        recommendationTabLayout.addTab(recommendationTab, currentTab == TipCategory.RECOMENDATIONS);
        ((TabLayout)findCachedView(R.id.tlWaysToSaveList)).setTabMode(1);
        TabLayout tlWaysToSave = (TabLayout) findCachedView(R.id.tlWaysToSaveList);
        Intrinsics.checkNotNullExpressionValue(tlWaysToSave, "tlWaysToSaveList");
        StringHelpersKt.styleTabLayout(tlWaysToSave);
        TabLayout listenerTabLayout = (TabLayout) findCachedView(R.id.tlWaysToSaveList);
        AboutMyHomeTabListener tabListener = new AboutMyHomeTabListener(this);
        // Register the tab listener only once
        {
            listenerTabLayout.addOnTabSelectedListener(tabListener);
        }
        // The tabs were added before the listener existed, so no selection callback fired for
        // them. This call loads the initial content directly.
        showTabContent(currentTab);

    }


    /**
     * Replaces whatever child sits in fragmentContainer with a new fragment for the given
     * category. A category whose name matches neither case leaves the container unchanged.
     */
    public final void showTabContent(TipCategory tipCategory){
        switch (tipCategory.name()) {
            case "RECOMENDATIONS":
                Bundle bundle=new Bundle();
                // The flag is read at this moment, so a later onResult does not reach a
                // recommendations fragment that is already shown.
                bundle.putBoolean("isSurvey",isSurvey);
                FragmentManager fragmentManager= getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager,"childFragmentManager");
                EfficiencyRecommendationFragment efficiencyRecommendationFragment=new EfficiencyRecommendationFragment();
                efficiencyRecommendationFragment.setRecommendationsCallback(this);
                efficiencyRecommendationFragment.setArguments(bundle);
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, efficiencyRecommendationFragment, "EfficiencyRecommendationFragment");
                FragmentTransactionUtils.commitTransaction(fragmentManager, "fragmentManager.fragments", transaction);
                break;
            case "SURVEY":
                FragmentManager fragmentManager1= getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager1,"childFragmentManager");
                SurveyQuestionFragment surveyQuestionFragment=new SurveyQuestionFragment();
                // Registering this fragment as the callback lets the survey report back through
                // onResult and onDone.
                surveyQuestionFragment.surveyCallback = this;
                androidx.fragment.app.FragmentTransaction transaction1 = fragmentManager1.beginTransaction();
                transaction1.replace(R.id.fragmentContainer, surveyQuestionFragment, "SurveyQuestion");
                FragmentTransactionUtils.commitTransaction(fragmentManager1,"fragmentManager.fragments",transaction1);
                break;
        }

    }

    @Override
    public void initViewModel(){

    }

    @Override
    public void setObservers(){

    }

    public static final int DEFAULT_VALUE=0;

    /**
     * Keyed by view id. Only lookups that found a view are stored.
     */
    public Map<Integer, View> viewCache99 = new LinkedHashMap();

    @Override
    public void clearViewCache() {
        viewCache99.clear();
    }

    /**
     * Returns the cached view for an id, or finds it under the fragment's root view and caches it.
     * Before a view is created, or after it is destroyed, getView() is null, so this returns null
     * and caches nothing, and a later call tries again.
     */
    public View findCachedView(int i) {

        Map<Integer, View> map = this.viewCache99;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                view = null;
            } else {
                view = view2.findViewById(i);
                if (view != null) {
                    map.put(Integer.valueOf(i), view);
                }
            }
        }
        return view;
    }

}
