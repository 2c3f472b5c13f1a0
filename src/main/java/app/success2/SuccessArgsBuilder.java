/*
 * Gathers the values a success dialog shows and packs them into a Bundle for
 * SuccessDialogFragment's arguments. The constructor seeds the button text and icon code from
 * string resources, first filling the shared language cache when it is empty. Setters overwrite
 * fields and return this, so calls can be chained. Static $default methods reset each argument
 * whose bit is set in a mask before assigning. build() copies any non-null alias fields over the
 * main fields, writes each value under its key, and serializes the review items to one JSON array
 * string.
 */
package app.success2;

import android.os.Bundle;

import com.pelnelio.nisource.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.address.ChooserUtils;
import account.session.StringHelpersKt;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import review.ReviewItem;
import prefs.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;
/**
 * Collects values for SuccessDialogFragment and writes them into a Bundle. Each key string must
 * match what the fragment reads exactly, including the "." or "_" after "com.pelnelio.scm".
 */
public final class SuccessArgsBuilder {
    /**
     * Written as the enroll-auto-pay flag; no method in this class assigns it, so it stays false
     * unless set directly.
     */
    public boolean autoPay;
    public boolean hasStatusColor;
    public ArrayList<ReviewItem> items;
    public String statusLabel = "";
    public int messageAlignment = 1;
    public String bodyTitle = "";
    public int bodyAlignment = 1;
    /**
     * Only setStatusColor makes build() write a color, and it replaces this value first, so this
     * initial value never reaches the bundle.
     */
    public int statusColor = -16711936;
    public String body = "";
    public String sourceKey;
    public String transactionId = "";
    public String statusIconCode;
    public String transactionMessage = "";
    public String actionLabel;

    public SuccessArgsBuilder() {
        // Resource text for the Done button; the same text is the key looked up in the language
        // cache below.
        String localizedString = ChooserUtils.getLocalizedString(R.string.ML_Common_Done, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
        // Load the language strings in the background when nothing is cached yet
        if (LanguageCache.cachedData.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future<?> future = service.submit(task);
            // shutdown() only stops new submissions, so the submitted task still runs, and get()
            // then blocks this constructor until the task finishes.
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                // A failed or interrupted load is only logged; the constructor goes on and falls
                // back to the resource text when the cache has no entry.
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        String cachedLabel = LanguageCache.cachedData.get(localizedString);
        // Example: the cache has no entry for the resource text, so the button keeps the resource
        // text; a non-empty entry replaces it.
        if (!StringHelpersKt.isNullOrEmpty(cachedLabel)) {
            localizedString = cachedLabel;
        }
        this.actionLabel = localizedString;
        // The default icon code from the check resource; build() writes it unless setIcon or an
        // alias field changes it.
        this.statusIconCode = ChooserUtils.getLocalizedString(R.string.scm_check, "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
        this.sourceKey = "";
        this.items = new ArrayList<>();
    }

    /**
     * Bit 2 of mask resets bodyTitle to "" and bit 4 resets alignment to 1 before all three are
     * stored. Example: mask 6 with alignment 0 stores title "" and alignment 1, while mask 0 keeps
     * both given values.
     */
    public static SuccessArgsBuilder setBody$default(SuccessArgsBuilder successArgsBuilder, String body, String bodyTitle, int alignment, int mask) {
        if ((mask & 2) != 0) {
            bodyTitle = "";
        }
        if ((mask & 4) != 0) {
            alignment = 1;
        }
        successArgsBuilder.body = body;
        successArgsBuilder.bodyTitle = bodyTitle;
        successArgsBuilder.bodyAlignment = alignment;
        return successArgsBuilder;
    }

    /**
     * Bit 2 of mask resets alignment to 1; the message is stored as given. Example: (b, "Paid", 0,
     * 2) stores alignment 1, while (b, "Paid", 0, 0) keeps 0, which the fragment shows
     * start-aligned.
     */
    public static SuccessArgsBuilder setTransactionMessage$default(SuccessArgsBuilder successArgsBuilder, String message, int alignment, int mask) {
        if ((mask & 2) != 0) {
            alignment = 1;
        }
        successArgsBuilder.transactionMessage = message;
        successArgsBuilder.messageAlignment = alignment;
        return successArgsBuilder;
    }

    /**
     * Callers' names for the same values: the title is the status label, the icon the status
     * icon code, the button text the action label. A value given through these fields wins in
     * build().
     */
    public String statusTitle;
    public String statusIcon;
    /**
     * build() applies iconText after statusIcon, so when both are non-null, iconText decides the
     * icon code.
     */
    public String iconText;
    public String buttonText;

    /** The transaction message, centered. */
    public final SuccessArgsBuilder setTransactionMessage(String message) {
        // Passes alignment 0 with mask 2, so the 0 is replaced by 1.
        return setTransactionMessage$default(this, message, 0, 2);
    }

    public static SuccessArgsBuilder setTransactionMessage(SuccessArgsBuilder successArgsBuilder, String message, int alignment, int mask) {
        return setTransactionMessage$default(successArgsBuilder, message, alignment, mask);
    }

    /** The description below the message line is the transaction message. */
    public static SuccessArgsBuilder setDescription$default(SuccessArgsBuilder successArgsBuilder, String message, int alignment, int mask) {
        return setTransactionMessage$default(successArgsBuilder, message, alignment, mask);
    }

    /**
     * Unlike the one-argument setMessage, this static form sets the transaction message, not the
     * transaction id.
     */
    public static SuccessArgsBuilder setMessage(SuccessArgsBuilder successArgsBuilder, String message, int alignment, int mask) {
        return setTransactionMessage$default(successArgsBuilder, message, alignment, mask);
    }

    /**
     * The short line shown under the title (the fragment's transaction id line), e.g.
     * "Successfully linked" above a longer transaction message.
     */
    public final SuccessArgsBuilder setMessage(String transactionId) {
        return setTransactionId(transactionId);
    }

    public final SuccessArgsBuilder setTitle(String label) {
        return setStatusLabel(label);
    }

    public final SuccessArgsBuilder setButtonText(String label) {
        return setActionLabel(label);
    }

    public final SuccessArgsBuilder setIcon(String iconCode) {
        return setStatusIconCode(iconCode);
    }

    public final SuccessArgsBuilder setIconColor(int color) {
        return setStatusColor(color);
    }

    /**
     * Returns the stored list itself, so changes made through it show up in the next build().
     */
    public final ArrayList<ReviewItem> getReviewItems() {
        return this.items;
    }

    public final void setReviewItems(ArrayList<ReviewItem> items) {
        setItems(items);
    }

    public final SuccessArgsBuilder setActionLabel(String label) {
        this.actionLabel = label;
        return this;
    }

    /**
     * Stores the caller's list without copying; build() iterates it, so it must not be null by
     * then.
     */
    public final SuccessArgsBuilder setItems(ArrayList<ReviewItem> items) {
        this.items = items;
        return this;
    }

    public final SuccessArgsBuilder setStatusColor(int color) {
        this.statusColor = color;
        // Marks the color as chosen; without this flag, build() leaves the color key out and the
        // fragment keeps its default.
        this.hasStatusColor = true;
        return this;
    }

    public final SuccessArgsBuilder setStatusIconCode(String iconCode) {
        this.statusIconCode = iconCode;
        return this;
    }

    public final SuccessArgsBuilder setStatusLabel(String label) {
        this.statusLabel = label;
        return this;
    }

    /**
     * Also reached from setMessage(String); an empty id makes the fragment hide its id line.
     */
    public final SuccessArgsBuilder setTransactionId(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }

    public final Bundle build() {
        // An alias overrides its main field only when non-null, so an alias left null keeps the
        // setter's value.
        if (this.statusTitle != null) {
            this.statusLabel = this.statusTitle;
        }
        if (this.statusIcon != null) {
            this.statusIconCode = this.statusIcon;
        }
        if (this.iconText != null) {
            this.statusIconCode = this.iconText;
        }
        if (this.buttonText != null) {
            this.actionLabel = this.buttonText;
        }
        Bundle bundle = new Bundle();
        if (this.hasStatusColor) {
            bundle.putInt("com.pelnelio.scm_STATUS_COLOR", this.statusColor);
        }
        // The fragment reads the icon code and action label with its own values as fallbacks, so a
        // null stored here keeps the fragment's defaults.
        bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", this.statusIconCode);
        bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", this.statusLabel);
        bundle.putString("com.pelnelio.scm_TRANSACTION_ID", this.transactionId);
        bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", this.transactionMessage);
        bundle.putString("com.pelnelio.scm_TRANSACTION_BODY_TITLE", this.bodyTitle);
        bundle.putString("com.pelnelio.scm_TRANSACTION_BODY", this.body);
        bundle.putInt("com.pelnelio.scm_TRANSACTION_BODY_ALIGNMENT", this.bodyAlignment);
        bundle.putInt("com.pelnelio.scm_TRANSACTION_MESSAGE_ALIGNMENT", this.messageAlignment);
        bundle.putString("com.pelnelio.scm_ACTION_LABEL", this.actionLabel);
        // The note is always written empty, so the fragment's note branch, which needs a non-empty
        // note, never runs for a bundle built here.
        bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
        bundle.putString("com.pelnelio.scm.KEY_SOURCE", this.sourceKey);
        bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", this.autoPay);
        ArrayList<ReviewItem> items = this.items;
        JSONArray jsonArray = new JSONArray();
        // Each item becomes one JSON object with five fields, which the fragment turns back into a
        // ReviewItem. Example: no items give "[]", which the fragment reads as an empty list and
        // hides the review list.
        for (ReviewItem reviewItem : items) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("icon", reviewItem.icon);
            jsonObject.put("title", reviewItem.title);
            jsonObject.put("sub_title", reviewItem.subTitle);
            jsonObject.put("KEY_SUB_PAYMENT_PLAN", reviewItem.hasSubPaymentPlan ? Boolean.TRUE : Boolean.FALSE);
            jsonObject.put("KEY_IS_PAYMENT", reviewItem.isPayment ? Boolean.TRUE : Boolean.FALSE);
            jsonArray.put(jsonObject);
        }
        String itemsJson = jsonArray.toString();
        bundle.putString("com.pelnelio.scm_ITEMS", itemsJson);
        return bundle;
    }
}
