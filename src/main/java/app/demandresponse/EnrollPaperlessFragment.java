/*
 * Runs a paperless billing enrolment as steps shown in one child container: a contact details step
 * first, then a review step added on the child back stack. stepNumber follows the visible step and
 * drives the stepper through updateStepper, and enrollData carries the entered contact data
 * between steps. Moving forward takes data from the visible child and adds the review. Going back
 * pops the stack and hands the data to the child now shown, or finishes the activity when nothing
 * is left to pop. Confirming shows a success dialog whose confirm finishes the activity, and the
 * terms link resolves its title and URL before opening a browser.
 */
package app.demandresponse;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.accountinfo.DefaultAccountObserver;
import account.session.AppHelpers;
import app.account2.AppSettings;
import callbacks.ActionCallback;
import callbacks.BudgetCallbacks;
import app.data.OnConfirmListener;
import app.efficiency2.EmptyResponseViewModel;
import app.energy.data.KeyValue;
import app.velvevan.ReviewDetailsFragment;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import app.query.UtilityDataQuery;
import review.ReviewItem;
import app.success2.SuccessArgsBuilder;
import app.success2.SuccessDialogFragment;
import app.ui.BaseFragment;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;
import app.ui.ToolbarData;
import app.address.ChooserUtils;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMStepper;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

public final class EnrollPaperlessFragment extends BaseFragment implements ActionCallback, ReviewDetailsFragment.ReviewCallback {
    /**
     * Current step, starting at 1; it rises when the review step is added and falls on each pop,
     * and isBackEnabled treats 1 and below as the first step.
     */
    public int stepNumber = 1;
    /**
     * Contact data from the last step that reported it; buildDetailItems reads key as the email
     * and value as the mobile number.
     */
    public KeyValue enrollData;
    /**
     * Caches views by id for updateStepper; it is emptied when the view is destroyed so that no
     * stale view is used.
     */
    public Map<Integer, View> viewCache;

    public EnrollPaperlessFragment() {
        viewCache = new LinkedHashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enroll, container, false);
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void initViewModel() {
        EmptyResponseViewModel viewModel = new ViewModelProvider(this).get(EmptyResponseViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ThemeHelper themeHelper = ThemeHelper.instance;
        SCMStepper.State stepTwo = SCMStepper.State.TWO;
        SCMStepper.State stepOne = SCMStepper.State.ONE;
        FragmentManager childFragmentManager = getChildFragmentManager();
        themeHelper.setupStepper(view, stepTwo, stepOne, childFragmentManager, false);
        ContactDetailsFragment fragment = new ContactDetailsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        String tag = "EnrollPaperlessBillingStepOneFragment";
        FragmentManager fragmentManager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace puts the contact step in the container without a back stack entry, so goBackStep
        // on this step finds nothing to pop and finishes the activity.
        fragmentTransaction.replace(R.id.fragmentContainer, fragment, tag);
        Collection fragments = fragmentManager.getFragments();
        fragments.isEmpty();
        fragmentTransaction.commit();
        // Shows step 1 on the stepper.
        updateStepper();
    }

    @Override
    public void onNextClicked() {
        // Nothing happens while the fragment is detached.
        if (!(getContext() == null)) {
            SuccessArgsBuilder builder = new SuccessArgsBuilder();
            // The success dialog lists the same review items built from enrollData; with no data
            // the list is empty.
            ArrayList<ReviewItem> reviewItems = buildDetailItems();
            builder.setItems(reviewItems);
            builder.setTransactionId("Confirmation#: 0000888");
            String string = getLocalizedString(R.string.ML_SUCCESS);
            builder.setStatusLabel(string);
            String string2 = getLocalizedString(R.string.ML_PaperlessEnrollSuccessMessage);
            SuccessArgsBuilder.setTransactionMessage$default(builder, string2, 0, 2);
            Bundle bundle = builder.build();
            SuccessDialogFragment.Companion companion = SuccessDialogFragment.Companion;
            FragmentManager childFragmentManager = getChildFragmentManager();
            OnConfirmListener confirmListener = new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    onConfirm$lambda$0(EnrollPaperlessFragment.this);
                }
            };
            // The dialog is shown in the child fragment manager, and its confirm action finishes
            // the host activity.
            companion.show(childFragmentManager, bundle, confirmListener, null);
        }
    }

    /**
     * Finishes the fragment's activity if it is still attached; this is the success dialog's
     * confirm action.
     */
    private static void onConfirm$lambda$0(EnrollPaperlessFragment fragment) {
        Activity activity = fragment.getActivity();
        if (!(activity == null)) {
            activity.finish();
        }
    }

    @Override
    public void onStepOneNext() {
        // Only a BudgetCallbacks child can hand over data; otherwise enrollData keeps its earlier
        // value.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment instanceof BudgetCallbacks) {
            enrollData = (KeyValue) ((BudgetCallbacks) fragment).getData();
        }
        // After keeping the data, steps back through goBackStep, which finishes the activity when
        // the back stack is empty.
        goBackStep();
    }

    @Override
    public void onStepTwoNext() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment instanceof BudgetCallbacks) {
            enrollData = (KeyValue) ((BudgetCallbacks) fragment).getData();
        }
        // Raised before updateStepper so that the stepper moves to the review step, for example
        // from 1 to 2.
        stepNumber++;
        // The review fragment gets the type string ENROLL_TEXT_TO_PAY and the items built from the
        // enrollData just read.
        ReviewDetailsFragment reviewFragment = ReviewDetailsFragment.newInstance("ENROLL_TEXT_TO_PAY", buildDetailItems());
        FragmentManager fragmentManager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // add, unlike replace, keeps the contact step under the review, so popping shows it again.
        fragmentTransaction.add(R.id.fragmentContainer, reviewFragment, "ReviewDetailsFragment");
        // A back stack entry is added only when the manager already holds fragments; that entry is
        // what goBackStep pops to return to the contact step.
        if (!DefaultAccountObserver.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
            if (!fragmentTransaction.isAddToBackStackAllowed()) {
                // Throws IllegalStateException when the transaction forbids back stack use, before
                // addToBackStack is called.
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            fragmentTransaction.addToBackStack("ReviewDetailsFragment");
        }
        fragmentTransaction.commit();
        updateStepper();
    }

    @Override
    public void onCancelClicked() {
        // Cancel behaves like a back step.
        goBackStep();
    }

    public final ArrayList<ReviewItem> buildDetailItems() {
        ArrayList<ReviewItem> detailItems = new ArrayList<>();
        // With no enrollData the list stays empty.
        if (!(enrollData == null)) {
            String mail = getString(R.string.scm_mail);
            AppHelpers.Helper helper = AppHelpers.INSTANCE;
            String emailLabel = helper.getLocalizedResourceString(R.string.ML_EmailAddress);
            KeyValue keyValue = enrollData;
            String emailValue;
            if (keyValue == null || (emailValue = keyValue.key) == null) {
                emailValue = "";
            }
            // Each item pairs the scm_mail or scm_phone string with a localized label and a value;
            // for example, key "k" and a null value give items with the values "k" and "".
            detailItems.add(new ReviewItem(mail, emailLabel, emailValue, false, false, 0, null, 120));
            String phone = getString(R.string.scm_phone);
            String mobileLabel = helper.getLocalizedResourceString(R.string.ML_MobileNumber);
            KeyValue keyValue2 = enrollData;
            String mobileValue;
            if (keyValue2 == null || (mobileValue = keyValue2.value) == null) {
                mobileValue = "";
            }
            detailItems.add(new ReviewItem(phone, mobileLabel, mobileValue, false, false, 0, null, 120));
        }
        return detailItems;
    }

    public final void goBackStep() {
        // A back stack entry means an earlier step exists; on the review step, stepNumber 2
        // becomes 1 and the contact step shows again.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            stepNumber--;
            // popBackStackImmediate runs the pop at once, so the lookup below already sees the
            // step shown after it.
            getChildFragmentManager().popBackStackImmediate();
            updateStepper();
            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
            // The step now shown gets enrollData back, so its fields keep what was entered.
            if (fragment instanceof BudgetCallbacks) {
                ((BudgetCallbacks) fragment).setData(enrollData);
            }
        } else {
            // With nothing to pop, the first step is showing, so the whole screen is left by
            // finishing the activity.
            Activity activity = getActivity();
            if (!(activity == null)) {
                activity.finish();
            }
        }
    }

    public final void updateStepper() {
        Map<Integer, View> map = viewCache;
        // Finds the stepper through viewCache and fills the cache on a miss; with no view yet, the
        // stepper is not updated.
        View view = map.get(R.id.stepper);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(R.id.stepper);
                if (view != null) {
                    map.put(R.id.stepper, view);
                }
            }
        }
        SCMStepper stepper = (SCMStepper) view;
        if (!(stepper == null)) {
            // stepNumber is turned into a stepper state by SCMStepper.getStateForFragmentIndex.
            stepper.setCurrentStateNumber(SCMStepper.getStateForFragmentIndex(stepNumber));
        }
    }

    @Override
    public ToolbarData createHeader() {
        // The header title is the localized paperless billing label, with a back action.
        String string = getLocalizedString(R.string.ML_Enroll_Paperless_billing);
        return BaseFragment.buildHeaderWithBack$default(this, string, null, null, false, 14, null);
    }

    @Override public void onTncClicked() {
        String string = ChooserUtils.getLocalizedString(R.string.ML_CommonTermsAndConditions, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        Object settings = null;
        // EN is passed as the default language code.
        String languageCode = (String) PreferenceStore.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
        // Labels are loaded on first use
        if (LanguageCache.labels.isEmpty()) {
            // The load runs on a single-thread executor, but future.get blocks this thread until
            // the task ends, so the labels are ready for the lookup below; shutdown lets the
            // thread end after the task.
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            Object loaded = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            try {
                loaded = future.get();
            } catch (InterruptedException interruptedException) {
                // Failures are only logged, and the flow goes on to the label lookup.
                ErrorLogger.log(interruptedException);
            } catch (ExecutionException executionException) {
                ErrorLogger.log(executionException);
            }
        }
        // Labels are keyed by the resource string itself; a label that is not blank replaces the
        // title, otherwise the resource string stays.
        String label = LanguageCache.labels.get(string);
        boolean blank = StringHelpersKt.isBlank(label);
        if (!blank) {
            Intrinsics.checkNotNull(label);
            string = label;
        }
        UtilityDataQuery query = new UtilityDataQuery(0);
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        // Settings are fetched the same blocking way, on a separate single-thread executor.
        Future<?> submit = newSingleThreadExecutor.submit(query);
        newSingleThreadExecutor.shutdown();
        try {
            settings = submit.get();
        } catch (InterruptedException interruptedException) {
            ErrorLogger.log(interruptedException);
        } catch (ExecutionException executionException) {
            ErrorLogger.log(executionException);
        }
        // settings stays null on failure, which gives an empty terms and conditions URL.
        AppSettings appSettings = (AppSettings) settings;
        String termsUrl;
        if (appSettings == null || (termsUrl = appSettings.getTermsAndCondition()) == null) {
            termsUrl = "";
        }
        SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.Companion;
        Context context = getContext();
        Intrinsics.checkNotNull(context);
        // Opens the terms URL under the terms-and-conditions title, and checkNotNull
        // throws if the fragment is detached.
        launcher.openUrl(context, termsUrl, string, true);
    }

    @Override
    public boolean isBackEnabled() {
        // At step 1 or below, back is not handled here; from step 2 it goes back one step, for
        // example from 2 to 1, and reports that it handled back.
        if (stepNumber <= 1) {
            return false;
        } else {
            goBackStep();
            return true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views, which belong to the destroyed hierarchy.
        viewCache.clear();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * The contact-details step asks the flow to move on: its data is taken and the review step
     * follows.
     */
    @Override
    public void onNext() {
        onStepTwoNext();
    }
}
