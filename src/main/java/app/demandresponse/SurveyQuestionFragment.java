/*
 * Fetches survey questions for the selected account and lists them in a RecyclerView.
 * onViewCreated sends the question request through the view model's ApiHelper. setObservers
 * subscribes to four LiveData results, each handled by a dispatcher object bound to this fragment.
 * Both request methods read viewModel, so initViewModel has to run first or they throw.
 * onRequestFinished maps a request tag back to the loader that sent it, so a failed request can be
 * sent again.
 */
package app.demandresponse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import account.session.AppHelpers;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import app.api2.BaseApi;
import app.dashboard.tiles.SurveyQuestionDelegate;
import app.account2.AccountInfo;
import app.efficiency2.EfficiencyViewModel;
import datasource.ApiHelper;
import app.energy.data.OptInState;
import app.energy.data.ProgramSummary;
import app.energy.data.QuestionnaireData;
import app.locationsearch.ClickDispatcher;
import app.mediapicker.DispatchingObserver;
import app.mediapicker.DispatchingObserver2;
import app.observers.ObserverDispatcher;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import kotlin.jvm.internal.Intrinsics;
import common.Strings;

public final class SurveyQuestionFragment extends BaseFragment {
    public static final int REQUEST_CODE = 0;

    /**
     * Id-to-view cache for findCachedView, emptied in onDestroyView so views from a destroyed
     * hierarchy are not reused.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * One list behind three names: selectedOptIns and selectedAnswers refer to this same object,
     * so an addition through any of them is seen through all three.
     */
    public final List<OptInState> optInStates = new ArrayList();
    public final List<OptInState> selectedOptIns = optInStates;
    public final List<OptInState> selectedAnswers = optInStates;

    public SurveyCallback surveyCallback;

    /**
     * Source of the rows that showQuestions builds, so it must hold the questions before that
     * method runs.
     */
    public List<ProgramSummary> programSummaries = new ArrayList();

    public QuestionnaireData savedSurvey;

    public EfficiencyViewModel viewModel;

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public ToolbarData createHeader() {
        return null;
    }

    /**
     * Returns the cached view for an id, or finds it in the current view and caches it. While no
     * view exists it returns null without caching.
     */
    public View findCachedView(int i) {
        View cachedView;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                cachedView = view2.findViewById(i);
                if (cachedView != null) {
                    map.put(Integer.valueOf(i), cachedView);
                }
            } else {
                cachedView = null;
            }
            return cachedView;
        }
        return view;
    }

    @Override
    public void setObservers() {
        // Each LiveData is observed with the fragment as lifecycle owner. If initViewModel has not
        // set viewModel, this throws before any observer is added.
        EfficiencyViewModel efficiencyViewModel = this.viewModel;
        if (efficiencyViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        efficiencyViewModel.surveyQuestionResult.observe(this, new DispatchingObserver2(this, 28));
        EfficiencyViewModel efficiencyViewModel2 = this.viewModel;
        if (efficiencyViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        efficiencyViewModel2.saveSurveyQuestionResult.observe(this, new ObserverDispatcher2(this, 4));
        EfficiencyViewModel efficiencyViewModel3 = this.viewModel;
        if (efficiencyViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        efficiencyViewModel3.savedSurveyResult.observe(this, new ObserverDispatcher(this, 4));
        EfficiencyViewModel efficiencyViewModel4 = this.viewModel;
        if (efficiencyViewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        efficiencyViewModel4.resultData.observe(this, new DispatchingObserver(this, 29));
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.efficiency_survey_question, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Requests the questions as soon as the view exists, before the Submit button's listener
        // is attached.
        loadSurveyQuestions();
        ((SCMButton) findCachedView(R.id.btnSubmit)).setOnClickListener(new ClickDispatcher(this, 14));
    }

    /**
     * Hides the keyboard, then posts a form asking Efficiency/ManageAccountOption for the saved
     * survey. When no account is selected, or it has no account number, an empty AccountNumber is
     * sent instead of failing.
     */
    public final void loadSavedSurvey() {
        dismissKeyboard();
        EfficiencyViewModel efficiencyViewModel = this.viewModel;
        if (efficiencyViewModel != null) {
            ApiHelper apiHelper = efficiencyViewModel.getApiHelper();
            Objects.requireNonNull(apiHelper);
            HashMap hashMap = new HashMap();
            AppHelpers.Helper helper = AppHelpers.INSTANCE;
            AccountInfo selectedAccount = helper.getSelectedAccount();
            String accountNumber = selectedAccount != null ? selectedAccount.getAccountNumber() : null;
            if (accountNumber == null) {
                accountNumber = "";
            }
            hashMap.put("AccountNumber", accountNumber);
            // Mode "2" and the LanguageCode key go through Strings.putWithLanguage with the
            // AppHelpers instance, and OptionList is sent empty.
            Strings.putWithLanguage(hashMap, "Mode", "2", helper, "LanguageCode");
            hashMap.put("OptionList", "");
            // The "GET_SAVED_SURVEY" tag must stay equal to the string onRequestFinished compares,
            // or a retry of this request does nothing.
            BaseApi.sendPostForm$default(apiHelper, "Efficiency/ManageAccountOption", "GET_SAVED_SURVEY", hashMap, null, null, false, false, 0, null, false, 1016, null);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /**
     * Same form shape as loadSavedSurvey, but for the question endpoint: QuestionID "0" with the
     * language entry, and both IsPower and IsGas set to "true".
     */
    public final void loadSurveyQuestions() {
        dismissKeyboard();
        EfficiencyViewModel efficiencyViewModel = this.viewModel;
        if (efficiencyViewModel != null) {
            ApiHelper apiHelper = efficiencyViewModel.getApiHelper();
            Objects.requireNonNull(apiHelper);
            HashMap hashMap = new HashMap();
            AppHelpers.Helper helper = AppHelpers.INSTANCE;
            AccountInfo selectedAccount = helper.getSelectedAccount();
            String accountNumber = selectedAccount != null ? selectedAccount.getAccountNumber() : null;
            if (accountNumber == null) {
                accountNumber = "";
            }
            hashMap.put("AccountNumber", accountNumber);
            Strings.putWithLanguage(hashMap, "QuestionID", "0", helper, "LanguageCode");
            hashMap.put("IsPower", "true");
            hashMap.put("IsGas", "true");
            // Tagged "GET_SURVEY_QUESTION", the other string onRequestFinished recognises.
            BaseApi.sendPostForm$default(apiHelper, "Efficiency/GetAboutMyHomeSurveyQuestion", "GET_SURVEY_QUESTION", hashMap, null, null, false, false, 0, null, false, 1016, null);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /**
     * Keeps the loaded questionnaire (Submit checks its mandatory questions) and lists its questions,
     * each with its options; a tapped option is recorded through EventUpdateListener.
     */
    public final void showQuestions(QuestionnaireData data) {
        // Rows are built from programSummaries as it stands at call time, not from data, which is
        // only stored. An empty list gives an empty RecyclerView.
        this.savedSurvey = data;
        ArrayList<ListItem> rows = new ArrayList<>();
        for (ProgramSummary question : this.programSummaries) {
            rows.add(new SurveyQuestionDelegate.SurveyQuestionModule.ModuleData(question));
        }
        ViewTypeRegistry registry = new ViewTypeRegistry<>();
        // Registers SurveyQuestionDelegate under view type 1 with an EventUpdateListener bound to
        // this fragment. Each call sets a new adapter, replacing any earlier one.
        registry.register(1, new SurveyQuestionDelegate(new EventUpdateListener(this)));
        ((RecyclerView) findCachedView(R.id.rcSurveyQuestion)).setAdapter(new DelegateAdapter(rows, registry));
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so ViewModelProvider returns the same EfficiencyViewModel for
        // as long as the fragment lives.
        this.viewModel = (EfficiencyViewModel) new ViewModelProvider(this).get(EfficiencyViewModel.class);
    }

    // Repeats the request identified by the given request tag.
    public final void onRequestFinished(String str) {
        // Any other tag, null included, is ignored.
        if (Intrinsics.areEqual(str, "GET_SURVEY_QUESTION")) {
            loadSurveyQuestions();
        } else if (Intrinsics.areEqual(str, "GET_SAVED_SURVEY")) {
            loadSavedSurvey();
        }
    }
}
