/*
 * One click listener serves four unrelated actions, and the kind passed to the constructor picks
 * which one runs. The three Object fields are cast to different types in each case, so callers
 * must pass them in the order data, listener, target to match that kind, or the cast fails. Kind 0
 * toggles a filter option row, kind 1 forwards an input field's text, and kind 2 opens a PDF
 * chooser from a bottom sheet. Any other kind wraps a file as a message attachment and hands it to
 * a media listener.
 */
package app.fenberen;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.account.model.FormField;
import app.dynamicform.InputDelegate;
import app.form.InputFieldController;
import app.garvavio.adapter.SinglePhotoCaptureDelegate;
import app.ui.ItemsListener;
import app.upload.GarvaVioFragment;
import account.session.StringHelpersKt;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnelio.nisource.R;
import app.mediapicker.PickerConfig;
import kotlin.jvm.internal.Intrinsics;
import app.notification.MessageAttachment;
import ui2.GarvaVioField;

import java.io.File;
import java.util.Objects;

/**
 * Holds no state beyond the four constructor values, so each click reads them unchanged.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object data;
    public final Object listener;
    public final int kind;
    public final Object target;

    public ClickHandler(Object data, Object listener, Object target, int kind) {
        this.kind = kind;
        this.data = data;
        this.listener = listener;
        this.target = target;
    }

    /**
     * In every case the Kotlin null checks throw NullPointerException when a required value is
     * null, before any view or callback is touched.
     */
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                OptionViewHolder holder=(OptionViewHolder) this.data;
                OnItemClickListener clickListener=(OnItemClickListener) this.listener;
                FilterOptionItem item2=(FilterOptionItem) this.target;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(item2, "$item");
                // Flips the row's selected state: a row that was selected becomes unselected and
                // the reverse.
                holder.itemView.setSelected(!holder.itemView.isSelected());
                TextView titleView = holder.titleView;
                // The title copies the row's new state, so both views always show the same
                // selection.
                if (titleView !=  null)
                    titleView.setSelected(holder.itemView.isSelected());
                // Only the click listener may be null here; with none set, the row still toggles.
                if (clickListener !=  null) {
                    clickListener.onItemClicked(item2);
                }
                break;
            }
            case 1: {
                InputDelegate.InputModule.InputModuleData moduleData=(InputDelegate.InputModule.InputModuleData) this.data;
                FormField registrationData=(FormField) this.listener;
                InputFieldController itemContentView=(InputFieldController) this.target;
                Intrinsics.checkNotNullParameter(moduleData, "$data");
                Intrinsics.checkNotNullParameter(registrationData, "$registrationData");
                Intrinsics.checkNotNullParameter(itemContentView, "$itemContentView");
                // With no place-search callback set, the click does nothing; otherwise the
                // callback gets the masked text trimmed, or an empty string.
                InputDelegate.InputCallback placeSearchCallback=moduleData.placeSearchCallback;
                if (placeSearchCallback !=  null)
                    placeSearchCallback.onValueChanged(registrationData, StringHelpersKt.trimmedOrEmpty(itemContentView.getMaskedText()));
                break;
            }
            case 2: {
                BottomSheetDialog dialog=(BottomSheetDialog) this.data;
                GarvaVioFragment fragment=(GarvaVioFragment) this.listener;
                ItemsListener callback=(ItemsListener) this.target;
                int noIndex=GarvaVioFragment.NO_INDEX;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(callback, "$callback");
                // The sheet is dismissed first, then the callback is stored on the fragment before
                // the chooser opens.
                dialog.dismiss();
                fragment.setCallback(callback);
                // ACTION_GET_CONTENT with the PDF MIME type limits the picker to PDF documents,
                // and NO_HISTORY keeps that activity off the back stack.
                Intent pdf = new Intent(Intent.ACTION_GET_CONTENT);
                pdf.setType("application/pdf");
                pdf.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                Intent in = Intent.createChooser(pdf, fragment.getLocalizedString(R.string.ML_Select_Document));
                Objects.requireNonNull(PickerConfig.CREATOR);
                PickerConfig.Creator pickerConfig=PickerConfig.CREATOR;
                // The result comes back to this fragment under request code 1001.
                fragment.startActivityForResult(in, 1001);
                break;
            }
            default: {
                GarvaVioField registrationData=(GarvaVioField) this.data;
                File f=(File) this.listener;
                SinglePhotoCaptureDelegate.Listener openMediaPickerListener=(SinglePhotoCaptureDelegate.Listener) this.target;
                Intrinsics.checkNotNullParameter(registrationData, "$registrationData");
                Intrinsics.checkNotNullParameter(f, "$f");
                Intrinsics.checkNotNullParameter(openMediaPickerListener, "$openMediaPickerListener");
                // The display name comes from the field's value and the file name from the file
                // itself, so the two can differ.
                MessageAttachment msgAttachment = new MessageAttachment();
                msgAttachment.setDisplayName(registrationData.getValue());
                // Points the attachment at the local file as a file URI.
                msgAttachment.uri = Uri.fromFile(f);
                String name=f.getName();
                Intrinsics.checkNotNullExpressionValue(name, "f.name");
                msgAttachment.setFileName(name);
                msgAttachment.attachmentType = 4;
                openMediaPickerListener.onMediaPicked(msgAttachment);
                break;
            }
        }
    }

}
