/*
 * Shows the details of one payment location. newInstance packs a PaymentLocation into an argument
 * bundle; onViewCreated reads it back, fills the vendor, address, hours, phone, email and website
 * views, and attaches click handlers. Views are looked up through findCachedView, which stores
 * findViewById results per id in viewCache. onDestroyView clears that map so a later view
 * hierarchy never reuses stale views. With no location in the arguments, the fragment calls goBack
 * instead of filling the fields.
 */
package app.locationsearch;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import account.session.AppHelpers;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;

import app.payment.PaymentLocation;
import app.ui.BaseFragment;
import app.ui.ToolbarData;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PaymentLocationDetailFragment extends BaseFragment {
    public static final int DEFAULT_CODE = 0;

    /**
     * Maps each view id to a view in the current hierarchy. It is filled lazily by findCachedView
     * and emptied by onDestroyView and clearViewCache.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    public PaymentLocation location;

    @NotNull
    public static final Bundle newInstance(@Nullable PaymentLocation paymentLocation){
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_PAYMENT_LOCATION", paymentLocation);
        return bundle;
    }

    public void setListeners() {}

    @Override
    public ToolbarData createHeader() {
        String branch = getLocalizedString(R.string.ML_Location_Det);
        // Only the localized title is supplied. In the Kotlin $default bridge, mask 14 marks the
        // second, third and fourth parameters as defaulted, so the null, null and false passed
        // here are not used.
        return BaseFragment.buildHeaderWithBack$default(this, branch, null, null, false, 14, null);
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState)
    {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View localView = inflater.inflate(R.layout.payment_location_detail_fragment, container, false);
        return localView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy. Without this clear, the next
        // onViewCreated would get those old views from findCachedView.
        viewCache.clear();
    }

    @Override
    public void onViewCreated(@NotNull final View view, @Nullable final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // Missing arguments and a missing key both give a null location, which the check below
        // turns into goBack.
        location = bundle != null ? (PaymentLocation) bundle.getParcelable("EXTRA_PAYMENT_LOCATION") : null;

        // The email row is hidden only for an exactly empty email. A null email or a null location
        // keeps it shown.
        if (Intrinsics.areEqual(location != null ? location.email : null, "")) {
            ConstraintLayout textView = (ConstraintLayout) findCachedView(R.id.clEmail);
            Intrinsics.checkNotNullExpressionValue(textView,  "clEmail");
            StringHelpersKt.hide(textView);
        } else {
            ConstraintLayout textView1 = (ConstraintLayout) findCachedView(R.id.clEmail);
            Intrinsics.checkNotNullExpressionValue(textView1,  "clEmail");
            StringHelpersKt.show(textView1);
        }

        if (location != null) {

            TextView vendorDetailView = (SCMTextView) findCachedView(R.id.tvVendorDetail);
            if (vendorDetailView != null) {
                PaymentLocation current = location;
                vendorDetailView.setText(current != null ? current.title : null);
            }

            TextView addressView = (SCMTextView) findCachedView(R.id.tvAddress);
            if (addressView != null) {
                PaymentLocation current = location;
                String format = "";
                if (current != null) {
                    // The address line comes from PaymentLocation.toString, so its format is set
                    // there. A null result leaves the text empty.
                    String text = current.toString();
                    if (text != null) {
                        format = text;
                    }
                }
                addressView.setText(format);
            }

            TextView todayHoursView = (SCMTextView) findCachedView(R.id.tvTodayHours);
            if (todayHoursView != null) {
                PaymentLocation current = location;
                String payFromTime = current != null ? current.payFromTime : null;
                String payToTime =  current != null ? current.payToTime : null;
                AppHelpers.Helper helper = AppHelpers.INSTANCE;
                PaymentLocation fromLocation = location;
                String fromControlText = fromLocation != null ? fromLocation.payFromDay : null;
                // payFromDay and payToDay must be non-null; otherwise checkNotNull throws a
                // NullPointerException and ends onViewCreated.
                Intrinsics.checkNotNull(fromControlText);
                String fromDay = helper.getControlTextFallback(fromControlText);
                PaymentLocation toLocation = location;
                String toControlText = toLocation != null ? toLocation.payToDay : null;
                Intrinsics.checkNotNull(toControlText);
                String toDay = helper.getControlTextFallback(toControlText);
                // For example, payFromTime "9:00", payToTime "17:00" and day texts X and Y give
                // "9:00-17:00 X-Y". A null time prints as "null".
                String dayTime = payFromTime + "-" + payToTime + " " + fromDay + "-" + toDay;
                todayHoursView.setText(dayTime);
            }
            PaymentLocation sundayLocation = location;
            String hoursG = sundayLocation != null ? sundayLocation.hoursRangeG : null;
            PaymentLocation mondayLocation = location;
            String hoursA = mondayLocation != null ? mondayLocation.hoursRangeA : null;
            PaymentLocation tuesdayLocation = location;
            String hoursB = tuesdayLocation != null ? tuesdayLocation.hoursRangeB : null;
            PaymentLocation wednesdayLocation = location;
            String hoursC = wednesdayLocation != null ? wednesdayLocation.hoursRangeC : null;
            PaymentLocation thursdayLocation = location;
            String hoursD = thursdayLocation != null ? thursdayLocation.hoursRangeD : null;
            PaymentLocation fridayLocation = location;
            String hoursE = fridayLocation != null ? fridayLocation.hoursRangeE : null;
            PaymentLocation saturdayLocation = location;
            String hoursF = saturdayLocation != null ? saturdayLocation.hoursRangeF : null;
            // Fields G and A to F map to Sunday and Monday to Saturday, with each day in its own
            // paragraph. A null range is printed as the text "null" by string concatenation.
            String hoursRanges = "Sunday: " + hoursG + "\n\nMonday: " + hoursA + "\n\nTuesday: " + hoursB + "\n\nWednesday: " + hoursC + "\n\nThursday: " + hoursD + "\n\nFriday: " +  hoursE + "\n\nSaturday: " + hoursF;
            TextView operatingHoursView = (SCMTextView) findCachedView(R.id.tvOperatingHours);
            if (operatingHoursView != null) {
                operatingHoursView.setText(hoursRanges);
            }
            PaymentLocation phoneLocation = location;
            // "NA" means no phone, and it is shown as plain text. Any other value, including null,
            // takes the formatted and underlined path, where a null phone fails at checkNotNull.
            if (!Intrinsics.areEqual(phoneLocation != null ? phoneLocation.phone : null, "NA")) {
                TextView contactView = (SCMTextView) findCachedView(R.id.tvContact);
                if (contactView != null) {
                    PaymentLocation current = location;
                    String phone = current != null ? current.phone : null;
                    Intrinsics.checkNotNull(phone);
                    contactView.setText(ThemeHelper.INSTANCE.formatWithMask(phone, "###-###-####"));
                }

                SCMTextView phoneView = (SCMTextView) findCachedView(R.id.tvContact);
                Intrinsics.checkNotNullExpressionValue(phoneView, "tvContact");
                // The span is built from the text already set above, so the underline covers the
                // masked number. It ends at the full text length.
                SpannableString content = new SpannableString(phoneView.getText().toString());
                content.setSpan(new UnderlineSpan(), 0, phoneView.getText().toString().length(), 0);
                phoneView.setText(content);

                TextView phoneLinkView = (SCMTextView) findCachedView(R.id.tvContact);
                Context appContext = GlobalAccess.getAppContext();

                phoneLinkView.setTextColor(ContextCompat.getColor(appContext, R.color.attachmentColor));
            } else {

                TextView contactView = (SCMTextView) findCachedView(R.id.tvContact);
                if ( contactView != null) {
                    PaymentLocation paymentLocation = location;
                    contactView.setText(paymentLocation != null ? paymentLocation.phone: null);
                }
            }

            TextView emailView = (SCMTextView) findCachedView(R.id.tvEmail);
            if (emailView != null) {
                PaymentLocation emailLocation = location;
                emailView.setText(emailLocation != null ? emailLocation.email : null);
            }

            PaymentLocation webLocation = location;
            // Same rule as the phone: "NA" is shown as plain text, and any other website is
            // underlined and tinted with attachmentColor.
            if (!Intrinsics.areEqual(webLocation != null ? webLocation.website : null, "NA")) {
                TextView webView = (SCMTextView) findCachedView(R.id.tvWeb);
                if (webView != null) {
                    PaymentLocation current = location;
                    webView.setText(current != null ? current.website : null);
                }

                SCMTextView textWeb = (SCMTextView) findCachedView(R.id.tvWeb);
                Intrinsics.checkNotNullExpressionValue(textWeb, "tvWeb");
                SpannableString webContent = new SpannableString(textWeb.getText().toString());
                webContent.setSpan(new UnderlineSpan(), 0, textWeb.getText().toString().length(), 0);
                textWeb.setText(webContent);

                TextView webTextView = (SCMTextView) findCachedView(R.id.tvWeb);
                Context appContext = GlobalAccess.getAppContext();
                webTextView.setTextColor(ContextCompat.getColor(appContext, R.color.attachmentColor));
            } else {

                TextView webTextView = (SCMTextView) findCachedView(R.id.tvWeb);
                if ( webTextView != null) {
                    PaymentLocation current = location;
                    webTextView.setText(current != null ? current.website : null);
                }
            }
        } else {
            // goBack does not end this method, so the click listeners below are still attached.
            goBack();
        }

        ((SCMButton) findCachedView(R.id.btnDirections)).setOnClickListener(new payment.ClickDispatcher(this, 3));

        SCMTextView contactLink = (SCMTextView) findCachedView(R.id.tvContact);
        if (contactLink != null) {
            // Both links get handlers even when they show the plain "NA" text.
            contactLink.setOnClickListener(new app.clicks.ClickDispatcher(this, 26));
        }

        SCMTextView webLink = (SCMTextView) findCachedView(R.id.tvWeb);
        if (webLink != null) {
            webLink.setOnClickListener(new app.clicks.ClickHandler(this, 26));
        }

    }

    /**
     * Returns the cached view for viewId, or searches the fragment's root view and caches a hit.
     * When getView is null, as before onCreateView returns, this returns null. Misses are never
     * cached, so a later call searches again.
     */
    @Nullable
    public View findCachedView(int viewId) {
        View cache = (View) this.viewCache.get(viewId);
        if (cache == null) {
            View ref = this.getView();
            if (ref != null) {
                View found = ref.findViewById(viewId);
                if (found != null) {
                    cache = found;
                    this.viewCache.put(viewId, found);
                }
            } else {
                cache = null;
            }
        }
        return cache;
    }

    @Override
    public void clearViewCache() {
        // Drops every cached view, so the next lookups search the current view again.
        this.viewCache.clear();
    }

    @Override
    public void setObservers() {}
}
