/*
 * One click handler shared by five screens: kind picks the branch, and first, second and third
 * hold that branch's objects, cast on each click. Branch 0 toggles an option row and reports it.
 * Branch 1 hides an email input and its helper text and shows the current address. Branch 2 marks
 * a single opt-in option as chosen and refreshes the list. Branch 3 submits a form field's trimmed
 * text. Any other kind closes a bottom sheet and calls openMediaPicker.
 */
package app.address;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import app.dynamicform.InputDelegate;
import app.account.model.FormField;
import app.energy.data.OptInState;
import app.dashboard.tiles.ContentAdapter;
import app.dashboard.tiles.EmptyViewHolder;
import app.dashboard.tiles.OptionSelectListener;
import app.form.InputFieldController;
import app.accountinfo.SingleTextFieldDialog;
import app.account4.AccountSettings;
import app.ui.ItemsListener;
import app.upload.GarvaVioFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.widget.SCMTextView;

import account.session.StringHelpersKt;

import java.util.List;

public final class ItemClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * 0 to 3 pick a branch, and every other value takes the default branch.
     */
    public final int kind;

    /**
     * The three objects must be given in the order the chosen branch casts them. A mismatch throws
     * ClassCastException on click, not here.
     */
    public ItemClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                OptionViewHolder optionViewHolder = (OptionViewHolder) this.first;
                OptionSelectionListener optionSelectionListener = (OptionSelectionListener) this.second;
                OptionItem optionItem = (OptionItem) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(optionViewHolder, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(optionItem, "$item");
                View view2 = optionViewHolder.itemView;
                // The row flips its own selection, and the radio button and both texts then copy
                // it, so a second click deselects.
                view2.setSelected(!view2.isSelected());
                RadioButton radioButton = optionViewHolder.radioButton;
                if (radioButton != null) {
                    radioButton.setChecked(optionViewHolder.itemView.isSelected());
                }
                TextView textView = optionViewHolder.titleView;
                if (textView != null) {
                    textView.setSelected(optionViewHolder.itemView.isSelected());
                }
                TextView textView2 = optionViewHolder.subtitleView;
                if (textView2 != null) {
                    textView2.setSelected(optionViewHolder.itemView.isSelected());
                }
                // The listener may be null. When set, it is called on both selecting and
                // deselecting clicks with the same item.
                if (optionSelectionListener != null) {
                    optionSelectionListener.onOptionSelected(optionItem);
                    return;
                }
                return;
            case 1:
                RadioButton radioButton2 = (RadioButton) this.first;
                TextView textView3 = (TextView) this.second;
                SingleTextFieldDialog singleTextFieldDialog = (SingleTextFieldDialog) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(singleTextFieldDialog, "this$0");
                // The radio button is cleared and the address text shown. A null email controller
                // or a missing helper view is simply skipped.
                radioButton2.setChecked(false);
                textView3.setVisibility(View.VISIBLE);
                InputFieldController inputFieldController = singleTextFieldDialog.emailFieldController;
                if (inputFieldController != null) {
                    inputFieldController.rootView.setVisibility(View.GONE);
                }
                SCMTextView sCMTextView = (SCMTextView) singleTextFieldDialog.findCachedView(R.id.txtEmailHelperText);
                if (sCMTextView != null) {
                    sCMTextView.setVisibility(View.GONE);
                }
                String localizedString = singleTextFieldDialog.getLocalizedString(R.string.ML_Msg_CurrentAddres);
                AccountSettings accountSettings = singleTextFieldDialog.billingDetail;
                // With no billing details loaded, string concatenation prints the address part as
                // "null".
                textView3.setText(localizedString + ": " + (accountSettings == null ? null : accountSettings.address));
                return;
            case 2:
                ContentAdapter contentAdapter = (ContentAdapter) this.first;
                OptInState optInState = (OptInState) this.second;
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(optInState, "$item");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emptyViewHolder, "$holder");
                ((OptionSelectListener) contentAdapter.listener).onOptionSelected(optInState);
                int size = ((List) contentAdapter.optionList).size();
                // Only the item at the clicked holder's adapter position ends opted in. For
                // example, position 2 of 4 sets index 2 true and indexes 0, 1 and 3 false. If the
                // position is RecyclerView.NO_POSITION (-1), every item ends false.
                for (int position = 0; position < size; position++) {
                    if (position == emptyViewHolder.getAdapterPosition()) {
                        ((OptInState) ((List) contentAdapter.optionList).get(position)).optedIn = true;
                    } else {
                        ((OptInState) ((List) contentAdapter.optionList).get(position)).optedIn = false;
                    }
                }
                // The whole list is refreshed, since any row's flag may have changed.
                contentAdapter.notifyDataSetChanged();
                return;
            case 3:
                InputDelegate.InputModule.InputModuleData inputModuleData = (InputDelegate.InputModule.InputModuleData) this.first;
                final FormField formField = (FormField) this.second;
                final InputFieldController inputFieldController2 = (InputFieldController) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inputModuleData, "$data");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(formField, "$registrationData");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inputFieldController2, "$itemContentView");
                InputDelegate.InputCallback inputCallback = inputModuleData.placeSearchCallback;
                // With no place-search callback set, the click does nothing.
                if (inputCallback == null) {
                    return;
                }
                // The controller's masked text passes through trimmedOrEmpty before it is handed
                // over with its form field.
                inputCallback.onValueSubmitted(formField, StringHelpersKt.trimmedOrEmpty(inputFieldController2.getMaskedText()));
                return;
            default:
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.first;
                GarvaVioFragment garvaVioFragment = (GarvaVioFragment) this.second;
                ItemsListener itemsListener = (ItemsListener) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bottomSheetDialog, "$dialog");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(garvaVioFragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemsListener, "$callback");
                // The sheet is dismissed first, and the callback is set before openMediaPicker is
                // called.
                bottomSheetDialog.dismiss();
                garvaVioFragment.setCallback(itemsListener);
                garvaVioFragment.openMediaPicker(false);
                return;
        }
    }
}
