/*
 * Hosts a multi-step registration flow inside one container, swapping a child fragment per step
 * and keeping a stepper view on the current step. onViewCreated shows step one. Each onCallback or
 * onNext raises stepIndex and adds the next step's fragment, and back navigation pops the child
 * back stack and lowers it. formData is the shared state: steps fill it through onCallback and
 * read it through getValue. Every step fragment receives the same title argument this container
 * was created with.
 */
package app.registration2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMStepper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import account.session.AppHelpers;
import account.session.ThemeHelper;
import app.accountinfo.DefaultAccountObserver;
import app.account.model.VerificationResponse;
import callbacks.ActionCallback;
import app.registration.NiItemSelectionFragment;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.ui.ValueSupplier;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;
public final class RegistrationContainerFragment extends BaseFragment implements ActionCallback, ValueSupplier {
    /**
     * 1-based step number, matched to the child fragment on screen. It starts at 1 because
     * onViewCreated adds step one directly.
     */
    public int stepIndex = 1;
    /**
     * Only sizes the stepper: 3 when enrolling an added account, otherwise 4.
     */
    public int stepCount = 4;

    public static final Companion COMPANION = new Companion(null);
    public String title = "";
    /**
     * Caches views by id so updateStepper looks up the stepper once per view lifetime.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Nothing is added to this list; navigateBack only clears it.
     */
    public ArrayList<Object> backStack = new ArrayList();
    /**
     * One object shared across all steps; its enrolled flag is set in onViewCreated.
     */
    public VerificationResponse formData = new VerificationResponse();

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * The bundle and mask parameters are ignored. Only the title is stored, under
         * "com.pelnelio.scm.TITLE", which createHeader and onViewCreated read back.
         */
        public static RegistrationContainerFragment newInstance(Companion companion, String title, Bundle bundle, int mask) {
            RegistrationContainerFragment registrationContainerFragment = new RegistrationContainerFragment();
            Bundle args = new Bundle();
            args.putString("com.pelnelio.scm.TITLE", title);
            registrationContainerFragment.setArguments(args);
            return registrationContainerFragment;
        }
    }

    @Override
    public boolean isBackEnabled() {
        if (this.stepIndex > 1) {
            navigateBack();
            return true;
        }
        return false;
    }

    @Override
    public Object getValue() {
        // Child steps read the shared formData through this.
        return this.formData;
    }

    @Override
    public ToolbarData createHeader() {
        // A header is built only when this container is not nested in another fragment; a nested
        // one returns null so the parent keeps its own header.
        Fragment mFragment = getParentFragment();
        if (mFragment == null) {
            Bundle arg = getArguments();
            // A missing argument bundle or title gives an empty header title.
            String headerTitle = arg != null ? arg.getString("com.pelnelio.scm.TITLE", "") : null;
            return buildHeaderWithBack(this, headerTitle == null ? "" : headerTitle, null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The layout must contain the fragmentContainer and stepper ids that the step code and
        // updateStepper look up.
        return inflater.inflate(R.layout.fragment_ni_registration, container, false);
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared with the view so a recreated view is not served stale stepper
        // references.
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        String titleArg = "";
        // A missing argument bundle or title leaves the title empty.
        if (getArguments() != null) {
            Bundle arg = getArguments();

            titleArg = arg != null ? arg.getString("com.pelnelio.scm.TITLE", "") : null;
        }
        this.title = titleArg != null ? titleArg : "";

        VerificationResponse verificationResponse = this.formData;

        // The exact title "Add Account" marks the flow as enrolled. That yields 3 steps instead of
        // 4 and selects the enrolled endpoint in AccountVerificationCallback.
        verificationResponse.enrolled = Intrinsics.areEqual(this.title, "Add Account");
        this.stepCount = this.formData.enrolled ? 3 : 4;
        ThemeHelper themeHelper = ThemeHelper.INSTANCE;
        SCMStepper.StateNumber maxState = SCMStepper.toMaxStateNumber(this.stepCount);
        SCMStepper.StateNumber ONE = SCMStepper.StateNumber.ONE;
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "this.childFragmentManager");
        // The stepper is sized to stepCount and starts on state ONE, in step with stepIndex 1.
        ThemeHelper.setupStepper(themeHelper, view, maxState, ONE, childFragmentManager, false, 16);

        String title = this.title;
        Intrinsics.checkNotNullParameter(title, "title");

        RegistrationStepOneFragment registrationStepOneFragment = new RegistrationStepOneFragment();
        Bundle extras = new Bundle();
        extras.putString("com.pelnelio.scm.TITLE", title);
        registrationStepOneFragment.setArguments(extras);
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        FragmentManager childFragmentManager2 = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager2, "childFragmentManager");
        // Step one is added here without changing stepIndex, so the first onNext moves to step 2.
        AppHelpers.Helper.addFragmentWithDefaults(helper, childFragmentManager2, R.id.fragmentContainer, registrationStepOneFragment, "NiSourceRegistrationStep1Fragment", false, false, 48);
    }

    /**
     * Step one found the account: its counts of secondary values and the number looked up (status for an
     * account number, message and hasAccounts for a phone) are kept in formData, which the next steps read.
     */
    @Override
    public void onCallback(Object data) {
        // Data that is not a VerificationResponse still advances the flow, just without updating
        // formData.
        if (data instanceof VerificationResponse) {
            VerificationResponse found = (VerificationResponse) data;
            this.formData.counts = found.counts;
            this.formData.status = found.status;
            this.formData.message = found.message;
            this.formData.hasAccounts = found.hasAccounts;
        }
        onNext();
    }

    public void onCancel() {

    }

    @Override
    public void onComplete() {

    }

    public void onBack() {
        navigateBack();
    }

    @Override
    public void onNext() {
        // stepIndex is raised before the branch, so from 1 it shows step 2, the verify fragment.
        // Values past 4 add no fragment but still update the stepper.
        int step = this.stepIndex + 1;
        this.stepIndex = step;
        if (step == 1) {
            String title = this.title;
            Intrinsics.checkNotNullParameter(title, "title");
            RegistrationStepOneFragment registrationStepOneFragment = new RegistrationStepOneFragment();
            Bundle extras = new Bundle();
            extras.putString("com.pelnelio.scm.TITLE", title);
            registrationStepOneFragment.setArguments(extras);
            AppHelpers.Helper helper = AppHelpers.INSTANCE;
            FragmentManager childFragmentManager = getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            AppHelpers.Helper.addFragmentWithDefaults(helper, childFragmentManager, R.id.fragmentContainer, registrationStepOneFragment, "PayBillStepOneFragment", false, false, 48);
        } else if (step == 2) {
            FragmentManager childFragmentManager2 = getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager2, "childFragmentManager");
            String title = this.title;
            Intrinsics.checkNotNullParameter(title, "title");
            NiRegistrationVerifyFragment niRegistrationVerifyFragment = new NiRegistrationVerifyFragment();
            Bundle extras2 = new Bundle();
            extras2.putString("com.pelnelio.scm.TITLE", title);
            niRegistrationVerifyFragment.setArguments(extras2);
            FragmentTransaction fragmentTransaction = childFragmentManager2.beginTransaction();
            fragmentTransaction.add(R.id.fragmentContainer, niRegistrationVerifyFragment, "NiSourceRegistrationStep2Fragment");
            // The transaction is only put on the back stack when fragments already exist, so
            // popping it returns to the previous step.
            if (!DefaultAccountObserver.isFragmentListEmpty(childFragmentManager2, "fragmentManager.fragments")) {
                fragmentTransaction.addToBackStack("NiSourceRegistrationStep2Fragment");
            }
            fragmentTransaction.commit();
        } else if (step == 3) {
            FragmentManager childFragmentManager3 = getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager3, "childFragmentManager");
            String title = this.title;
            Intrinsics.checkNotNullParameter(title, "title");
            NiItemSelectionFragment itemSelectionFragment = new NiItemSelectionFragment();
            Bundle extras3 = new Bundle();
            extras3.putString("com.pelnelio.scm.TITLE", title);
            itemSelectionFragment.setArguments(extras3);
            FragmentTransaction fragmentTransaction3 = childFragmentManager3.beginTransaction();
            fragmentTransaction3.add(R.id.fragmentContainer, itemSelectionFragment, "ItemSelectionNiRegistrationFragment");
            if (!DefaultAccountObserver.isFragmentListEmpty(childFragmentManager3, "fragmentManager.fragments")) {
                fragmentTransaction3.addToBackStack("ItemSelectionNiRegistrationFragment");
            }
            fragmentTransaction3.commit();
        } else if (step == 4) {
            FragmentManager childFragmentManager4 = getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager4, "childFragmentManager");
            String title = this.title;
            Intrinsics.checkNotNullParameter(title, "title");
            NiSourceRegistrationDetailFragment niSourceRegistrationDetailFragment = new NiSourceRegistrationDetailFragment();
            Bundle extras4 = new Bundle();
            extras4.putString("com.pelnelio.scm.TITLE", title);
            niSourceRegistrationDetailFragment.setArguments(extras4);
            FragmentTransaction fragmentTransaction4 = childFragmentManager4.beginTransaction();
            fragmentTransaction4.add(R.id.fragmentContainer, niSourceRegistrationDetailFragment, "NiSourceRegistrationStep4Fragment");
            if (!DefaultAccountObserver.isFragmentListEmpty(childFragmentManager4, "fragmentManager.fragments")) {
                fragmentTransaction4.addToBackStack("NiSourceRegistrationStep4Fragment");
            }
            fragmentTransaction4.commit();
        }
        // The stepper follows stepIndex after every advance.
        updateStepper();
    }

    public final void navigateBack() {
        // From step 3 with two back-stack entries, back pops one, lowers stepIndex to 2 and
        // updates the stepper.
        this.backStack.clear();
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            this.stepIndex--;
            getChildFragmentManager().popBackStack();
            updateStepper();
            return;
        }
        // With nothing to pop, the whole container is left through goBack.
        goBack();
    }

    public final void updateStepper() {
        // The stepper view is taken from the cache first, then looked up in the root view
        Map<Integer, View> map = this.viewCache;
        View view = map.get(R.id.stepper);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(R.id.stepper);
                if (view != null) {
                    map.put(R.id.stepper, view);
                }
            }
        }
        // Once the view is gone, no stepper is found and the update is skipped.
        SCMStepper stepper = (SCMStepper) view;
        if (stepper != null) {
            // stepIndex is turned into the stepper's state by SCMStepper.toStateNumber.
            stepper.setCurrentStateNumber(SCMStepper.toStateNumber(this.stepIndex));
        }
    }

}
