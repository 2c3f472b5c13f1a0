/*
 * Shows the full-screen result of a stop-service request: a status icon and title, an HTML message
 * with linked phone numbers, an optional row with the order confirmation number, and a button back
 * to home. Values start from app defaults and are overridden in onViewCreated from the email, ldc
 * and confirmationNumber arguments. They are then pushed into views found through findCachedView.
 * A blank confirmation number switches the screen to its failure look: the title We're Sorry, a
 * red colour, a cross icon, the apology text and no review list.
 */
package app.stopservice;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import account.session.AppHelpers;
import account.session.StringHelpersKt;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import app.accountinfo.DefaultAccountObserver;
import app.address.ChooserUtils;
import app.data.OnConfirmListener;
import app.payment.review.PayBillReviewAdapter;
import app.success.ResourceUtils;
import app.support.DispatchingClickListener;
import app.ui.ErrorDialogFragment;
import androidx.core.content.ContextCompat;
import drawables.DrawableConfig;
import drawables.ShapeDrawableBuilder;
import review.ReviewItem;
import common.Strings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ServiceSuccessFragment extends ErrorDialogFragment {
    public static final int initialState = 0;
    public OnConfirmListener finishListener;
    /**
     * Account code used for the company name and the customer service phone; the constructor sets
     * it and the ldc argument replaces it when present.
     */
    public String ldc;
    public String email = "";
    public String confirmationNumber = "";
    public ArrayList<ReviewItem> reviewItems = new ArrayList<>();
    /**
     * Default success look; onViewCreated swaps the colour and icon text for the failure case
     * before either is applied to a view.
     */
    public int iconColor = GlobalAccess.getAppContext().getColor(R.color.icon_color_green);
    public String iconText = ChooserUtils.getLocalizedString(R.string.scm_check, "GlobalAccess.getGlobalAp…tring(R.string.scm_check)");
    public String statusText = "SUCCESS!";
    public String returnLabel = AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_Common_ReturnHome);
    /**
     * Views found by id in the current view hierarchy; it is cleared in onDestroyView so a
     * recreated view never gets references to old views.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public ServiceSuccessFragment() {
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        this.ldc = helper.getAccountCode(true);
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Checks the cache first and then the fragment's root view, and caches only views that were
     * found. It returns null before onCreateView or after the view is destroyed.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(id);
                if (view != null) {
                    map.put(Integer.valueOf(id), view);
                }
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 is STYLE_NORMAL, so the dialog keeps the normal style but takes the app theme.
        setStyle(0, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_nis_service_success, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // With both flags off, the screen cannot be dismissed by a touch outside it or by
            // back.
            dialog.setCanceledOnTouchOutside(false);
        }
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        if (dialog != null && (window = dialog.getWindow()) != null) {
            // -1 is MATCH_PARENT for width and height, so the dialog fills the screen.
            window.setLayout(-1, -1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // Each argument falls back to the current field value, so missing keys keep the
        // constructor's ldc and the empty defaults.
        if (arguments != null) {
            String email = this.email;
            String string = arguments.getString("email", email);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "bundle.getString(KEY_EMAIL, email)");
            this.email = string;
            String ldc = this.ldc;
            String string2 = arguments.getString("ldc", ldc);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "bundle.getString(KEY_LDC, selectedLDC)");
            this.ldc = string2;
            String confirmationNumber = arguments.getString("confirmationNumber", "");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(confirmationNumber, "bundle.getString(KEY_CONFIRMATION_NUMBER, \"\")");
            this.confirmationNumber = confirmationNumber;
            // This is reached only with arguments; without them confirmationNumber stays empty, so
            // the success title and icon remain while the apology message is shown and the list is
            // hidden.
            if (StringHelpersKt.isBlank(confirmationNumber)) {
                this.statusText = "We're Sorry";
                Context appContext = GlobalAccess.getAppContext();
                this.iconColor = ContextCompat.getColor(appContext, R.color.red);
                String string3 = getString(R.string.scm_cross_icon);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.scm_cross_icon)");
                this.iconText = string3;
            }
        }
        // Cleared first so that a recreated view does not add the confirmation row twice.
        this.reviewItems.clear();
        if (StringHelpersKt.isNotBlank(this.confirmationNumber)) {
            this.reviewItems.add(new ReviewItem("", "Order Confirmation Number", this.confirmationNumber, false, false, 0, null, 120));
        }
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        String customerServicePhone = helper.getCustomerServicePhone(this.ldc);
        // The thank-you text uses the email, the company name and the phone twice, while the
        // apology text uses only the phone; both are HTML that fromHtml parses below.
        String concatenate = StringHelpersKt.isNotBlank(this.confirmationNumber) ? ResourceUtils.appendAll(Strings.builderOf("<b><h4>Thank you!</h4></b>We have received your request. An email confirmation will be sent to ", this.email, "<br/><br/>You have successfully discontinued billing for ", helper.getCompanyName(this.ldc), " utility service. If you need to physically disconnect your service, please call us at <b>"), customerServicePhone, "</b>.<br/><br/><b><h4>What next?</h4></b>Please check your email for a confirmation from us regarding your upcoming service request and review for accuracy. Call us at <b>", customerServicePhone, "</b> if changes are needed or you do not receive an email.") : DefaultAccountObserver.concatenate("We apologize for the inconvenience. Our systems are taking longer than normal to process your upcoming service request.<b><h4>What next?</h4></b>Please check your email for a confirmation from us regarding your upcoming service request and review for accuracy. Call us at <b>", customerServicePhone, "</b> if changes are needed or you do not receive an email.");
        // The background is built from iconColor only after the arguments are read, so the failure
        // case gets the red background.
        ShapeDrawableBuilder shapeBuilder = new ShapeDrawableBuilder();
        DrawableConfig config = shapeBuilder.config;
        config.shape = 1;
        config.solidColor = this.iconColor;
        Drawable drawable = shapeBuilder.build();
        TextView textView = (IconTextView) findCachedView(R.id.icStatus);
        if (textView != null) {
            textView.setBackground(drawable);
        }
        TextView textView2 = (IconTextView) findCachedView(R.id.icStatus);
        if (textView2 != null) {
            textView2.setText(this.iconText);
        }
        TextView textView3 = (SCMTextView) findCachedView(R.id.tvStatus);
        if (textView3 != null) {
            textView3.setText(this.statusText);
        }
        TextView textView4 = (SCMTextView) findCachedView(R.id.tvMessage);
        if (textView4 != null) {
            textView4.setText(helper.fromHtml(concatenate));
        }
        SCMTextView textView5 = (SCMTextView) findCachedView(R.id.tvMessage);
        if (textView5 != null) {
            // Runs after setText, because the phone links are found in the text that is already
            // set.
            StringHelpersKt.linkifyPhoneNumbers(textView5);
        }
        Button doneButton = (SCMButton) findCachedView(R.id.btnDone);
        if (doneButton != null) {
            doneButton.setText(this.returnLabel);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvReviewItems);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        SCMButton doneButton2 = (SCMButton) findCachedView(R.id.btnDone);
        if (doneButton2 != null) {
            doneButton2.setOnClickListener(new DispatchingClickListener(this, 18));
        }
        // A confirmation number gives exactly one review item; it is turned into list rows and
        // shown through a DelegateAdapter whose view type 1 uses PayBillReviewAdapter.
        if (!this.reviewItems.isEmpty()) {
            ArrayList<ListItem> arrayList = new ArrayList<>();
            Iterator<ReviewItem> it = this.reviewItems.iterator();
            while (it.hasNext()) {
                ResourceUtils.addItem(it.next(), arrayList);
            }
            ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry<>();
            viewTypeRegistry.register(1, new PayBillReviewAdapter());
            DelegateAdapter delegateAdapter = new DelegateAdapter(arrayList, viewTypeRegistry);
            RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rcvReviewItems);
            if (recyclerView2 != null) {
                recyclerView2.setAdapter(delegateAdapter);
                return;
            }
            return;
        }
        // No review items means no confirmation number, so the list is hidden instead of being
        // left empty.
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.rcvReviewItems);
        if (recyclerView3 != null) {
            StringHelpersKt.hide(recyclerView3);
        }
    }
}
