/*
 * Fills a detail screen for one ChargeDetails vehicle taken from the fragment arguments in
 * onViewCreated. A missing vehicle, currentAverage or avgDailyCost throws, as does a masked value
 * that does not parse as a number, before any text is set. Text views are filled from the
 * vehicle's fields, and the car image loads from a URL built from imagePath. The website label
 * becomes a link whose clicks go to VehicleSpanClickListener, which reads the vehicle field back.
 * Finally, a battery level parsed from batteryStatus picks the charge-status text and color.
 */
package app.electricvehicle;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.StringHelpersKt;
import account.session.ThemeHelper;
import account.session.Utility;
import app.address.ChooserUtils;
import androidx.core.content.ContextCompat;
import formatting.CurrencyFormatter;
import app.imageloader.GlideImageLoader;
import app.imageloader.ImageLoader;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import kotlin.ranges.IntRange;
import kotlin.jvm.internal.Intrinsics;
import app.success.ResourceUtils;
import tasks.LanguageLoadTask;
import app.text.MaskUtils;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import dorletix.ChargeDetails;

/**
 * Shows one vehicle passed in under com.pelnelio.scm.ELECTRIC_VEHICLE. The two monetary fields are
 * parsed from that vehicle's masked strings before any view is filled.
 */
public final class EvDetailFragment extends BaseFragment {
    /**
     * Looked up directly through getView rather than the cache, and then used for the underline
     * and the link text; if it is null, checkNotNull throws.
     */
    public TextView websiteView;

    /**
     * Parsed from the vehicle's currentAverage and shown, formatted, in tvCurrentMonthChargeValue.
     */
    public double monthlyCharge;

    /**
     * Parsed from the vehicle's avgDailyCost and shown, formatted, in tvMonthlySavingValue when
     * that view exists.
     */
    public double monthlySaving;

    /**
     * Set from the arguments in onViewCreated; VehicleSpanClickListener reads it for the browser
     * title and URL when the link is clicked.
     */
    public ChargeDetails vehicle;

    /**
     * View id to found view for the current hierarchy. It is emptied in onDestroyView and
     * clearViewCache, so views from a destroyed hierarchy are not reused.
     */
    public Map<Integer, View> viewCache138;

    public EvDetailFragment() {
        viewCache138 = new LinkedHashMap<Integer, View>();
    }

    @Override
    public ToolbarData createHeader() {

        // The title starts as the resource text of ML_Vehicle_Det. It is replaced by a cached
        // label keyed by that text when the label is non-empty.
        String string = ChooserUtils.getLocalizedString(R.string.ML_Vehicle_Det,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
        // Labels are loaded synchronously on first use
        if (LanguageCache.labels.isEmpty()) {
            // future.get blocks the calling thread until the load task ends. Failures are only
            // logged, and the lookup below then keeps the resource text.
            LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(loadTask);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        LanguageCache cache = LanguageCache.INSTANCE;
        String label = LanguageCache.labels.get(string);
        if (!StringHelpersKt.isEmpty(label)) {
            Intrinsics.checkNotNull(label);
            string = label;
        }
        // BaseFragment builds a header with a back control and the resolved title; the remaining
        // arguments take their defaults.
        return BaseFragment.buildHeaderWithBack$default(this, string, null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ev_detail, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache138.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = this.getArguments();
        ChargeDetails vehicle1;
        if (arguments != null) {
        // vehicle stays null when there are no arguments or nothing is stored under the key, and
        // the checks below then throw.
        vehicle1 = (ChargeDetails) arguments.getParcelable("com.pelnelio.scm.ELECTRIC_VEHICLE");
        } else {
        vehicle1 = null;
        }
        this.vehicle = vehicle1;

        Double monthlyCharge;
        ChargeDetails vehicle2 = this.vehicle;
        if (vehicle2 != null) {
        String string = vehicle2.currentAverage;
        if (string != null) {
            // Whatever MaskUtils returns must parse as a double, or Double.parseDouble throws
            // NumberFormatException.
            String s = MaskUtils.unmaskValue(string, 1);
            monthlyCharge = Double.parseDouble(s);
        } else {
        monthlyCharge = null;
        }
        } else {
        monthlyCharge = null;
        }
        // checkNotNull throws NullPointerException when vehicle or currentAverage is null, so both
        // are required for the screen to open.
        Intrinsics.checkNotNull(monthlyCharge);
        this.monthlyCharge = monthlyCharge;
        ChargeDetails vehicle3 = this.vehicle;
        Double monthlySaving;
        if (vehicle3 != null) {
        String string2 = vehicle3.avgDailyCost;
        if (string2 != null) {
            String s = MaskUtils.unmaskValue(string2, 1);
            monthlySaving = Double.parseDouble(s);
        } else {
        monthlySaving = null;
        }
        } else {
        monthlySaving = null;
        }
        // Same requirement for avgDailyCost: if it or the vehicle is null, this throws.
        Intrinsics.checkNotNull(monthlySaving);
        this.monthlySaving = monthlySaving;
        Object findViewCached = findViewCached(R.id.ivChargeStatus);
        if (findViewCached != null) {
            // The theme color is loaded, then a fixed color is set. The battery block at the end
            // of this method sets this view's color again, so the color from that block is the one
            // that stays.
            ThemeHelper.INSTANCE.loadThemeColor();
            ((IconTextView) findViewCached).setTextColor(Color.parseColor("#0077DA"));
        }

        Object findViewById2;
        View view2 = this.getView();
        if (view2 != null) {
        findViewById2 = view2.findViewById(R.id.tvElectricCarWebsite);
        } else {
        findViewById2 = null;
        }
        this.websiteView = (TextView) findViewById2;

        Object findViewById3 = findViewCached(R.id.tvModelNumber);
        ((SCMTextView) findViewById3).setText(this.vehicle != null ? vehicle.name : null);
        Object findViewById4 = findViewCached(R.id.tvChargingPercentage);
        ((SCMTextView) findViewById4).setText(this.vehicle != null ? vehicle.batteryStatus : null);
        // "N/A" is shown only when currentPlan equals the empty string. A null vehicle or null
        // plan goes to the else branch and sets null text.
        if (Intrinsics.areEqual(this.vehicle != null ? vehicle.currentPlan : null, "")) {
            ((SCMTextView) this.findViewCached(R.id.tvElectricPlanValue)).setText("N/A");
        } else {
        Object findViewById5 = findViewCached(R.id.tvElectricPlanValue);
        ((SCMTextView) findViewById5).setText(this.vehicle != null ? vehicle.currentPlan : null);
        }

        Object findViewById6 = findViewCached(R.id.tvCurrentDrivingRangeValue);
        ((SCMTextView) findViewById6).setText(this.vehicle != null ? vehicle.drivingRange : null);

        Object findViewById7 = findViewCached(R.id.tvTimeRemainingChargeValue);
        ((SCMTextView) findViewById7).setText(this.vehicle != null ? vehicle.timeRemainingCharge : null);

        Object findViewById8 = findViewCached(R.id.tvAverageDailyChargeValue);
        ((SCMTextView) findViewById8).setText(this.vehicle != null ? vehicle.currentChargeTime : null);

        // Shows monthlyCharge through CurrencyFormatter, not the raw currentAverage string.
        Object findViewById9 = findViewCached(R.id.tvCurrentMonthChargeValue);
        ((SCMTextView) findViewById9).setText(CurrencyFormatter.format(this.monthlyCharge));

        Object findViewById10 = findViewCached(R.id.tvRecommendedChargeTimeValue);
        ((SCMTextView) findViewById10).setText(this.vehicle != null ? vehicle.recommendChargeTime : null);

        Object findViewById11 = findViewCached(R.id.tvMonthlySavingValue);
        // Of the text views filled here, only the monthly saving view is null-checked before use.
        if (findViewById11 != null) {
            ((SCMTextView) findViewById11).setText(CurrencyFormatter.format(this.monthlySaving));
        }

        Context context2 = this.getContext();
        // Requires the fragment to be attached; a null context makes checkNotNull throw.
        Intrinsics.checkNotNull(context2);
        GlideImageLoader imageLoader = GlideImageLoader.INSTANCE;
        Utility.Companion utility = Utility.Companion;
        String imagePath = this.vehicle != null ? vehicle.imagePath : null;
        // imagePath is required. Utility.createImageUrl builds the full URL from it with the "EV"
        // argument, and Uri.parse turns that into the image source.
        Intrinsics.checkNotNull(imagePath);
        Uri parse = Uri.parse(utility.createImageUrl(imagePath, "EV"));
        Intrinsics.checkNotNullExpressionValue(parse, "parse(Utility.createImag\u2026eData?.imagePath!!,\"EV\"))");
        SCMImageView carImage = (SCMImageView) findViewCached(R.id.imvElectricCar);
        Intrinsics.checkNotNull(carImage);
        // Loads the car image into imvElectricCar; checkNotNull above makes the view mandatory.
        ImageLoader.Defaults.applyDefaults(imageLoader, parse, carImage, 0, 0, null, null, 2, 60, null);

        TextView textView;
        String localizedResourceString;
        textView = this.websiteView;
        Intrinsics.checkNotNull(textView);
        // After underlining, the same localized label is passed as both text arguments. Clicks on
        // the link go to VehicleSpanClickListener, which opens the vehicle URL.
        utility.underlineText(textView);
        localizedResourceString = utility.getLabelText(R.string.ML_ELECTRIC_VEHICLE_Navigation_EVURL);
        textView = this.websiteView;
        Intrinsics.checkNotNull(textView);
        Utility.Companion.setLinkText$default(utility, textView, localizedResourceString, localizedResourceString,
                new VehicleSpanClickListener(this), 0, false, 48);

        // Parse battery level from vehicle status
        Integer batteryLevel = null;
        ChargeDetails vehicle4 = this.vehicle;
        String maskedBatteryStatus = vehicle4 != null ? vehicle4.batteryStatus : null;
        if (maskedBatteryStatus != null) {
            // unmaskInteger must yield digits, or Integer.parseInt throws NumberFormatException. A
            // null batteryStatus leaves batteryLevel null.
            String batteryLevelStr = MaskUtils.unmaskInteger(maskedBatteryStatus, 1);
            batteryLevel = Integer.parseInt(batteryLevelStr);
        }


        Object chargeStatusView = findViewCached(R.id.ivChargeStatus);
        if (chargeStatusView != null) {
            // The ranges include both ends and are tried in order, so a shared boundary goes to
            // the earlier branch: 0 is empty, 1–25 low, 26–50 half, 51–75 scm_battery_75 and
            // 76–100 full. A null, negative or over-100 level falls back to low. For example, 60
            // gives scm_battery_75 and 25 gives low.
            IntRange batteryEmptyRange = new IntRange(0, 0);
            String statusText = batteryLevel != null && batteryEmptyRange.contains(batteryLevel.intValue())
                    ? ResourceUtils.getString(R.string.scm_battery_empty,
                    "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)")
                    : batteryLevel != null && new IntRange(1, 25).contains(batteryLevel.intValue())
                    ? ResourceUtils.getString(R.string.scm_battery_low,
                    "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)")
                    : batteryLevel != null && new IntRange(25, 50).contains(batteryLevel.intValue())
                    ? ResourceUtils.getString(R.string.scm_battery_half,
                    "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)")
                    : batteryLevel != null && new IntRange(50, 75).contains(batteryLevel.intValue())
                    ? ResourceUtils.getString(R.string.scm_battery_75,
                    "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)")
                    : batteryLevel != null && new IntRange(75, 100).contains(batteryLevel.intValue())
                    ? ResourceUtils.getString(R.string.scm_battery_full,
                    "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)")
                    : ResourceUtils.getString(R.string.scm_battery_low,
                    "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            // Set charge status text
            ((IconTextView) chargeStatusView).setText(statusText);
        }

        // Set text color based on battery level
        if (batteryLevel != null && batteryLevel.intValue() == 0) {
            // 0 gives ev_empty_color and 1–25 gives electric_vehicle_charge_status. Every other
            // case, including null, negatives and 26 and above, gives ev_full_color. For example,
            // 60 shows the scm_battery_75 text in ev_full_color.
            Object statusView = findViewCached(R.id.ivChargeStatus);
            if (statusView != null) {
                Context context = GlobalAccess.getGlobalAppContext();
                ((IconTextView) statusView).setTextColor(
                        ContextCompat.getColor(context, R.color.ev_empty_color));
            }
        } else if (batteryLevel != null && new IntRange(1, 25).contains(batteryLevel.intValue())) {
            Object statusView = findViewCached(R.id.ivChargeStatus);
            if (statusView != null) {
                Context context = GlobalAccess.getGlobalAppContext();
                ((IconTextView) statusView).setTextColor(
                        ContextCompat.getColor(context, R.color.electric_vehicle_charge_status));
            }
        } else {
            // Reached for a null level too, so an unparsed or missing status still ends in
            // ev_full_color.
            Object statusView = findViewCached(R.id.ivChargeStatus);
            if (statusView != null) {
                Context context = GlobalAccess.getGlobalAppContext();
                ((IconTextView) statusView).setTextColor(
                        ContextCompat.getColor(context, R.color.ev_full_color));
            }
        }
    }

    @Override
    public void clearViewCache() {
        viewCache138.clear();
    }

    /**
     * Nothing is observed; every value on this screen comes from the arguments read in
     * onViewCreated.
     */
    @Override
    public void setObservers() {
    }

    /**
     * Same lookup as the charging stations screen. Only non-null results are cached, and null is
     * returned when no view exists.
     */
    public View findViewCached(int viewId) {
        Map<Integer, View> viewCache = viewCache138;
        View view = viewCache.get(viewId);
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(viewId);
                if (view != null) viewCache.put(viewId, view);
            }
        } else return view;
        return view;
    }

    /**
     * No view model is used; the screen needs only the parcelable vehicle.
     */
    @Override
    public void initViewModel() {
    }
}
