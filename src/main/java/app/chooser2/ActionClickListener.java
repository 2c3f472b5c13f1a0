/*
 * Dispatches one View click to one of six branches picked by actionId, casting the three captured
 * objects to the types that branch expects. Cases 0 to 4 cover toggling an option row, saving an
 * efficiency tip from two different fragments, loading or saving notifications, and opening a
 * document chooser. Any other actionId falls to the default branch, which hands off to a
 * media-picker listener. The only state the listener holds is what the constructor stores, so
 * every click reruns the same branch with the same objects. If actionId does not match the types
 * of the captured objects, a cast throws ClassCastException.
 */
package app.chooser2;

import app.address.OptionSelectionListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.chooser.OptionItem;

import androidx.appcompat.app.AppCompatDialog;

import app.energy.data.BudgetMyBillItem;

import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

import app.demandresponse.EfficiencyDetailFragment;
import app.demandresponse.WaysToSaveFragment;

import kotlin.jvm.internal.Intrinsics;

import account.session.ScmAlertDialog;

import app.messagedetail.MessagesFragment;

import app.ui.BaseFragment;
import app.ui.ItemsListener;

import app.upload.GarvaVioFragment;

import app.garvavio.adapter.AttachmentLoadCallback;
import app.garvavio.adapter.SinglePhotoCaptureDelegate;

import org.json.JSONArray;

import app.notification.NotificationMessage;

import app.notifications.NotificationViewModel;

import app.efficiency2.EfficiencyViewModel;

import app.mediapicker.PickerConfig;

import ui2.GarvaVioField;

/**
 * Click listener shared by several screens; {@code actionId} selects which action runs
 * and the three captured objects are interpreted accordingly.
 */
public final class ActionClickListener
implements View.OnClickListener {
    /**
     * Chooses the branch in onClick and is fixed at construction.
     */
    public final int actionId;
    /**
     * What these three hold depends on actionId. For 0 they are the holder, the selection listener
     * and the item; for 3 they are the action string, the fragment and the activity.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The action id comes last, after the three payload objects.
     */
    public ActionClickListener(Object first, Object second, Object third, int actionId) {
        this.actionId = actionId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        // Used as the tip id in cases 1 and 2 when the budget item has none.
        String defaultTipId = "0";
        // Int forms of false and true, used by the 0/1 tests in cases 0 and 3.
        int falseFlag = 0;
        int trueFlag = 1;
        switch (actionId) {
            case 0: {
                OptionViewHolder holder = (OptionViewHolder) this.first;
                OptionSelectionListener listener = (OptionSelectionListener) this.second;
                OptionItem item = (OptionItem) this.third;
                // Fails fast if the holder or the item is null; the listener may be null and is
                // checked later.
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                View itemView = holder.itemView;
                // The row is toggled first, so every later read of isSelected sees the new state
                // and the checkbox, title and background all follow it.
                itemView.setSelected(!itemView.isSelected());
                CheckBox chkOption = holder.chkOption;
                if (chkOption != null) {
                    chkOption.setChecked(holder.itemView.isSelected());
                }
                TextView tvOptionTitle = holder.tvOptionTitle;
                if (tvOptionTitle != null) {
                    tvOptionTitle.setSelected(holder.itemView.isSelected());
                }
                if (holder.itemView.isSelected()) {
                    // A selected row gets a flat attachmentColor fill; an unselected row gets the
                    // holder's highlightDrawable, read through its Lazy.
                    holder.itemView.setBackgroundColor(holder.context.getColor(R.color.attachmentColor));
                } else {
                    holder.itemView.setBackground((Drawable) holder.highlightDrawable.getValue());
                }
                CheckBox checkBox = holder.chkOption;
                // Text color follows the checkbox, not the row. With no chkOption in the layout,
                // checked is 0 and the title takes the secondary color even when the row is
                // selected.
                int checked = checkBox != null && checkBox.isChecked() ? 1 : falseFlag;
                int fallbackColor = Color.WHITE;
                if (checked != 0) {
                    TextView title = holder.tvOptionTitle;
                    if (title != null) {
                        Context context = holder.context;
                        Intrinsics.checkNotNullParameter(context, "context");
                        TypedValue value = new TypedValue();
                        // A checked title uses the theme's uiBackgroundColor, or white when the
                        // theme does not give a color value for it.
                        context.getTheme().resolveAttribute(R.attr.uiBackgroundColor, value, true);
                        int type = value.type;
                        // only color-typed attribute values (28..31) carry a usable color
                        title.setTextColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : fallbackColor);
                    }
                } else {
                    TextView title = holder.tvOptionTitle;
                    if (title != null) {
                        Context context = holder.context;
                        Intrinsics.checkNotNullParameter(context, "context");
                        TypedValue value = new TypedValue();
                        // An unchecked title uses scmTextColorSecondary, with the same white
                        // fallback.
                        context.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, value, true);
                        int type = value.type;
                        title.setTextColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : fallbackColor);
                    }
                }
                // The listener is called after the UI update, on both select and deselect, and
                // always gets the same item. It must read the row's state itself if it needs to
                // know which way the toggle went.
                if (listener != null) {
                    listener.onOptionSelected(item);
                }
                return;
            }
            // Saves a tip chosen in the ways-to-save bottom sheet. The loader is shown and the
            // sheet dismissed before the request, and the item is stored as the fragment's
            // selectedTip.
            case 1: {
                WaysToSaveFragment fragment = (WaysToSaveFragment) this.first;
                AppCompatDialog dialog = (BottomSheetDialog) this.second;
                BudgetMyBillItem item = (BudgetMyBillItem) this.third;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(item, "$item");
                fragment.showLoader();
                dialog.dismiss();
                fragment.selectedTip = item;
                EfficiencyViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    // An unset viewModel throws UninitializedPropertyAccessException, so the throw
                    // null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                String tipId = item.tipId;
                // A null tipId is sent as "0", and the second argument is always the string
                // "true".
                viewModel.addOrDeleteSavingTip(tipId != null ? tipId : defaultTipId, "true");
                return;
            }
            // Same save flow as case 1, but from the efficiency detail sheet. Here the item may be
            // null and selectedTip is not set; a null item or a null tipId sends "0".
            case 2: {
                EfficiencyDetailFragment fragment = (EfficiencyDetailFragment) this.first;
                AppCompatDialog dialog = (BottomSheetDialog) this.second;
                BudgetMyBillItem item = (BudgetMyBillItem) this.third;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                fragment.showLoader();
                dialog.dismiss();
                EfficiencyViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                if (item != null) {
                    String tipId = item.tipId;
                    if (tipId != null) {
                        defaultTipId = tipId;
                    }
                }
                viewModel.addOrDeleteSavingTip(defaultTipId, "true");
                return;
            }
            // The action string chooses between reloading messages and saving all loaded ones; any
            // other action string does nothing.
            case 3: {
                String action = (String) this.first;
                MessagesFragment fragment = (MessagesFragment) this.second;
                FragmentActivity activity = (FragmentActivity) this.third;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(activity, "$activity");
                if (Intrinsics.areEqual(action, "GET_NOTIFICATIONS")) {
                    fragment.loadMessages();
                } else if (Intrinsics.areEqual(action, "UPDATE_NOTIFICATIONS_DETAIL")) {
                    Collection collection = fragment.allMessages;
                    // Evaluates to 1, which shows the alert, when allMessages is null or empty,
                    // and to 0 otherwise.
                    if ((collection != null && !collection.isEmpty() ? 0 : trueFlag) != 0) {
                        ScmAlertDialog.DialogFactory.showAlert(ScmAlertDialog.factory, "Please select message(s).", activity, null, false, null, null, null, null, null,
                                null, false, 0.0F, false, 0, false, 32764);
                    } else {
                        // Collects every message id in allMessages, in list order, into the JSON
                        // array passed to setMessageSaved.
                        JSONArray request = new JSONArray();
                        Iterator<NotificationMessage> iterator = fragment.allMessages.iterator();
                        while (iterator.hasNext()) {
                            String messageId = iterator.next().messageId;
                            request.put(messageId);
                        }
                        fragment.showLoader();
                        fragment.currentFilter = "save";
                        NotificationViewModel viewModel = fragment.viewModel;
                        if (viewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        viewModel.setMessageSaved(request, true);
                    }
                }
                return;
            }
            // Closes the bottom sheet, then stores the callback on the fragment before the chooser
            // starts. The picker result returns to the fragment under request code 1001.
            case 4: {
                AppCompatDialog dialog = (BottomSheetDialog) this.first;
                BaseFragment fragment = (GarvaVioFragment) this.second;
                ItemsListener callback = (ItemsListener) this.third;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(callback, "$callback");
                dialog.dismiss();
                fragment.setCallback(callback);
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                // Limits the picker to the Office Open XML word-processing MIME type, that is
                // .docx files.
                intent.setType("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
                // setFlags replaces all existing flags.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // The chooser's title comes from the localized ML_Select_Document string.
                Intent chooser = Intent.createChooser(intent, fragment.getLocalizedString(R.string.ML_Select_Document));
                Objects.requireNonNull(PickerConfig.CREATOR);
                PickerConfig.Creator creator = PickerConfig.CREATOR;
                fragment.startActivityForResult(chooser, 1001);
                return;
            }
            // Any actionId outside 0 to 4 lands here. The media-picker listener gets a new
            // AttachmentLoadCallback built from the capture module, the field and the listener
            // itself.
            default: {
                SinglePhotoCaptureDelegate.Listener listener = (SinglePhotoCaptureDelegate.Listener) this.first;
                SinglePhotoCaptureDelegate.SinglePhotoCaptureModule singlePhotoCaptureModule = (SinglePhotoCaptureDelegate.SinglePhotoCaptureModule) this.second;
                GarvaVioField registrationData = (GarvaVioField) this.third;
                Intrinsics.checkNotNullParameter(listener, "$openMediaPickerListener");
                Intrinsics.checkNotNullParameter(singlePhotoCaptureModule, "this$0");
                Intrinsics.checkNotNullParameter(registrationData, "$registrationData");
                listener.onFilePicked(new AttachmentLoadCallback(singlePhotoCaptureModule, registrationData, listener));
                return;
            }
        }
    }
}
