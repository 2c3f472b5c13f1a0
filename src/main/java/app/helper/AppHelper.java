/*
 * Collects UI, navigation and data helpers alongside static lookup tables, and implements many
 * callback interfaces, most of which do nothing or return a fixed or given value. The span methods
 * write a source string into an empty TextView, use indexesOf to find each non-overlapping
 * occurrence of a label in that string, and lay clickable, typeface or image spans over those
 * offsets. navigateToModule turns a module id string into an Intent for the activity that owns it
 * and starts it. openPrivacyStatement and openTermsOfUse choose a regional page from the account
 * code and open it in the in-app browser. encode performs one encoding step per call on a shared
 * EncoderContext, appending codewords and advancing its position. Apart from the two name tables
 * used by the mappers, no method in this class reads the static arrays.
 */
package app.helper;

import app.text.StringSearch;
import app.text.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;
import android.widget.Toast;

import measurement.EmptyIterable;
import measurement.EmptyIterator;
import measurement.FeatureFlags;

import lookup.ViewFinder;

import app.encoding.Encoder;
import app.encoding.EncoderContext;
import app.linkedaccounts2.ServiceAccountFragment;
import app.util.FontProvider;

import account.session.AppHelpers;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;

import accounts.AccountSelector;
import actions.ActionView;

import barcode.HighLevelEncoder;

import privodex.TypefaceLoader;

import kotlin.collections.EmptyList;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;
import com.pelnelio.scm.module.billing.view.BillingActivity;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.scm.module.efficiency.view.DRActivity;
import com.pelnelio.scm.module.efficiency.view.EfficiencyActivity;
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceActivity;
import com.pelnelio.scm.module.electric_vehicle.view.EVActivity;
import com.pelnelio.scm.module.feedback.view.FeedbackActivity;
import com.pelnelio.scm.module.greenbuttondownload.view.GreenButtonDownloadActivity;
import com.pelnelio.scm.module.guest_user.view.GuestUserActivity;
import com.pelnelio.scm.module.message.view.MessagingActivity;
import com.pelnelio.scm.module.my_profile.view.MyProfileActivity;
import com.pelnelio.scm.module.notificationpreff.view.NotificationfPreffActivity;
import com.pelnelio.scm.module.outage.view.activities.OutageActivity;
import com.pelnelio.scm.module.payment_method.view.ManagePaymentMethodActivity;
import com.pelnelio.scm.module.services.view.ServiceActivity;
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity;
import com.pelnelio.scm.module.smart_home.view.SmartHomeActivity;
import com.pelnelio.scm.module.switch_account.view.ServiceAccountActivity;
import com.pelnelio.scm.module.usage.view.UsageActivity;

import app.dialog.DialogCallback;

import callbacks.EventCallback;

import flags.FlagRegistry;
import flags.FlagStore;
import flags.FlagSupplier;
import flags.IntResolver;

import fragments.FragmentTransactionUtils;

import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import span.CustomTypefaceSpan;
import spans.SpanHelper;

import prefs.PreferenceStore;

import strings.StringResolver;

import symbols.NamedSymbol;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import work.Job;

/**
 * Implements many callback and provider interfaces at once, so one instance can be passed wherever
 * any of them is needed. Only encode changes state it is given; the other interface methods do
 * nothing, or return a new map, an empty list, null, the flag supplier's value or their int
 * argument unchanged.
 */
public class AppHelper implements Encoder, Continuation, ObjectConstructor, StringResolver, CookieJar,
        AccountSelector.Listener, FlagSupplier, IntResolver, ActionView.Listener, EventCallback, Job,
        app.dashboard.BillingDashboardAdapter.BillingListener {




    public static boolean isEnabled;
    public static boolean isReady;

    public static AppHelper instance;

    public static Toast toast;




    /**
     * Sets no fields, so every AppHelper from either constructor behaves the same; the static
     * instances declared below differ only in identity.
     */
    public AppHelper() {


    }



    // Bit 16 of the mask applies the default link color, bit 32 forces case-insensitive matching.
    public static void linkifyWithDefaults(
            AppHelper helper,
            TextView textView,
            String preFix,
            String postFix,
            SpanHelper.SpanClickCallback listener,
            int color,
            boolean isBold,
            int i
    ) {
        // Bit 16 replaces whatever color the caller passed. For example, i = 48 sets both bits, so
        // the fixed hex color is used and matching ignores case, while i = 0 keeps color and
        // isBold exactly as given.
        if ((i & 16) != 0) {
            // Called only for its effect; nothing it returns is used, because the color comes from
            // the literal on the next line.
            ThemeHelper.INSTANCE.loadThemeColor();
            color = Color.parseColor("#0077DA");
        }
        if ((i & 32) != 0) {
            isBold = true;
        }
        // isBold arrives as the ignoreCase argument of applyClickableSpans, which is why bit 32
        // changes matching rather than text weight.
        helper.applyClickableSpans(textView, preFix, postFix, listener, color, isBold);
    }


    /**
     * Hands ViewFinder.mapName the parameter-name table before the event-name table, the opposite
     * order to toFirebaseEventName. Keep the two calls mirrored when editing either one.
     */
    public static String toAnalyticsParamName(String eventName) {
        return ViewFinder.mapName(eventName, firebaseParamNames, firebaseEventNames);
    }


    /**
     * Mirror of toAnalyticsParamName with the two tables swapped. Both rely on the tables staying
     * index-aligned.
     */
    public static String toFirebaseEventName(String eventTypeName) {
        return ViewFinder.mapName(eventTypeName, firebaseEventNames, firebaseParamNames);
    }



    /**
     * Hands OkHttp no cookies for any request. Because saveFromResponse is empty as well, no
     * cookie ever persists through this jar.
     */
    @Override
    public List loadForRequest(HttpUrl url) {
        // The url is checked for null even though nothing else reads it.
        Intrinsics.checkNotNullParameter(url, "url");
        return EmptyList.INSTANCE;
    }





    /**
     * Each call performs one step. Two leading digits become one codeword and position advances by
     * 2. A character in the current mode becomes one or two codewords and position advances by 1.
     * A mode switch emits one codeword, leaves position unchanged and records the new mode. The
     * current character then stays pending for whichever step runs next.
     */
    @Override
    public void encode(EncoderContext context) {
        // The context owns codewords, and every branch below appends to it in place rather than
        // returning a value.
        StringBuilder buffer = context.codewords;
        String msg = context.message;
        int startPos = context.position;
        int len = msg.length();

        // Count the digits that follow the current position.
        int count = 0;
        // The run is counted only to learn whether at least two digits follow; its full length is
        // not used beyond that test. For example, message "123A" at position 0 gives count 3, yet
        // only "12" is consumed by this call.
        int idx = startPos;
        if (idx < len) {
            char ch = msg.charAt(idx);
            // ch is refreshed only while idx is in range. When the run reaches the end, ch still
            // holds the last digit, and the idx < len test is what stops the loop.
            while (HighLevelEncoder.isDigit(ch) && idx < len) {
                count++;
                idx++;
                if (idx < len) {
                    ch = msg.charAt(idx);
                }
            }
        }

        // Two digits in a row are packed into a single codeword.
        if (count >= 2) {
            // Reads the pair through the context rather than the local copies; msg and startPos
            // hold the same values here.
            char c1 = context.message.charAt(context.position);
            char c2 = context.message.charAt(context.position + 1);

            if (HighLevelEncoder.isDigit(c1) && HighLevelEncoder.isDigit(c2)) {
                // Yields 0 for "00" up to 99 for "99"; for example, "42" gives 4*10 + 2 = 42.
                int value = ((c1 - '0') * 10) + (c2 - '0');
                // Adding 130 puts digit pairs in the range 130..229, so "42" is appended as
                // codeword 172. The method returns at once, so each call packs only one pair.
                buffer.append((char) (value + 130));
                context.position += 2;
                return;
            } else {
                throw new IllegalArgumentException("not digits: " + c1 + c2);
            }
        }

        // Read before the look-ahead so the mode-0 branch can encode this character without
        // another lookup.
        char frontChar = (char) context.getCurrentChar();
        // The mode returned here decides the whole outcome below. Values 1 to 5 emit a switch
        // codeword, 0 encodes the character in place, and any other value reaches the exception.
        int enc = HighLevelEncoder.lookAheadTest(context.message, context.position, 0);

        switch (enc) {
            // Each switch case appends one codeword, stores the new mode in newEncodation and
            // returns without moving position, so the character at position remains unconsumed.
            case 1:
                buffer.append((char) 230);
                context.newEncodation = 1;
                return;
            case 2:
                buffer.append((char) 239);
                context.newEncodation = 2;
                return;
            case 3:
                buffer.append((char) 238);
                context.newEncodation = 3;
                return;
            case 4:
                buffer.append((char) 240);
                context.newEncodation = 4;
                return;
            case 5:
                buffer.append((char) 231);
                context.newEncodation = 5;
                return;
            // Mode 0 is the only branch that consumes a character without a digit pair, advancing
            // position by exactly one.
            case 0:
                // Characters accepted by isExtendedASCII take two codewords: 235, then the
                // character shifted down by 127. For example, char 200 gives 235 and then 200 -
                // 128 + 1 = 73.
                if (HighLevelEncoder.isExtendedASCII(frontChar)) {
                    buffer.append((char) 235);
                    buffer.append((char) (frontChar - 128 + 1));
                    context.position++;
                    return;
                } else {
                    // Other characters are stored one above their char value; for example, 'A'
                    // (65) becomes 66.
                    buffer.append((char) (frontChar + 1));
                    context.position++;
                    return;
                }
        }

        // Reached only for a mode outside 0..5, because every listed case returns.
        throw new IllegalStateException("Illegal mode: " + enc);
    }




    /**
     * Static final sentinels: each is created once when the class initializes and is the same
     * object for every reader.
     */
    public static final Iterator emptyIterator = new EmptyIterator();
    public static final Iterable emptyList = new EmptyIterable();
    /**
     * A distinct object, so an identity comparison against it cannot match any other value.
     */
    public static final Object noDecision = new NamedSymbol("NO_DECISION", 6);
    /**
     * first, INSTANCE and second, like third, fourth and fifth further down, all come from the
     * no-arg constructor. That constructor sets nothing, so these instances behave identically and
     * differ only by identity.
     */
    public static final AppHelper first = new AppHelper();
    public static final AppHelper INSTANCE = new AppHelper();
    public static final AppHelper second = new AppHelper();
    /**
     * Index-aligned with firebaseParamNames: both arrays hold 33 entries, and entry k of one pairs
     * with entry k of the other. For example, index 1 pairs "ad_click" with "_ac". Add or remove
     * an entry in both arrays at the same index, or every later pairing shifts.
     */
    public static final String[] firebaseEventNames = new String[]{"ad_activeview", "ad_click", "ad_exposure", "ad_query", "ad_reward", "adunit_exposure", "app_clear_data", "app_exception", "app_remove", "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew", "app_upgrade", "app_update", "ga_campaign", "error", "first_open", "first_visit", "in_app_purchase", "notification_dismiss", "notification_foreground", "notification_open", "notification_receive", "os_update", "session_start", "session_start_with_rollout", "user_engagement", "ad_impression", "screen_view", "ga_extra_parameter", "app_background", "firebase_campaign"};
    /**
     * Holds the one event that also sits at index 28 of firebaseEventNames.
     */
    public static final String[] adImpressionEventNames = new String[]{"ad_impression"};
    /**
     * The four app_store_subscription and refund entries are identical in both tables. "_cmp"
     * appears twice: at index 15, paired with "ga_campaign", and at index 32, paired with
     * "firebase_campaign".
     */
    public static final String[] firebaseParamNames = new String[]{"_aa", "_ac", "_xa", "_aq", "_ar", "_xu", "_cd", "_ae", "_ui", "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew", "_ug", "_au", "_cmp", "_err", "_f", "_v", "_iap", "_nd", "_nf", "_no", "_nr", "_ou", "_s", "_ssr", "_e", "_ai", "_vs", "_ep", "_ab", "_cmp"};
    /**
     * No method in this class reads this list.
     */
    public static final String[] e_commerceEventNames = new String[]{"purchase", "refund", "add_payment_info", "add_shipping_info", "add_to_cart", "add_to_wishlist", "begin_checkout", "remove_from_cart", "select_item", "select_promotion", "view_cart", "view_item", "view_item_list", "view_promotion", "ecommerce_purchase", "purchase_refund", "set_checkout_option", "checkout_progress", "select_content", "view_search_results"};


    /**
     * CardView and CardView_Layout hold identical ids in identical order. Like the other attribute
     * arrays, their entries are resource ids, not values.
     */
    public static final int[] CardView = new int[]{android.R.attr.minWidth, android.R.attr.minHeight, com.pelnelio.nisource.R.attr.cardBackgroundColor, com.pelnelio.nisource.R.attr.cardCornerRadius, com.pelnelio.nisource.R.attr.cardElevation, com.pelnelio.nisource.R.attr.cardMaxElevation, com.pelnelio.nisource.R.attr.cardPreventCornerOverlap, com.pelnelio.nisource.R.attr.cardUseCompatPadding, com.pelnelio.nisource.R.attr.contentPadding, com.pelnelio.nisource.R.attr.contentPaddingBottom, com.pelnelio.nisource.R.attr.contentPaddingLeft, com.pelnelio.nisource.R.attr.contentPaddingRight, com.pelnelio.nisource.R.attr.contentPaddingTop};

    public static final int[] AppBarLayout = new int[]{android.R.attr.background, android.R.attr.touchscreenBlocksFocus, android.R.attr.keyboardNavigationCluster, io.paperdb.R.attr.elevation, com.pelnelio.nisource.R.attr.expanded, com.pelnelio.nisource.R.attr.liftOnScroll, com.pelnelio.nisource.R.attr.liftOnScrollTargetViewId, com.pelnelio.nisource.R.attr.statusBarForeground};

    public static final int[] AppBarLayout_Layout = new int[]{com.pelnelio.nisource.R.attr.layout_scrollEffect, com.pelnelio.nisource.R.attr.layout_scrollFlags, com.pelnelio.nisource.R.attr.layout_scrollInterpolator};

    public static final int[] Badge = new int[]{com.pelnelio.nisource.R.attr.backgroundColor, com.pelnelio.nisource.R.attr.badgeGravity, com.pelnelio.nisource.R.attr.badgeRadius, com.pelnelio.nisource.R.attr.badgeTextColor, com.pelnelio.nisource.R.attr.badgeWidePadding, com.pelnelio.nisource.R.attr.badgeWithTextRadius, com.pelnelio.nisource.R.attr.horizontalOffset, com.pelnelio.nisource.R.attr.horizontalOffsetWithText, com.pelnelio.nisource.R.attr.maxCharacterCount, com.pelnelio.nisource.R.attr.number, com.pelnelio.nisource.R.attr.verticalOffset, com.pelnelio.nisource.R.attr.verticalOffsetWithText};

    public static final int[] BottomSheetBehavior_Layout = new int[]{android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.elevation, io.paperdb.R.attr.backgroundTint, com.pelnelio.nisource.R.attr.behavior_draggable, com.pelnelio.nisource.R.attr.behavior_expandedOffset, com.pelnelio.nisource.R.attr.behavior_fitToContents, com.pelnelio.nisource.R.attr.behavior_halfExpandedRatio, com.pelnelio.nisource.R.attr.behavior_hideable, com.pelnelio.nisource.R.attr.behavior_peekHeight, com.pelnelio.nisource.R.attr.behavior_saveFlags, com.pelnelio.nisource.R.attr.behavior_skipCollapsed, com.pelnelio.nisource.R.attr.gestureInsetBottomIgnored, com.pelnelio.nisource.R.attr.marginLeftSystemWindowInsets, com.pelnelio.nisource.R.attr.marginRightSystemWindowInsets, com.pelnelio.nisource.R.attr.marginTopSystemWindowInsets, com.pelnelio.nisource.R.attr.paddingBottomSystemWindowInsets, com.pelnelio.nisource.R.attr.paddingLeftSystemWindowInsets, com.pelnelio.nisource.R.attr.paddingRightSystemWindowInsets, com.pelnelio.nisource.R.attr.paddingTopSystemWindowInsets, com.pelnelio.nisource.R.attr.shapeAppearance, com.pelnelio.nisource.R.attr.shapeAppearanceOverlay};

    public static final int[] CardView_Layout = new int[]{android.R.attr.minWidth, android.R.attr.minHeight, com.pelnelio.nisource.R.attr.cardBackgroundColor, com.pelnelio.nisource.R.attr.cardCornerRadius, com.pelnelio.nisource.R.attr.cardElevation, com.pelnelio.nisource.R.attr.cardMaxElevation, com.pelnelio.nisource.R.attr.cardPreventCornerOverlap, com.pelnelio.nisource.R.attr.cardUseCompatPadding, com.pelnelio.nisource.R.attr.contentPadding, com.pelnelio.nisource.R.attr.contentPaddingBottom, com.pelnelio.nisource.R.attr.contentPaddingLeft, com.pelnelio.nisource.R.attr.contentPaddingRight, com.pelnelio.nisource.R.attr.contentPaddingTop};

    public static final int[] Chip = new int[]{android.R.attr.textAppearance, android.R.attr.textSize, android.R.attr.textColor, android.R.attr.ellipsize, android.R.attr.maxWidth, android.R.attr.text, android.R.attr.checkable, com.pelnelio.nisource.R.attr.checkedIcon, com.pelnelio.nisource.R.attr.checkedIconEnabled, com.pelnelio.nisource.R.attr.checkedIconTint, com.pelnelio.nisource.R.attr.checkedIconVisible, com.pelnelio.nisource.R.attr.chipBackgroundColor, com.pelnelio.nisource.R.attr.chipCornerRadius, com.pelnelio.nisource.R.attr.chipEndPadding, com.pelnelio.nisource.R.attr.chipIcon, com.pelnelio.nisource.R.attr.chipIconEnabled, com.pelnelio.nisource.R.attr.chipIconSize, com.pelnelio.nisource.R.attr.chipIconTint, com.pelnelio.nisource.R.attr.chipIconVisible, com.pelnelio.nisource.R.attr.chipMinHeight, com.pelnelio.nisource.R.attr.chipMinTouchTargetSize, com.pelnelio.nisource.R.attr.chipStartPadding, com.pelnelio.nisource.R.attr.chipStrokeColor, com.pelnelio.nisource.R.attr.chipStrokeWidth, com.pelnelio.nisource.R.attr.chipSurfaceColor, io.paperdb.R.attr.closeIcon, com.pelnelio.nisource.R.attr.closeIconEnabled, com.pelnelio.nisource.R.attr.closeIconEndPadding, com.pelnelio.nisource.R.attr.closeIconSize, com.pelnelio.nisource.R.attr.closeIconStartPadding, com.pelnelio.nisource.R.attr.closeIconTint, com.pelnelio.nisource.R.attr.closeIconVisible, com.pelnelio.nisource.R.attr.ensureMinTouchTargetSize, com.pelnelio.nisource.R.attr.hideMotionSpec, com.pelnelio.nisource.R.attr.iconEndPadding, com.pelnelio.nisource.R.attr.iconStartPadding, com.pelnelio.nisource.R.attr.rippleColor, com.pelnelio.nisource.R.attr.shapeAppearance, com.pelnelio.nisource.R.attr.shapeAppearanceOverlay, com.pelnelio.nisource.R.attr.showMotionSpec, com.pelnelio.nisource.R.attr.textEndPadding, com.pelnelio.nisource.R.attr.textStartPadding};

    public static final int[] ChipGroup = new int[]{com.pelnelio.nisource.R.attr.checkedChip, com.pelnelio.nisource.R.attr.chipSpacing, com.pelnelio.nisource.R.attr.chipSpacingHorizontal, com.pelnelio.nisource.R.attr.chipSpacingVertical, com.pelnelio.nisource.R.attr.selectionRequired, com.pelnelio.nisource.R.attr.singleLine, com.pelnelio.nisource.R.attr.singleSelection};

    public static final int[] ClockFaceView = new int[]{com.pelnelio.nisource.R.attr.clockFaceBackgroundColor, com.pelnelio.nisource.R.attr.clockNumberTextColor};

    public static final int[] ClockHandView = new int[]{com.pelnelio.nisource.R.attr.clockHandColor, com.pelnelio.nisource.R.attr.materialCircleRadius, com.pelnelio.nisource.R.attr.selectorSize};

    public static final int[] FloatingActionButton_Behavior_Layout = new int[]{com.pelnelio.nisource.R.attr.behavior_autoHide, com.pelnelio.nisource.R.attr.behavior_autoShrink};

    public static final int[] FloatingActionButton = new int[]{android.R.attr.enabled, io.paperdb.R.attr.backgroundTint, io.paperdb.R.attr.backgroundTintMode, com.pelnelio.nisource.R.attr.borderWidth, io.paperdb.R.attr.elevation, com.pelnelio.nisource.R.attr.ensureMinTouchTargetSize, com.pelnelio.nisource.R.attr.fabCustomSize, com.pelnelio.nisource.R.attr.fabSize, com.pelnelio.nisource.R.attr.hideMotionSpec, com.pelnelio.nisource.R.attr.hoveredFocusedTranslationZ, com.pelnelio.nisource.R.attr.maxImageSize, com.pelnelio.nisource.R.attr.pressedTranslationZ, com.pelnelio.nisource.R.attr.rippleColor, com.pelnelio.nisource.R.attr.shapeAppearance, com.pelnelio.nisource.R.attr.shapeAppearanceOverlay, com.pelnelio.nisource.R.attr.showMotionSpec, com.pelnelio.nisource.R.attr.useCompatPadding};

    /**
     * Holds just the first id of FloatingActionButton_Behavior_Layout.
     */
    public static final int[] FloatingActionButton_Behavior_Layout_Behavior_Params = new int[]{com.pelnelio.nisource.R.attr.behavior_autoHide};

    public static final int[] FlowLayout = new int[]{com.pelnelio.nisource.R.attr.itemSpacing, com.pelnelio.nisource.R.attr.lineSpacing};

    public static final int[] ForegroundLinearLayout = new int[]{android.R.attr.foreground, android.R.attr.foregroundGravity, com.pelnelio.nisource.R.attr.foregroundInsidePadding};

    public static final int[] AutoCompleteTextView = new int[]{android.R.attr.inputType, com.pelnelio.nisource.R.attr.simpleItemLayout, com.pelnelio.nisource.R.attr.simpleItems};

    public static final int[] MaterialButton = new int[]{android.R.attr.background, android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom, android.R.attr.checkable, io.paperdb.R.attr.backgroundTint, io.paperdb.R.attr.backgroundTintMode, com.pelnelio.nisource.R.attr.cornerRadius, io.paperdb.R.attr.elevation, io.paperdb.R.attr.icon, com.pelnelio.nisource.R.attr.iconGravity, com.pelnelio.nisource.R.attr.iconPadding, com.pelnelio.nisource.R.attr.iconSize, io.paperdb.R.attr.iconTint, io.paperdb.R.attr.iconTintMode, com.pelnelio.nisource.R.attr.rippleColor, com.pelnelio.nisource.R.attr.shapeAppearance, com.pelnelio.nisource.R.attr.shapeAppearanceOverlay, com.pelnelio.nisource.R.attr.strokeColor, com.pelnelio.nisource.R.attr.strokeWidth};

    public static final int[] MaterialButtonToggleGroup = new int[]{com.pelnelio.nisource.R.attr.checkedButton, com.pelnelio.nisource.R.attr.selectionRequired, com.pelnelio.nisource.R.attr.singleSelection};

    public static final int[] MaterialCalendar = new int[]{android.R.attr.windowFullscreen, com.pelnelio.nisource.R.attr.dayInvalidStyle, com.pelnelio.nisource.R.attr.daySelectedStyle, com.pelnelio.nisource.R.attr.dayStyle, com.pelnelio.nisource.R.attr.dayTodayStyle, com.pelnelio.nisource.R.attr.nestedScrollable, com.pelnelio.nisource.R.attr.rangeFillColor, com.pelnelio.nisource.R.attr.yearSelectedStyle, com.pelnelio.nisource.R.attr.yearStyle, com.pelnelio.nisource.R.attr.yearTodayStyle};

    public static final int[] NavigationBarView = new int[]{android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom, com.pelnelio.nisource.R.attr.itemFillColor, com.pelnelio.nisource.R.attr.itemShapeAppearance, com.pelnelio.nisource.R.attr.itemShapeAppearanceOverlay, com.pelnelio.nisource.R.attr.itemStrokeColor, com.pelnelio.nisource.R.attr.itemStrokeWidth, com.pelnelio.nisource.R.attr.itemTextColor};

    public static final int[] MaterialCardView = new int[]{android.R.attr.checkable, com.pelnelio.nisource.R.attr.cardForegroundColor, com.pelnelio.nisource.R.attr.checkedIcon, com.pelnelio.nisource.R.attr.checkedIconGravity, com.pelnelio.nisource.R.attr.checkedIconMargin, com.pelnelio.nisource.R.attr.checkedIconSize, com.pelnelio.nisource.R.attr.checkedIconTint, com.pelnelio.nisource.R.attr.rippleColor, com.pelnelio.nisource.R.attr.shapeAppearance, com.pelnelio.nisource.R.attr.shapeAppearanceOverlay, com.pelnelio.nisource.R.attr.state_dragged, com.pelnelio.nisource.R.attr.strokeColor, com.pelnelio.nisource.R.attr.strokeWidth};

    public static final int[] MaterialCheckBox = new int[]{io.paperdb.R.attr.buttonTint, com.pelnelio.nisource.R.attr.centerIfNoTextEnabled, com.pelnelio.nisource.R.attr.useMaterialThemeColors};

    public static final int[] MaterialRadioButton = new int[]{io.paperdb.R.attr.buttonTint, com.pelnelio.nisource.R.attr.useMaterialThemeColors};

    public static final int[] MaterialShape = new int[]{com.pelnelio.nisource.R.attr.shapeAppearance, com.pelnelio.nisource.R.attr.shapeAppearanceOverlay};

    public static final int[] MaterialTextAppearance = new int[]{android.R.attr.letterSpacing, android.R.attr.lineHeight, io.paperdb.R.attr.lineHeight};

    public static final int[] MaterialTextView = new int[]{android.R.attr.textAppearance, android.R.attr.lineHeight, io.paperdb.R.attr.lineHeight};

    public static final int[] MaterialToolbar = new int[]{com.pelnelio.nisource.R.attr.logoAdjustViewBounds, com.pelnelio.nisource.R.attr.logoScaleType, com.pelnelio.nisource.R.attr.navigationIconTint, com.pelnelio.nisource.R.attr.subtitleCentered, com.pelnelio.nisource.R.attr.titleCentered};

    public static final int[] MaterialCircleImageView = new int[]{com.pelnelio.nisource.R.attr.materialCircleRadius};

    public static final int[] ScrollingViewBehavior_Layout = new int[]{com.pelnelio.nisource.R.attr.behavior_overlapTop};

    public static final int[] ShapeAppearance = new int[]{com.pelnelio.nisource.R.attr.cornerFamily, com.pelnelio.nisource.R.attr.cornerFamilyBottomLeft, com.pelnelio.nisource.R.attr.cornerFamilyBottomRight, com.pelnelio.nisource.R.attr.cornerFamilyTopLeft, com.pelnelio.nisource.R.attr.cornerFamilyTopRight, com.pelnelio.nisource.R.attr.cornerSize, com.pelnelio.nisource.R.attr.cornerSizeBottomLeft, com.pelnelio.nisource.R.attr.cornerSizeBottomRight, com.pelnelio.nisource.R.attr.cornerSizeTopLeft, com.pelnelio.nisource.R.attr.cornerSizeTopRight};

    public static final int[] Slider = new int[]{android.R.attr.enabled, android.R.attr.value, android.R.attr.stepSize, android.R.attr.valueFrom, android.R.attr.valueTo, com.pelnelio.nisource.R.attr.haloColor, com.pelnelio.nisource.R.attr.haloRadius, com.pelnelio.nisource.R.attr.labelBehavior, com.pelnelio.nisource.R.attr.labelStyle, com.pelnelio.nisource.R.attr.thumbColor, com.pelnelio.nisource.R.attr.thumbElevation, com.pelnelio.nisource.R.attr.thumbRadius, com.pelnelio.nisource.R.attr.thumbStrokeColor, com.pelnelio.nisource.R.attr.thumbStrokeWidth, com.pelnelio.nisource.R.attr.tickColor, com.pelnelio.nisource.R.attr.tickColorActive, com.pelnelio.nisource.R.attr.tickColorInactive, com.pelnelio.nisource.R.attr.tickVisible, com.pelnelio.nisource.R.attr.trackColor, com.pelnelio.nisource.R.attr.trackColorActive, com.pelnelio.nisource.R.attr.trackColorInactive, com.pelnelio.nisource.R.attr.trackHeight};

    public static final int[] SnackbarLayout = new int[]{android.R.attr.maxWidth, com.pelnelio.nisource.R.attr.actionTextColorAlpha, com.pelnelio.nisource.R.attr.animationMode, com.pelnelio.nisource.R.attr.backgroundOverlayColorAlpha, io.paperdb.R.attr.backgroundTint, io.paperdb.R.attr.backgroundTintMode, io.paperdb.R.attr.elevation, com.pelnelio.nisource.R.attr.maxActionInlineWidth};

    public static final int[] TabLayout = new int[]{com.pelnelio.nisource.R.attr.tabBackground, com.pelnelio.nisource.R.attr.tabContentStart, com.pelnelio.nisource.R.attr.tabGravity, com.pelnelio.nisource.R.attr.tabIconTint, com.pelnelio.nisource.R.attr.tabIconTintMode, com.pelnelio.nisource.R.attr.tabIndicator, com.pelnelio.nisource.R.attr.tabIndicatorAnimationDuration, com.pelnelio.nisource.R.attr.tabIndicatorAnimationMode, com.pelnelio.nisource.R.attr.tabIndicatorColor, com.pelnelio.nisource.R.attr.tabIndicatorFullWidth, com.pelnelio.nisource.R.attr.tabIndicatorGravity, com.pelnelio.nisource.R.attr.tabIndicatorHeight, com.pelnelio.nisource.R.attr.tabInlineLabel, com.pelnelio.nisource.R.attr.tabMaxWidth, com.pelnelio.nisource.R.attr.tabMinWidth, com.pelnelio.nisource.R.attr.tabMode, com.pelnelio.nisource.R.attr.tabPadding, com.pelnelio.nisource.R.attr.tabPaddingBottom, com.pelnelio.nisource.R.attr.tabPaddingEnd, com.pelnelio.nisource.R.attr.tabPaddingStart, com.pelnelio.nisource.R.attr.tabPaddingTop, com.pelnelio.nisource.R.attr.tabRippleColor, com.pelnelio.nisource.R.attr.tabSelectedTextColor, com.pelnelio.nisource.R.attr.tabTextAppearance, com.pelnelio.nisource.R.attr.tabTextColor, com.pelnelio.nisource.R.attr.tabUnboundedRipple};

    public static final int[] TextAppearance = new int[]{android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius, android.R.attr.fontFamily, android.R.attr.textFontWeight, io.paperdb.R.attr.fontFamily, io.paperdb.R.attr.fontVariationSettings, io.paperdb.R.attr.textAllCaps, io.paperdb.R.attr.textLocale};

    public static final int[] TextInputEditText = new int[]{com.pelnelio.nisource.R.attr.textInputLayoutFocusedRectEnabled};

    public static final int[] TextInputLayout = new int[]{android.R.attr.enabled, android.R.attr.textColorHint, android.R.attr.maxWidth, android.R.attr.minWidth, android.R.attr.hint, android.R.attr.maxEms, android.R.attr.minEms, com.pelnelio.nisource.R.attr.boxBackgroundColor, com.pelnelio.nisource.R.attr.boxBackgroundMode, com.pelnelio.nisource.R.attr.boxCollapsedPaddingTop, com.pelnelio.nisource.R.attr.boxCornerRadiusBottomEnd, com.pelnelio.nisource.R.attr.boxCornerRadiusBottomStart, com.pelnelio.nisource.R.attr.boxCornerRadiusTopEnd, com.pelnelio.nisource.R.attr.boxCornerRadiusTopStart, com.pelnelio.nisource.R.attr.boxStrokeColor, com.pelnelio.nisource.R.attr.boxStrokeErrorColor, com.pelnelio.nisource.R.attr.boxStrokeWidth, com.pelnelio.nisource.R.attr.boxStrokeWidthFocused, com.pelnelio.nisource.R.attr.counterEnabled, com.pelnelio.nisource.R.attr.counterMaxLength, com.pelnelio.nisource.R.attr.counterOverflowTextAppearance, com.pelnelio.nisource.R.attr.counterOverflowTextColor, com.pelnelio.nisource.R.attr.counterTextAppearance, com.pelnelio.nisource.R.attr.counterTextColor, com.pelnelio.nisource.R.attr.endIconCheckable, com.pelnelio.nisource.R.attr.endIconContentDescription, com.pelnelio.nisource.R.attr.endIconDrawable, com.pelnelio.nisource.R.attr.endIconMode, com.pelnelio.nisource.R.attr.endIconTint, com.pelnelio.nisource.R.attr.endIconTintMode, com.pelnelio.nisource.R.attr.errorContentDescription, com.pelnelio.nisource.R.attr.errorEnabled, com.pelnelio.nisource.R.attr.errorIconDrawable, com.pelnelio.nisource.R.attr.errorIconTint, com.pelnelio.nisource.R.attr.errorIconTintMode, com.pelnelio.nisource.R.attr.errorTextAppearance, com.pelnelio.nisource.R.attr.errorTextColor, com.pelnelio.nisource.R.attr.expandedHintEnabled, com.pelnelio.nisource.R.attr.helperText, com.pelnelio.nisource.R.attr.helperTextEnabled, com.pelnelio.nisource.R.attr.helperTextTextAppearance, com.pelnelio.nisource.R.attr.helperTextTextColor, com.pelnelio.nisource.R.attr.hintAnimationEnabled, com.pelnelio.nisource.R.attr.hintEnabled, com.pelnelio.nisource.R.attr.hintTextAppearance, com.pelnelio.nisource.R.attr.hintTextColor, com.pelnelio.nisource.R.attr.passwordToggleContentDescription, com.pelnelio.nisource.R.attr.passwordToggleDrawable, com.pelnelio.nisource.R.attr.passwordToggleEnabled, com.pelnelio.nisource.R.attr.passwordToggleTint, com.pelnelio.nisource.R.attr.passwordToggleTintMode, com.pelnelio.nisource.R.attr.placeholderText, com.pelnelio.nisource.R.attr.placeholderTextAppearance, com.pelnelio.nisource.R.attr.placeholderTextColor, com.pelnelio.nisource.R.attr.prefixText, com.pelnelio.nisource.R.attr.prefixTextAppearance, com.pelnelio.nisource.R.attr.prefixTextColor, com.pelnelio.nisource.R.attr.shapeAppearance, com.pelnelio.nisource.R.attr.shapeAppearanceOverlay, com.pelnelio.nisource.R.attr.startIconCheckable, com.pelnelio.nisource.R.attr.startIconContentDescription, com.pelnelio.nisource.R.attr.startIconDrawable, com.pelnelio.nisource.R.attr.startIconTint, com.pelnelio.nisource.R.attr.startIconTintMode, com.pelnelio.nisource.R.attr.suffixText, com.pelnelio.nisource.R.attr.suffixTextAppearance, com.pelnelio.nisource.R.attr.suffixTextColor};

    public static final int[] ThemeEnforcement = new int[]{android.R.attr.textAppearance, com.pelnelio.nisource.R.attr.enforceMaterialTheme, com.pelnelio.nisource.R.attr.enforceTextAppearance};

    public static final int[] Tooltip = new int[]{android.R.attr.textAppearance, android.R.attr.textColor, android.R.attr.padding, android.R.attr.layout_margin, android.R.attr.minWidth, android.R.attr.minHeight, android.R.attr.text, io.paperdb.R.attr.backgroundTint};

    /**
     * Created after all the attribute arrays during static initialization. The constructor reads
     * no fields, so that order does not affect these instances.
     */
    public static final AppHelper third = new AppHelper();


    public static final AppHelper fourth = new AppHelper();


    public static final AppHelper fifth = new AppHelper();

    public static final DialogCallback dialogCallback = new DialogCallback();

    /**
     * Container-level and child-level ids are kept apart: every id in flexboxChildAttrs is a
     * layout_ attribute, and none of them appears in flexboxLayoutAttrs.
     */
    public static final int[] flexboxLayoutAttrs = new int[]{com.pelnelio.nisource.R.attr.alignContent, com.pelnelio.nisource.R.attr.alignItems, com.pelnelio.nisource.R.attr.dividerDrawable, com.pelnelio.nisource.R.attr.dividerDrawableHorizontal, com.pelnelio.nisource.R.attr.dividerDrawableVertical, com.pelnelio.nisource.R.attr.flexDirection, com.pelnelio.nisource.R.attr.flexWrap, com.pelnelio.nisource.R.attr.justifyContent, com.pelnelio.nisource.R.attr.maxLine, com.pelnelio.nisource.R.attr.showDivider, com.pelnelio.nisource.R.attr.showDividerHorizontal, com.pelnelio.nisource.R.attr.showDividerVertical};
    public static final int[] flexboxChildAttrs = new int[]{com.pelnelio.nisource.R.attr.layout_alignSelf, com.pelnelio.nisource.R.attr.layout_flexBasisPercent, com.pelnelio.nisource.R.attr.layout_flexGrow, com.pelnelio.nisource.R.attr.layout_flexShrink, com.pelnelio.nisource.R.attr.layout_maxHeight, com.pelnelio.nisource.R.attr.layout_maxWidth, com.pelnelio.nisource.R.attr.layout_minHeight, com.pelnelio.nisource.R.attr.layout_minWidth, com.pelnelio.nisource.R.attr.layout_order, com.pelnelio.nisource.R.attr.layout_wrapBefore};


    // Returns the start index of every occurrence of subString; a single match yields just that index.
    public ArrayList indexesOf(String $this$indexesOf, String subString, boolean ignoreCase) {
        // The three span methods call this only after StringSearch.contains has found subString,
        // so at least one match exists. When the first and last matches start at the same index,
        // that single index is returned without scanning.
        int indexOfFirst = StringSearch.indexOf($this$indexesOf, subString, 0, ignoreCase, 2);
        int indexOfLast = StringSearch.lastIndexOf($this$indexesOf, subString, 0, ignoreCase, 2);

        if (indexOfFirst == indexOfLast) {
            return PreferenceStore.arrayListOf(new Integer[]{indexOfFirst});
        }

        // Otherwise the whole string is scanned again and non-overlapping matches are collected
        // from left to right.
        ArrayList<Integer> indexes = new ArrayList();
        int i = 0;

        while(true) {
            // The bound is the last start at which subString still fits: for a 6-char string and a
            // 3-char label, i runs 0..3. All the work happens in this inner loop; the outer
            // while(true) returns on its first pass.
            while(i < $this$indexesOf.length() - subString.length() + 1) {
                // Each candidate window is cut out whole and compared with StringUtils.equals,
                // which honors ignoreCase.
                String part = $this$indexesOf.substring(i, subString.length() + i);
                Intrinsics.checkNotNullExpressionValue(part, "this as java.lang.String…ing(startIndex, endIndex)");
                if (StringUtils.equals(part, subString, ignoreCase)) {
                    indexes.add(i);
                    // Jumping by the match length keeps matches from overlapping. Scanning "aaaa"
                    // for "aa" yields [0, 2], never 1 or 3. A zero-length subString would never
                    // advance i, which is why callers first require a non-blank label.
                    i += subString.length();
                } else {
                    ++i;
                }
            }

            return indexes;
        }
    }
    /**
     * Applies a typeface to every case-insensitive occurrence of postFix in preFix. Offsets come
     * from preFix but land on the view's current text. The view must therefore already show
     * preFix, or be empty so preFix is written first, for the spans to cover the label.
     */
    public void applyTypefaceSpans(TextView textView, String preFix, String postFix) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        if (textView.getText().length() == 0) {
            textView.setText(preFix);
        }

        // Nothing is styled unless both strings are non-blank and preFix contains postFix. Even
        // then, an empty view has already received preFix.
        if (StringHelpersKt.isNotBlank(postFix) && StringHelpersKt.isNotBlank(preFix) && StringSearch.contains(preFix, postFix, true)) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            CharSequence text = textView.getText();
            // Spans are built on a copy of the text and set back once at the end, so the view
            // redraws a single time.
            SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
            Iterator iterator = this.indexesOf(preFix, postFix, true).iterator();

            while(iterator.hasNext()) {
                int i = ((Number) iterator.next()).intValue();
                // A span ends at its start plus the label length; for example, label "Help" found
                // at 10 covers 10..14.
                int endIndex = postFix.length() + i;
                Context context = textView.getContext();


                // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE. A typeface is loaded from the
                // view's context for each match rather than once per call.
                spannableString.setSpan(new CustomTypefaceSpan(TypefaceLoader.load(context, ((Number) FragmentTransactionUtils.getValue(10, FontProvider.fontIdMap)).intValue())), i, endIndex, 18);
            }

            textView.setText(spannableString);
        }

    }

    /**
     * Shows text with every occurrence of linkText made a link in color (applyClickableSpans).
     */
    public void makeLinks(TextView textView, String text, String linkText, SpanHelper.SpanClickCallback listener, int color, boolean ignoreCase) {
        applyClickableSpans(textView, text, linkText, listener, color, ignoreCase);
    }

    /**
     * Turns every occurrence of postFix inside preFix into a SpanHelper link that reports to
     * listener and uses color. ignoreCaseBetweenPostFix drives both the contains test and the
     * index scan, so the two agree on what counts as a match.
     */
    public void applyClickableSpans(TextView textView, String preFix, String postFix, SpanHelper.SpanClickCallback listener, int color, boolean ignoreCaseBetweenPostFix) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        // The messages name preFix and postFix as data and spanLabel, so those are the names that
        // appear in a null failure.
        Intrinsics.checkNotNullParameter(preFix, "data");
        Intrinsics.checkNotNullParameter(postFix, "spanLabel");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Only an empty view is filled from preFix. A view that already shows other text keeps it,
        // and the offsets found in preFix are then applied to that text.
        if (((CharSequence)textView.getText()).length() == 0) {
            textView.setText(preFix);
        }

        if (StringHelpersKt.isNotBlank(postFix) && StringHelpersKt.isNotBlank(preFix) && StringSearch.contains(preFix, postFix, ignoreCaseBetweenPostFix)) {
            // LinkMovementMethod is what routes taps to clickable spans; without it the links
            // render but do not respond.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableStringBuilder spannableString = new SpannableStringBuilder(textView.getText());
            Iterator iterator = this.indexesOf(preFix, postFix, ignoreCaseBetweenPostFix).iterator();

            while(iterator.hasNext()) {
                int i = ((Number) iterator.next()).intValue();
                int endIndex = postFix.length() + i;
                // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, so text inserted at either edge of
                // a link becomes part of it. Each match gets its own SpanHelper carrying the label
                // text.
                spannableString.setSpan(new SpanHelper(listener, color, 0, 0, 0, false, postFix, 60), i, endIndex, 18);
            }

            // Setting the builder replaces the text and all of its spans in one step.
            textView.setText(spannableString);
        }

    }

    /**
     * Replaces each case-insensitive occurrence of postFix in preFix with drawable, and makes the
     * same range clickable when a listener is given. A null drawable, a blank string or a label
     * that preFix does not contain leaves the view untouched.
     */
    public void applyImageSpans(TextView textView, String preFix, String postFix, Drawable drawable, SpanHelper.SpanClickCallback listener) {
        if (drawable != null && StringHelpersKt.isNotBlank(postFix) && StringHelpersKt.isNotBlank(preFix) && StringSearch.contains(preFix, postFix, true)) {
            // Any exception while building spans is caught and dropped. The view then keeps the
            // text it held before the final setText, including preFix if the view was filled just
            // below.
            try {
                if (textView.getText().length() == 0) {
                    textView.setText(preFix);
                }

                SpannableStringBuilder spannableString = new SpannableStringBuilder(textView.getText());
                Iterator iterator = this.indexesOf(preFix, postFix, true).iterator();

                while(iterator.hasNext()) {
                    int i = ((Number) iterator.next()).intValue();
                    int endIndex = postFix.length() + i;
                    if (Build.VERSION.SDK_INT >= 29) {
                        // ImageSpan alignment 1 is DynamicDrawableSpan.ALIGN_BASELINE, and flag 33
                        // is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at the edges stays
                        // outside the image.
                        spannableString.setSpan(new ImageSpan(drawable, 1), i, endIndex, 33);
                    } else {
                        spannableString.setSpan(new ImageSpan(drawable, 1), i, endIndex, 33);
                    }

                    // The click span covers the same range as the image, so tapping the image
                    // reaches listener. The movement method is set only when a listener exists, so
                    // image-only calls leave touch handling as it was.
                    if (listener != null) {
                        spannableString.setSpan(new SpanHelper(listener, 0, 0, 0, 0, false, "", 30), i, endIndex, 33);
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }

                textView.setText(spannableString);
            } catch (Exception e) {
            }
        }

    }
    /**
     * With isForMyAccount set, chooses the privacy page by the account's region; otherwise chooses
     * by brand. Both browser branches title the page with the localized ML_PrivacyStatement
     * string.
     */
    public void openPrivacyStatement(Context context, boolean isForMyAccount) {
        Intrinsics.checkNotNullParameter(context, "context");
        String url;
        if (isForMyAccount) {
            AppHelpers.Helper helper = AppHelpers.INSTANCE;
            // The code returned here must not be null, because hashCode on it runs before any
            // branch.
            String accountCode = helper.getAccountCode(true);
            // Pick the regional site for the account; unknown regions fall back to the OH site.
            switch(accountCode.hashCode()) {
                // Cases are keyed on String.hashCode of the two-letter code; for example, "KY" is
                // 75*31 + 89 = 2414. The equals check then sends any other string with the same
                // hash to the fallback page.
                case 2414:
                    if (accountCode.equals("KY")) {
                        url = "https://www.bluegrass-utility.example/our-site/privacy-statement";
                        break;
                    }


                    url = "https://www.riverbend-utility.example/our-site/privacy-statement";
                    break;
                case 2455:
                    if (accountCode.equals("MD")) {
                        url = "https://www.harbor-utility.example/our-site/privacy-statement";
                    } else {
                        url = "https://www.riverbend-utility.example/our-site/privacy-statement";
                    }
                    break;
                case 2491:
                    if (accountCode.equals("NI")) {
                        url = "https://www.northshore-power.example/our-site/privacy-statement";
                    } else {
                        url = "https://www.riverbend-utility.example/our-site/privacy-statement";
                    }
                    break;
                // 2521 is the hash of "OH" (79*31 + 72), which maps to the same fallback page as
                // default, so no equals check is needed.
                case 2521:
                    url = "https://www.riverbend-utility.example/our-site/privacy-statement";
                    break;
                case 2545:
                    if (accountCode.equals("PA")) {
                        url = "https://www.keystone-utility.example/our-site/privacy-statement";
                    } else {
                        url = "https://www.riverbend-utility.example/our-site/privacy-statement";
                    }
                    break;
                case 2731:
                    if (accountCode.equals("VA")) {
                        url = "https://www.tidewater-utility.example/our-site/privacy-statement";
                    } else {
                        url = "https://www.riverbend-utility.example/our-site/privacy-statement";
                    }
                    break;
                default:
                    url = "https://www.riverbend-utility.example/our-site/privacy-statement";
            }

            String tncUrl = url;
            SCMBrowserActivity.Companion.openUrl(context, tncUrl, helper.getLocalizedResourceString(com.pelnelio.nisource.R.string.ML_PrivacyStatement), true);
        } else {
            AppHelpers.Helper helper = AppHelpers.INSTANCE;
            // Outside the account flow the region is ignored. The main brand opens a fixed page in
            // the browser; other brands open the in-app PRIVACY_POLICY screen with no bundle.
            if (helper.isMainBrand()) {
                SCMBrowserActivity.Companion.openUrl(context, "https://www.northshore-power.example/our-site/privacy-statement", helper.getLocalizedResourceString(com.pelnelio.nisource.R.string.ML_PrivacyStatement), true);
            } else {
                context.startActivity(CommonActivity.createIntent(context, "PRIVACY_POLICY", (Bundle)null));
            }
        }

    }
    /**
     * Alias for navigateToModule, with the same arguments and behavior.
     */
    public static void openModule(Context context, String moduleId, Bundle bundle) {
        navigateToModule(context, moduleId, bundle);
    }

    /**
     * Maps moduleId to an activity Intent and starts it. Matching is exact and case-sensitive, so
     * "Pay_Bill" matches but "PAY_BILL" does not. An unlisted id leaves destIntent null, and the
     * call then returns without starting anything or signalling it.
     */
    public static void navigateToModule(Context context, String moduleId, Bundle bundle) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(moduleId, "moduleId");
        Intent destIntent = null;
        // A String switch calls moduleId.hashCode(), so a null id would throw here; the parameter
        // check above rejects null first.
        switch(moduleId) {
            case "FOOTPRINT":
            case "FOOTPRINT_DETAIL":
            case "EFFICIENCY":
            case "EFFICIENCY_TIP_DETAIL":
            case "SAVING_TIPS":
            case "WAYS_TO_SAVE":
            case "BILLING_PAPERLESS":
            case "ENROLL_PAPERLESS_BILLING":
                // The Efficiency, Billing and Common groups hand moduleId and bundle to the
                // activity's own factory instead of adding extras here.
                destIntent = EfficiencyActivity.newIntent(context, moduleId, bundle);
                break;
            case "SERVICES":
            case "TRANSFER_SERVICE":
            case "TRACK_SERVICE_REQUEST":
            case "START_SERVICE":
            case "STOP_SERVICE":
            case "CONNECT_ME":
            case "SAVED_SERVICE_REQUEST":
                // Most groups build a plain Intent for their activity, store moduleId under the
                // module-id key, then merge bundle when one is given.
                destIntent = new Intent(context, ServiceActivity.class);
                // putExtras runs after putExtra, so a bundle holding "com.pelnelio.scm.KEY_MODULE_ID"
                // overrides moduleId. The same order holds in every branch below that does this.
                destIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
                if (bundle != null) {
                    destIntent.putExtras(bundle);
                }
                break;
            case "BILLING":
            case "BILLING_QUERIES":
            case "BILLING_HISTORY":
            case "BILLING_SET_BILL_ALERTS":
            case "BILLING_PAYMENT_LOCATION":
            case "PAY_BILL_PRELOGIN":
            case "BILLING_PAYMENT_PLAN":
            case "BILLING_BUDGET_MY_BILL":
            case "BUDGET_PLAN_ENROLLMENT":
            case "BUDGET_PLAN_UN_ENROLLMENT":
            case "REPORT_PAYMENT_LANDING":
            case "REPORT_PAYMENT":
            case "ENROLL_AUTO_PAY":
            case "PROMISE_TO_PAY_BILLING_ENROLLED":
            case "PROMISE_TO_PAY_BILLING":
            case "BILLING_RATE_ANALYSIS":
            case "BILLING_UTILITY_BILL":
            case "PAPERLESS_BILLING":
            case "ENROLL_TEXT_TO_PAY":
            case "LEVEL_PAY":
            case "Pay_Bill":
            case "BILLING_TEXT_TO_PAY":
            case "NEED_HELP_PAYING":
            case "ENROLL_PAYMENT_PLAN":
            case "BILLING_AUTO_PAY":
                destIntent = BillingActivity.createIntent(context, moduleId, bundle);
                break;
            case "OUTAGE":
            case "OUTAGE_DETAIL":
            case "OUTAGE_REPORT":
                destIntent = new Intent(context, OutageActivity.class);
                destIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
                if (bundle != null) {
                    destIntent.putExtras(bundle);
                }
                break;
            case "DYNAMIC_FORM_SERVICE":
            case "DYNAMIC_FORM_CONNECT_ME":
            case "ABOUT_MY_BUSINESS":
            case "ABOUT_MY_HOME": {
                destIntent = new Intent(context, GarvaVioActivity.class);
                destIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
                if (bundle != null) {
                    destIntent.putExtras(bundle);
                }
                break;
            }
            case "ELECTRIC_VEHICLE":
            case "ELECTRIC_VEHICLE_DETAIL":
            case "EV_CHARGING_STATION":
            case "EV_CHARGING_STATION_DETAIL":
                destIntent = new Intent(context, EVActivity.class);
                destIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
                if (bundle != null) {
                    destIntent.putExtras(bundle);
                }
                break;
            case "USAGE":
            case "USAGE_SNAPSHOT":
            case "USAGE_ENERGY_USAGE_DATA":
            case "USAGE_HISTORY":
            case "USAGE_COMPARE":
            case "USAGE_DEMAND_RESPONSE":
                destIntent = new Intent(context, UsageActivity.class);
                destIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
                if (bundle != null) {
                    destIntent.putExtras(bundle);
                }
                break;
            case "SMART_HOME":
            case "SELECT_THERMOSTAT":
            case "ADD_THERMOSTAT_DEVICE":
                destIntent = new Intent(context, SmartHomeActivity.class);
                destIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
                if (bundle != null) {
                    destIntent.putExtras(bundle);
                }
                break;
            case "INBOX":
            case "MESSAGE_NEW":
                destIntent = new Intent(context, MessagingActivity.class);
                destIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
                if (bundle != null) {
                    destIntent.putExtras(bundle);
                }
                break;
            case "PREF_DETAIL":
            case "NOTIFICATION_PREFF":
                destIntent = new Intent(context, NotificationfPreffActivity.class);
                destIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
                if (bundle != null) {
                    destIntent.putExtras(bundle);
                }
                break;
            case "ENERGY_ASSISTANCE":
                destIntent = new Intent(context, EnergyAssistanceActivity.class);
                destIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
                if (bundle != null) {
                    destIntent.putExtras(bundle);
                }
                break;
            case "APP_SETTING":
            case "NI_SOURCE_CONTACT_US_AND_FAQS":
            case "NI_SOURCE_CONTACT_AND_SUPPORT":
            case "LEGAL":
            case "CONTACT_SUPPORT":
            case "CONTACT_US":
            case "TERMS_OF_USE_PRIVACY":
            case "TERMS_OF_USE":
            case "PAYMENT_AUTHORIZATION_TERMS":
                destIntent = CommonActivity.createIntent(context, moduleId, bundle);
                break;
            // MY_PROFILE ignores the caller's bundle: it writes the fixed id and merges an empty
            // Bundle, which adds nothing.
            case "MY_PROFILE": {
                Bundle bundle1 = new Bundle();
                destIntent = new Intent(context, MyProfileActivity.class);
                destIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "MY_PROFILE");
                destIntent.putExtras(bundle1);
                break;
            }
            case "GREEN_BUTTOON_DOWNLOAD":
                destIntent = new Intent(context, GreenButtonDownloadActivity.class);
                destIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
                if (bundle != null) {
                    destIntent.putExtras(bundle);
                }
                break;
            case "GUEST_USER":
                destIntent = new Intent(context, GuestUserActivity.class);
                destIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
                if (bundle != null) {
                    destIntent.putExtras(bundle);
                }
                break;
            // ACCOUNT_INFO also drops the caller's bundle and builds its own, with start fragment
            // key 3 and a null default service address, opened under SERVICE_ACCOUNTS.
            case "ACCOUNT_INFO": {
                ServiceAccountActivity.Starter starter = ServiceAccountActivity.STARTER;
                Bundle accountBundle = new Bundle();
                accountBundle.putInt("START_FRAGMENT_KEY", 3);
                accountBundle.putSerializable("DEFAULT_SELECTED_SERVICE_ADDRESS_KEY", null);
                destIntent = starter.createIntent(accountBundle, context, "SERVICE_ACCOUNTS");
                break;
            }
            // PAYMENT_METHODS starts its activity with no extras: neither moduleId nor the bundle
            // is passed.
            case "PAYMENT_METHODS":
                destIntent = new Intent(context, ManagePaymentMethodActivity.class);
                break;
            case "DEMAND_RESPONSE_PRELOGIN":
                destIntent = new Intent(context, DRActivity.class);
                destIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
                if (bundle != null) {
                    destIntent.putExtras(bundle);
                }
                break;
            case "FEEDBACK":
                destIntent = new Intent(context, FeedbackActivity.class);
                // Stores the int 1 under the module-id key rather than moduleId, so this extra is
                // an int here while the other branches write a String.
                destIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", 1);
                if (bundle != null) {
                    destIntent.putExtras(bundle);
                }
                break;
            // Unlisted ids land here and leave destIntent null.
            default:
                break;
        }

        // Starting the activity is the only effect, and nothing is returned, so callers cannot
        // tell whether their id matched.
        if (destIntent != null) {


            // Starting from a non-activity context needs a new task.
            if (!(context instanceof Activity)) {
                destIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }


            context.startActivity(destIntent);
        }

    }

    /**
     * Gives Gson a new LinkedTreeMap on each call, so objects built through this constructor never
     * share a map and keep keys in insertion order.
     */
    @Override
    public Object construct() {
        return new LinkedTreeMap<>();
    }

    /**
     * Makes the same regional choice as openPrivacyStatement, but for the terms page and titled
     * with the caller's title in the browser branches.
     */
    public void openTermsOfUse(Context context, String title, boolean isForMyAccount) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        String url;
        if (isForMyAccount) {
            AppHelpers.Helper helper = AppHelpers.INSTANCE;
            String accountCode = helper.getAccountCode(true);
            // Pick the regional site for the account; unknown regions fall back to the OH site.
            switch(accountCode.hashCode()) {
                // Uses the same hash-and-equals dispatch as openPrivacyStatement; for example,
                // "PA" hashes to 80*31 + 65 = 2545.
                case 2414:
                    if (accountCode.equals("KY")) {
                        url = "https://www.bluegrass-utility.example/our-site/terms-of-use";
                        break;
                    }


                    url = "https://www.riverbend-utility.example/our-site/terms-of-use";
                    break;
                case 2455:
                    if (accountCode.equals("MD")) {
                        url = "https://www.harbor-utility.example/our-site/terms-of-use";
                    } else {
                        url = "https://www.riverbend-utility.example/our-site/terms-of-use";
                    }
                    break;
                case 2491:
                    if (accountCode.equals("NI")) {
                        url = "https://www.northshore-power.example/our-site/terms-of-use";
                    } else {
                        url = "https://www.riverbend-utility.example/our-site/terms-of-use";
                    }
                    break;
                // 2521 is the hash of "OH", which maps to the fallback terms page.
                case 2521:
                    url = "https://www.riverbend-utility.example/our-site/terms-of-use";
                    break;
                case 2545:
                    if (accountCode.equals("PA")) {
                        url = "https://www.keystone-utility.example/our-site/terms-of-use";
                    } else {
                        url = "https://www.riverbend-utility.example/our-site/terms-of-use";
                    }
                    break;
                case 2731:
                    if (accountCode.equals("VA")) {
                        url = "https://www.tidewater-utility.example/our-site/terms-of-use";
                    } else {
                        url = "https://www.riverbend-utility.example/our-site/terms-of-use";
                    }
                    break;
                default:
                    url = "https://www.riverbend-utility.example/our-site/terms-of-use";
            }

            String tncUrl = url;
            SCMBrowserActivity.Companion.openUrl(context, tncUrl, title, true);
        } else if (Intrinsics.areEqual("northshore", "northshore")) {
            // Outside the account flow, this branch opens the terms page in the browser under the
            // caller's title.
            SCMBrowserActivity.Companion.openUrl(context, "https://www.northshore-power.example/our-site/terms-of-use", title, true);
        } else {
            context.startActivity(CommonActivity.createIntent(context, "TERMS_OF_USE", (Bundle)null));
        }

    }

    /**
     * Returns whatever value the shared FeatureFlags supplier yields, fetched again on every call.
     */
    @Override
    public Object get() {
        return FeatureFlags.supplier.get().value();
    }

    /**
     * The argument is ignored; this builds the same field-less helper as the no-arg constructor.
     */
    public AppHelper(Object o) {}

    /**
     * Cookies from responses are discarded, matching the empty list returned by loadForRequest.
     */
    @Override
    public void saveFromResponse(HttpUrl url, List list) {}

    /**
     * Always resolves to null, whatever the two strings are.
     */
    @Override
    public String resolve(String s, String s1) {
        return null;
    }

    /**
     * Only rejects a null account number; selecting an account changes nothing here.
     */
    @Override
    public void onAccountSelected(String accountNumber) {
        Intrinsics.checkNotNullParameter(accountNumber, "accountNumber");
    }

    /**
     * Actions are ignored.
     */
    @Override
    public void onAction() {}

    /**
     * Events are ignored regardless of id or time.
     */
    @Override
    public void onEvent(int id, long time) {}

    /**
     * Identity mapping: the int comes back unchanged and the string is ignored, so resolveValue(7,
     * "x") returns 7.
     */
    @Override
    public int resolveValue(int i, String s) {
        return i;
    }

    /**
     * Running the job does nothing.
     */
    @Override
    public void execute() {}

    /**
     * Returns null for every task without reading its result.
     */
    @Override
    public Object then(Task task) {
        return null;
    }


    // The preview dashboard's billing rows do nothing.
    @Override
    public void onPayBill() {
    }

    /**
     * The account number is ignored, as in onPayBill.
     */
    @Override
    public void onViewBill(String accountNumber) {
    }
}
