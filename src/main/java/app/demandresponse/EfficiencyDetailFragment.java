/*
 * Shows the detail screen for one efficiency tip, read from the "data" argument, and lets the user
 * like it. onCreate reads the tip and initViewModel creates the view model; setObservers must run
 * after initViewModel, because each read of viewModel throws while the field is still null.
 * onViewCreated fills the image, texts, counts and like colour from the tip and wires the buttons.
 * submitLike and onRetry send requests through EfficiencyViewModel, and its LiveData results reach
 * the observers registered in setObservers. Views are found through findCachedView, whose
 * per-hierarchy cache onDestroyView empties.
 */
package app.demandresponse;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import account.session.AppHelpers;
import app.account2.AccountInfo;
import app.click.ClickDispatcher;
import app.efficiency2.EfficiencyViewModel;
import app.energy.data.BudgetMyBillItem;
import app.imageloader.GlideImageLoader;
import app.imageloader.ImageLoader;
import app.observers.ObserverDispatcher;
import app.ui.BaseFragment;
import androidx.core.content.ContextCompat;
import app.ui.ToolbarData;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class EfficiencyDetailFragment extends BaseFragment {
    /**
     * Set by initViewModel; each method here that reads it throws
     * UninitializedPropertyAccessException while it is still null.
     */
    public EfficiencyViewModel viewModel;
    /**
     * The tip on screen, or null when there were no arguments or no "data" entry; every reader
     * then falls back to empty text, null or a default id.
     */
    public BudgetMyBillItem efficiencyData;
    /**
     * Status that submitLike resends when a LIKE_EFFICIENCY retry arrives; it starts empty.
     */
    public String likeStatus = "";
    /**
     * Maps view ids to views already found, so repeated lookups skip findViewById; it must be
     * emptied when the view is destroyed, or it would hand back views of the old hierarchy.
     */
    public Map<Integer, View> viewCache;
    public static final int MODE = 0;

    public EfficiencyDetailFragment() {
        viewCache = new LinkedHashMap<>();
    }

    @Override
    public ToolbarData createHeader() {
        BudgetMyBillItem item = efficiencyData;
        String headerTitle;
        // A missing tip or a missing title gives an empty header title rather than null.
        if (item == null || (headerTitle = item.headerTitle) == null) {
            headerTitle = "";
        }
        // Only the title is supplied; the helper's defaults fill in the remaining header options.
        return BaseFragment.buildHeaderWithBack$default(this, headerTitle, null, null, false, 14, null);
    }

    @Override
    public void setObservers() {
        EfficiencyViewModel efficiencyViewModel = viewModel;
        if (efficiencyViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Like results go to ObserverDispatcher2 with kind 6, and the observer is bound to this
        // fragment's lifecycle.
        efficiencyViewModel.likeResult.observe(this, new ObserverDispatcher2(this, 6));
        EfficiencyViewModel efficiencyViewModel2 = viewModel;
        if (efficiencyViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The simple name resolves to the imported app.observers.ObserverDispatcher, because a
        // single-type import wins over a class of the same name in this package.
        efficiencyViewModel2.savingTipResult.observe(this, new ObserverDispatcher(this, 6));
        EfficiencyViewModel efficiencyViewModel3 = viewModel;
        if (efficiencyViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Errors go to this package's own ObserverDispatcher, which is named in full because the
        // import shadows it.
        efficiencyViewModel3.errorData.observe(this, new app.demandresponse.ObserverDispatcher(this, 0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getParcelable returns null when the key is absent, and the cast requires the stored
        // value to be a BudgetMyBillItem.
        efficiencyData = arguments != null ? (BudgetMyBillItem) arguments.getParcelable("data") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.enlist_detail_view, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        BudgetMyBillItem item = efficiencyData;
        String imageName;
        if (item == null || (imageName = item.imagePath) == null) {
            imageName = "";
        }
        String context = "Efficiency";
        // The image path, or an empty string when it is missing, is turned into a full URL under
        // the Efficiency context.
        String imagePath = helper.buildImageUrl(imageName, context);
        // The image is loaded only while attached to an activity; when detached, the image view is
        // left unchanged.
        if (getActivity() != null) {
            ImageLoader loader = GlideImageLoader.INSTANCE;
            Uri imageUri = Uri.parse(imagePath);
            SCMImageView detailImage = (SCMImageView) findCachedView(R.id.detail_image);
            // Loads the parsed URI into detail_image; the remaining arguments are left to the
            // loader's defaults.
            ImageLoader.Defaults.applyDefaults(loader, imageUri, detailImage, 0, 0, null, null, 1, 60, null);
        }
        SCMTextView title = (SCMTextView) findCachedView(io.paperdb.R.id.title);
        BudgetMyBillItem budgetMyBillItem = efficiencyData;
        // With no tip, each text view is given null, which a TextView shows as empty.
        title.setText(budgetMyBillItem != null ? budgetMyBillItem.title : null);
        SCMTextView description = (SCMTextView) findCachedView(R.id.description);
        BudgetMyBillItem budgetMyBillItem2 = efficiencyData;
        description.setText(budgetMyBillItem2 != null ? budgetMyBillItem2.description : null);
        ((IconTextView) findCachedView(R.id.shareBtn)).setOnClickListener(new ClickDispatcher(this, 16));
        SCMTextView savingCountTv = (SCMTextView) findCachedView(R.id.savingCountTv);
        String currencyFormat = helper.getCurrencyFormat();
        BudgetMyBillItem budgetMyBillItem3 = efficiencyData;
        // The amount is appended to the currency prefix, so a prefix "$" and an amount "12" show
        // "$12".
        savingCountTv.setText(currencyFormat + (budgetMyBillItem3 != null ? budgetMyBillItem3.savingAmount : null));
        SCMTextView likeCountTv = (SCMTextView) findCachedView(R.id.likeCountTv);
        BudgetMyBillItem budgetMyBillItem4 = efficiencyData;
        likeCountTv.setText(budgetMyBillItem4 != null ? budgetMyBillItem4.likeCount : null);
        SCMTextView enrollCountTv = (SCMTextView) findCachedView(R.id.enrollCountTv);
        BudgetMyBillItem budgetMyBillItem5 = efficiencyData;
        enrollCountTv.setText(budgetMyBillItem5 != null ? budgetMyBillItem5.enrollCount : null);
        SCMTextView viewCountTv = (SCMTextView) findCachedView(R.id.viewCountTv);
        BudgetMyBillItem budgetMyBillItem6 = efficiencyData;
        viewCountTv.setText(budgetMyBillItem6 != null ? budgetMyBillItem6.viewCount : null);
        // "0" means the tip is not liked yet, so the like button stays grey
        if (Intrinsics.areEqual(efficiencyData != null ? efficiencyData.liked : null, "0")) {
            // The colour is set only while attached, because ContextCompat.getColor needs a
            // context.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                FragmentActivity context2 = activity;
                int color = ContextCompat.getColor(context2, R.color.md_grey_400);
                IconTextView btnLike = (IconTextView) findCachedView(R.id.btnLike);
                if (btnLike != null) {
                    btnLike.setTextColor(color);
                }
            }
        } else {
            // Any liked value other than "0", including a missing tip, takes the highlighted
            // colour.
            FragmentActivity activity2 = getActivity();
            if (activity2 != null) {
                FragmentActivity context3 = activity2;
                int color2 = ContextCompat.getColor(context3, R.color.mailing_address_update_color);
                IconTextView btnLike2 = (IconTextView) findCachedView(R.id.btnLike);
                if (btnLike2 != null) {
                    btnLike2.setTextColor(color2);
                }
            }
        }
        ((IconTextView) findCachedView(R.id.btnLike)).setOnClickListener(new EnergyClickListener(this, 0));
        ((SCMButton) findCachedView(R.id.btnRemove)).setOnClickListener(new app.locationsearch.ClickDispatcher(this, 18));
    }

    /**
     * Shows the loader, then asks the view model to record the given status for this tip under the
     * selected account; the answer arrives through the likeResult observer.
     */
    public final void submitLike(String status) {
        showLoader();
        EfficiencyViewModel efficiencyViewModel = viewModel;
        if (efficiencyViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        AccountInfo selectedAccount = helper.getSelectedAccount();
        String userId = "";
        String accountNumber;
        // No selected account, or no account number, gives an empty account number.
        if (selectedAccount == null || (accountNumber = selectedAccount.getAccountNumber()) == null) {
            accountNumber = "";
        }
        BudgetMyBillItem item = efficiencyData;
        String tipId;
        int parsedTipId;
        if (item != null && (tipId = item.tipId) != null) {
            // Integer.parseInt throws NumberFormatException on a non-numeric id before any request
            // is sent; a missing tip or id sends 0.
            parsedTipId = Integer.parseInt(tipId);
        } else {
            parsedTipId = 0;
        }
        // The selected account is read again for the user id, which stays empty when there is no
        // account or no id.
        AccountInfo account = helper.getSelectedAccount();
        if (account != null) {
            String accountUserId = account.getUserId();
            if (accountUserId != null) {
                userId = accountUserId;
            }
        }
        efficiencyViewModel.likeEfficiency(accountNumber, parsedTipId, status, userId);
    }

    // Repeats the request that belongs to the given mode.
    public final void onRetry(String mode) {
        // Any mode other than these two is ignored.
        if (Intrinsics.areEqual(mode, "LIKE_EFFICIENCY")) {
            submitLike(likeStatus);
        } else if (Intrinsics.areEqual(mode, "AddDeleteSavingTips")) {
            EfficiencyViewModel efficiencyViewModel = viewModel;
            if (efficiencyViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            BudgetMyBillItem budgetMyBillItem = efficiencyData;
            String tipId;
            if (budgetMyBillItem == null || (tipId = budgetMyBillItem.tipId) == null) {
                // A missing tip or id falls back to the string "0", which is sent with "true" as
                // the second argument.
                tipId = "0";
            }
            efficiencyViewModel.addOrDeleteSavingTip(tipId, "true");
        }
    }

    @Override
    public void initViewModel() {
        // The provider scopes the view model to this fragment, so the same instance survives
        // configuration changes while the fragment lives.
        viewModel = new ViewModelProvider(this).get(EfficiencyViewModel.class);
    }

    @Override
    public void clearViewCache() {
        // Empties the id-to-view cache, as onDestroyView does.
        viewCache.clear();
    }

    // Looks the view up in the cache first, then in the fragment's view.
    public View findCachedView(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            // A miss with no root view, or no matching id, returns null and caches nothing, so a
            // later call tries findViewById again.
            view = null;
        }
        return view;
    }
}
