/*
 * One click listener serves eleven branches: the mode picks the branch, and receiver and argument
 * are cast to the types that branch expects. Modes 0 to 9 each pair a screen object with one
 * value, such as a fragment with an ApiError whose category is passed on, or an adapter with a
 * view holder. Every other mode calls an AccountClickListener with a LinkedAccount. The casts
 * happen only at click time, so an instance built with objects that do not fit its mode fails with
 * a ClassCastException only when the view is tapped.
 */
package app.paymentmethod.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import account.session.FileUtils;
import account.session.AppHelpers;
import account.session.StringHelpersKt;
import app.account.model.VerifiedAccount;
import app.account3.LinkedAccount;
import app.apierror.ApiError;
import app.registration4.TrackDetailAdapterDelegate;
import app.notification.MessageAttachment;
import app.payment2.PaymentMethodConverter;
import app.registration.AccountViewHolder;
import lj.AccountClickListener;
import app.stopservice.AddressSearchDialogFragment;
import app.stopservice.PlaceSearchDialogFragment;
import app.servicerequest.SavedFormsFragment;
import app.smartdevice.DeviceTypeAdapter;
import app.smartdevice.SmartItemViewHolder;
import payment.PaymentMethodSelectionListener;
import java.io.File;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Any value outside 0 to 9 reaches the linked account branch.
     */
    public final int mode;
    public final Object receiver;
    public final Object argument;

    public MultiActionClickListener(Object obj, Object obj2, int mode) {
        this.mode = mode;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AddPaymentMethodFragment addPaymentMethodFragment = (AddPaymentMethodFragment) this.receiver;
                PaymentMethodConverter paymentMethodConverter = (PaymentMethodConverter) this.argument;
                Intrinsics.checkNotNullParameter(addPaymentMethodFragment, "this$0");
                Intrinsics.checkNotNullParameter(paymentMethodConverter, "$method");
                // The selection listener is optional. With none set the click has no effect, and
                // the method is converted to payment method data only when a listener exists.
                PaymentMethodSelectionListener paymentMethodSelectionListener = addPaymentMethodFragment.listener;
                if (paymentMethodSelectionListener != null) {
                    paymentMethodSelectionListener.onPaymentMethodSelected(paymentMethodConverter.toPaymentMethodData());
                    return;
                }
                return;
            case 1:
                CardDetailFragment cardDetailFragment = (CardDetailFragment) this.receiver;
                ApiError apiError = (ApiError) this.argument;
                Intrinsics.checkNotNullParameter(cardDetailFragment, "this$0");
                Objects.requireNonNull(apiError);
                ((SCMButton) cardDetailFragment.findViewCached(R.id.btnNext)).performClick();
                return;
            case 2:
                ManagePaymentMethodFragment managePaymentMethodFragment = (ManagePaymentMethodFragment) this.receiver;
                ApiError apiError2 = (ApiError) this.argument;
                Intrinsics.checkNotNullParameter(managePaymentMethodFragment, "this$0");
                // Modes 2, 6, 7 and 8 each pass only the error's category string to their screen's
                // handler.
                managePaymentMethodFragment.handleResponseCode(apiError2.category);
                return;
            case 3:
                ManagePaymentMethodFragment managePaymentMethodFragment2 = (ManagePaymentMethodFragment) this.receiver;
                AllPaymentMethodData allPaymentMethodData = (AllPaymentMethodData) this.argument;
                Intrinsics.checkNotNullParameter(managePaymentMethodFragment2, "this$0");
                Intrinsics.checkNotNullParameter(allPaymentMethodData, "$bankData");
                managePaymentMethodFragment2.deleteBankAccount(allPaymentMethodData);
                return;
            case 4:
                VerifiedAccount verifiedAccount = (VerifiedAccount) this.receiver;
                AccountViewHolder accountViewHolder = (AccountViewHolder) this.argument;
                Intrinsics.checkNotNullParameter(verifiedAccount, "$item");
                Intrinsics.checkNotNullParameter(accountViewHolder, "this$0");
                // A selected account ignores the tap. Otherwise the tap toggles expanded on the
                // model and the row's selected state, and the optional checkbox is set to match
                // the row, not the model.
                if (!verifiedAccount.selected) {
                    verifiedAccount.expanded = !verifiedAccount.expanded;
                    View itemView = accountViewHolder.itemView;
                    itemView.setSelected(!itemView.isSelected());
                    CheckBox checkBox = accountViewHolder.checkBox;
                    if (checkBox != null) {
                        checkBox.setChecked(accountViewHolder.itemView.isSelected());
                        return;
                    }
                    return;
                }
                return;
            case 5:
                TrackDetailAdapterDelegate.TrackDetailModule.ModuleData rowData = (TrackDetailAdapterDelegate.TrackDetailModule.ModuleData) this.receiver;
                Context context = (Context) this.argument;
                Intrinsics.checkNotNullParameter(rowData, "$data");
                Intrinsics.checkNotNullParameter(context, "$context");
                // The display name falls back to "Notification" when the value is blank, while the
                // file name keeps the raw value even then.
                String valueOrDefault = StringHelpersKt.isNotBlank(rowData.value) ? rowData.value : "Notification";
                if (valueOrDefault == null) {
                    valueOrDefault = "";
                }
                MessageAttachment messageAttachment = new MessageAttachment();
                messageAttachment.setDisplayName(valueOrDefault);
                messageAttachment.setFileName(rowData.value);
                FileUtils fileUtils = FileUtils.INSTANCE;
                // The attachment type is checked in order: an image URL gives 1, a video URL gives
                // 2, an existing file in the cache directory at the path built from the display
                // name with "pdf" gives 3, and anything else gives 4. For example, a value that is
                // neither an image nor a video and has no such file gets 4.
                if (fileUtils.isImageUrl(rowData.value)) {
                    messageAttachment.attachmentType = 1;
                } else if (fileUtils.isVideoUrl(rowData.value)) {
                    messageAttachment.attachmentType = 2;
                } else if (new File(context.getCacheDir(), fileUtils.buildCachePath(valueOrDefault, "pdf")).exists()) {
                    messageAttachment.attachmentType = 3;
                } else {
                    messageAttachment.attachmentType = 4;
                }
                // The viewer is started with the global application context. The passed context is
                // used only to find the cache directory.
                AttachmentViewerActivity.start(GlobalAccess.getAppContext(), messageAttachment);
                return;
            case 6:
                SavedFormsFragment savedFormsFragment = (SavedFormsFragment) this.receiver;
                ApiError apiError3 = (ApiError) this.argument;
                Intrinsics.checkNotNullParameter(savedFormsFragment, "this$0");
                savedFormsFragment.handleResult(apiError3.category);
                return;
            case 7:
                AddressSearchDialogFragment addressSearchDialogFragment = (AddressSearchDialogFragment) this.receiver;
                ApiError apiError4 = (ApiError) this.argument;
                Intrinsics.checkNotNullParameter(addressSearchDialogFragment, "this$0");
                addressSearchDialogFragment.handleApiResponse(apiError4.category);
                return;
            case 8:
                PlaceSearchDialogFragment placeSearchDialogFragment = (PlaceSearchDialogFragment) this.receiver;
                ApiError apiError5 = (ApiError) this.argument;
                Intrinsics.checkNotNullParameter(placeSearchDialogFragment, "this$0");
                placeSearchDialogFragment.onApiResult(apiError5.category);
                return;
            case 9:
                DeviceTypeAdapter deviceTypeAdapter = (DeviceTypeAdapter) this.receiver;
                RecyclerView.ViewHolder holder = (SmartItemViewHolder) this.argument;
                Intrinsics.checkNotNullParameter(deviceTypeAdapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                // Makes the tapped row the only default: every device type is cleared except the
                // one at the holder's current adapter position, and then the whole list is
                // redrawn. If the holder has no position (-1), every entry ends up cleared.
                int size = deviceTypeAdapter.deviceTypes.size();
                for (int index = 0; index < size; index++) {
                    deviceTypeAdapter.deviceTypes.get(index).isDefault = holder.getAdapterPosition() == index;
                }
                deviceTypeAdapter.notifyDataSetChanged();
                return;
            default:
                // Here the receiver is the listener itself and may be null, in which case the tap
                // does nothing. The linked account must be non-null.
                AccountClickListener linkedAccountClickListener = (AccountClickListener) this.receiver;
                LinkedAccount linkedAccount = (LinkedAccount) this.argument;
                Intrinsics.checkNotNullParameter(linkedAccount, "$linkedAccountSummary");
                if (linkedAccountClickListener != null) {
                    linkedAccountClickListener.onAccountClick(linkedAccount);
                    return;
                }
                return;
        }
    }
}
