/*
 * Decides from stored preferences whether to show a rate-this-app prompt and, when it should,
 * builds and shows it as a plain Dialog. showRateDialog reads the IS_APP_RATED flag, a stored
 * start date, DISPLAY_COUNT and NOT_NOW_DATE, and then either raises the count, resets the cycle
 * or leaves everything alone. When the prompt is due, it fills a Builder with the message and two
 * button labels and listeners. It then inflates rate_app_dailog, wires the views from the Builder
 * and shows the dialog.
 */
package ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelio.nisource.R;

import app.actions.ActionClickListener;
import app.actions.ClickHandler;
import account.session.DateUtils2;
import account.session.StringHelpersKt;
import prefs.PreferenceStore;
import refs.Callback;
import app.success.ResourceUtils;
import kotlin.jvm.internal.Intrinsics;
import app.text.StringUtils;

/**
 * Holds the Activity the dialog belongs to and the Dialog itself; dialog stays null until
 * showRateDialog creates it, which is why dismiss() checks for null before dismissing.
 */
public final class RateAppDialog {
    public final Activity activity;
    public Dialog dialog;

    public RateAppDialog(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    public final void dismiss() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Mutable option holder that showRateDialog fills field by field and then reads to set up the
     * views; ViewClickHandler kind 0 also reads leftButtonListener from it at click time.
     */
    public static final class Builder {
        public final Activity activity;
        public boolean cancelable;
        public String centerButtonText;
        public String leftButtonText;
        public View.OnClickListener leftButtonListener;
        public boolean leftButtonColored;
        public String message;
        public String rightButtonText;
        public View.OnClickListener rightButtonListener;
        public boolean rightButtonColored;
        public boolean showLeftButton;
        public boolean showRightButton;

        /**
         * The dialog is cancelable unless told otherwise, and every text field starts empty rather
         * than null so setText never receives null; the show flags keep their default false,
         * leaving their buttons hidden unless set.
         */
        public Builder(Activity activity) {
            this.activity = activity;
            this.cancelable = true;
            this.message = "";
            this.leftButtonText = "";
            this.centerButtonText = "";
            this.rightButtonText = "";
        }
    }

    public static final class RateAppHelper {
        /**
         * Count of prompts shown so far, 0 when nothing is stored; showRateDialog offers the
         * prompt only while it is below 3.
         */
        public static final int getDisplayCount() {
            Number number = (Number) PreferenceStore.getPreference("DISPLAY_COUNT", 0, null, 4);
            return number.intValue();
        }

        /**
         * Seeds the stored start date with today's date in MM-dd-yyyy form, and only when the
         * stored value is blank, so an existing start date is never overwritten.
         */
        public static final void clearRateDates() {
            if (StringHelpersKt.isBlank((String) PreferenceStore.getPreference("", "", null, 4))) {
                PreferenceStore.putPreference("", DateUtils2.INSTANCE.formatCurrentDate("MM-dd-yyyy"), null, 4);
            }
        }

        // Shows the rating prompt once at least three days have passed since the stored date,
        // at most three times and not again on the day it was postponed.
        public static final void showRateDialog(Context context) {
            boolean isStartDateMissing;
            boolean shouldShow = false;
            // When IS_APP_RATED is true, every check below is skipped and no preference is
            // changed.
            boolean booleanValue = ((Boolean) PreferenceStore.getPreference("IS_APP_RATED", Boolean.FALSE, null, 4)).booleanValue();
            if (!booleanValue) {
                String today = DateUtils2.INSTANCE.formatCurrentDate("MM-dd-yyyy");
                String startDate = (String) PreferenceStore.getPreference("", "", null, 4);
                // A null or blank start date is seeded with today's date, so the three-day wait
                // counts from the first call.
                if (startDate == null || StringUtils.isBlank(startDate)) {
                    isStartDateMissing = true;
                } else {
                    isStartDateMissing = false;
                }
                if (isStartDateMissing) {
                    clearRateDates();
                    // Re-read after seeding so daysBetween below gets the stored date and not the
                    // blank value.
                    startDate = (String) PreferenceStore.getPreference("", "", null, 4);
                }
                int daysSinceStart = (int) DateUtils2.INSTANCE.daysBetween(startDate, today, "MM-dd-yyyy");
                // For example, if daysBetween reports 2, nothing happens; at 3, with DISPLAY_COUNT
                // 1 and a blank NOT_NOW_DATE, the count becomes 2 and the prompt shows.
                if (daysSinceStart >= 3) {
                    if (getDisplayCount() < 3) {
                        // A blank NOT_NOW_DATE lets the prompt show at once; otherwise it shows
                        // only when at least one day has passed since that date. In both cases
                        // DISPLAY_COUNT is raised before showing, so the showing that lifts it to
                        // 3 is the last one.
                        String notNowDate = (String) PreferenceStore.getPreference("NOT_NOW_DATE", "", null, 4);
                        if (notNowDate == null || StringUtils.isBlank(notNowDate)) {
                            shouldShow = true;
                        }
                        if (shouldShow) {
                            PreferenceStore.putPreference("DISPLAY_COUNT", getDisplayCount() + 1, null, 4);
                        } else if (((int) DateUtils2.INSTANCE.daysBetween(notNowDate, today, "MM-dd-yyyy")) >= 1) {
                            PreferenceStore.putPreference("DISPLAY_COUNT", getDisplayCount() + 1, null, 4);
                            shouldShow = true;
                        }
                    } else if (daysSinceStart > 365) {
                        PreferenceStore.putPreference("", "", null, 4);
                        PreferenceStore.putPreference("DISPLAY_COUNT", 0, null, 4);
                        clearRateDates();
                    }
                }
            }
            if (!booleanValue && shouldShow) {
                Callback callback = new Callback();
                // The cast means context must be an Activity; any other Context throws
                // ClassCastException here.
                Activity activity = (Activity) context;
                Builder builder = new Builder(activity);
                builder.cancelable = true;
                String string = context.getResources().getString(R.string.rate_app_message);
                Intrinsics.checkNotNullExpressionValue(string, "context.getResources().g….string.rate_app_message)");
                builder.message = string;
                String string2 = context.getResources().getString(R.string.rate_this_app);
                Intrinsics.checkNotNullExpressionValue(string2, "context.getResources().g…g(R.string.rate_this_app)");
                ClickHandler clickHandler = new ClickHandler(context, callback, 1);
                builder.showLeftButton = true;
                builder.leftButtonText = string2;
                builder.leftButtonListener = clickHandler;
                builder.leftButtonColored = true;
                String string3 = context.getResources().getString(R.string.remind_me_later);
                Intrinsics.checkNotNullExpressionValue(string3, "context.getResources().g…R.string.remind_me_later)");
                app.clicks.ClickHandler clickHandler2 = new app.clicks.ClickHandler(callback, 3);
                builder.showRightButton = true;
                builder.rightButtonText = string3;
                builder.rightButtonListener = clickHandler2;
                builder.rightButtonColored = true;
                RateAppDialog rateAppDialog = new RateAppDialog(activity);
                rateAppDialog.dialog = new Dialog(rateAppDialog.activity);
                // Inflated with a null parent, so the root view is attached only when
                // setContentView installs it in the dialog.
                View inflate = LayoutInflater.from(rateAppDialog.activity).inflate(R.layout.rate_app_dailog, null);
                Dialog dialog = rateAppDialog.dialog;
                if (dialog != null) {
                    dialog.setContentView(inflate);
                }
                Dialog dialog2 = rateAppDialog.dialog;
                if (dialog2 != null) {
                    // builder.cancelable is true here, so a back press can close the dialog
                    // without either button being used.
                    dialog2.setCancelable(builder.cancelable);
                }
                TextView leftButton = (TextView) inflate.findViewById(R.id.txtLeftButton);
                TextView centerButton = (TextView) inflate.findViewById(R.id.txtCenterButton);
                TextView rightButton = (TextView) inflate.findViewById(R.id.txtRightButton);
                TextView messageView = (TextView) inflate.findViewById(R.id.txtMessage);
                ImageView imageView = (ImageView) inflate.findViewById(io.paperdb.R.id.image);
                ((TextView) inflate.findViewById(R.id.txtTitle)).setText("Like " + ResourceUtils.getString(R.string.app_name, "GlobalAccess.getGlobalAp…rces.getString(stringRes)") + " ?");
                messageView.setText(builder.message);
                if (builder.showLeftButton) {
                    leftButton.setText(builder.leftButtonText);
                    // ViewClickHandler kind 0 dismisses this dialog first and then passes the
                    // click on to builder.leftButtonListener.
                    leftButton.setOnClickListener(new ViewClickHandler(rateAppDialog, builder, 0));
                    if (builder.leftButtonColored) {
                        // Colored buttons get md_grey_900 text; uncolored ones keep the layout's
                        // text color.
                        leftButton.setTextColor(rateAppDialog.activity.getResources().getColor(R.color.md_grey_900));
                    }
                    leftButton.setVisibility(View.VISIBLE);
                } else {
                    leftButton.setVisibility(View.GONE);
                }
                // The center button is always hidden in this dialog, whatever centerButtonText
                // holds.
                centerButton.setVisibility(View.GONE);
                if (builder.showRightButton) {
                    rightButton.setText(builder.rightButtonText);
                    rightButton.setOnClickListener(new ActionClickListener(rateAppDialog, builder, 1));
                    if (builder.rightButtonColored) {
                        rightButton.setTextColor(rateAppDialog.activity.getResources().getColor(R.color.md_grey_900));
                    }
                    rightButton.setVisibility(View.VISIBLE);
                } else {
                    rightButton.setVisibility(View.GONE);
                }
                Dialog dialog3 = rateAppDialog.dialog;
                Window window = dialog3 != null ? dialog3.getWindow() : null;
                if (window != null) {
                    window.setBackgroundDrawable(null);
                }
                // Assigned before show(), so the Callback given to both button listeners already
                // holds this dialog by the time a button can first be clicked.
                callback.value = rateAppDialog;
                Dialog dialog4 = rateAppDialog.dialog;
                if (dialog4 != null) {
                    dialog4.show();
                }
            }
        }
    }
}
