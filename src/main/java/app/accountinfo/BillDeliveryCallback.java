/*
 * Sends the bill delivery choice made in the single text field dialog to the server. When the
 * dialog reports a result, it reads the user id and utility account number from the fragment's
 * selected item and hides the keyboard. It then posts an "Account/SetBillDelivery" request through
 * the profile view model's client, tagged "UPDATE_USER_PROFILE_TAG". The fragment's
 * selectedProfileItem must be set before the dialog returns; ProfileActionRouter sets it before
 * opening the dialog.
 */
package app.accountinfo;

import app.account4.AccountSettings;

import app.api2.BaseApi;

import app.profile2.ProfileClient;

import myprofile.AddressViewModel;

import common.Strings;

import kotlin.jvm.internal.Intrinsics;

import prefs.PreferenceStore;

import java.util.HashMap;

public final class BillDeliveryCallback implements SingleTextFieldDialog.SingleTextFieldListener {
    public final ServiceAccountFragment fragment;

    public BillDeliveryCallback(ServiceAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleTextFieldResult(String itemType, boolean isSelectedAllAcc, String value, androidx.fragment.app.DialogFragment dialog) {
        Intrinsics.checkNotNullParameter(itemType, "itemType");
        Intrinsics.checkNotNullParameter(value, "value");
        AccountSettings selectedProfileItem = fragment.selectedProfileItem;
        // A null selection throws here, before any request is built.
        Intrinsics.checkNotNull(selectedProfileItem);
        final String userId = selectedProfileItem.userId;
        AccountSettings selectedProfileItem1 = fragment.selectedProfileItem;
        Intrinsics.checkNotNull(selectedProfileItem1);
        final String utilityAccountNumber = selectedProfileItem1.utilityAccountNumber;
        fragment.dismissKeyboard();
        AddressViewModel addressViewModel = fragment.myProfileViewModel;
        // myProfileViewModel is assigned only in the fragment's initViewModel; until that has run,
        // this throws UninitializedPropertyAccessException.
        if (addressViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myProfileViewModel");
            throw null;
        } else {
            Intrinsics.checkNotNullParameter(userId, "userId");
            Intrinsics.checkNotNullParameter(utilityAccountNumber, "utilityaccountnumber");
            ProfileClient client = addressViewModel.getClient();
            // itemType is sent as the delivery option and value under "EmailId_BillDelivery"; the
            // language code comes from stored preferences and defaults to "EN" when none is saved.
            HashMap map = Strings.createHashMap("BillDeliveryOpt", itemType);
            map.put("LanguageCode", (String) PreferenceStore.get$default("com.pelnelio.scm.language_code", "EN", null, 4));
            map.put("IsSelectedAllAcc", isSelectedAllAcc);
            map.put("Utilityaccountnumber", utilityAccountNumber);
            map.put("EmailId_BillDelivery", value);
            map.put("UserId", userId);
            BaseApi.request$default(client, "Account/SetBillDelivery", "UPDATE_USER_PROFILE_TAG", map, null, null,
                    false, false, 0, null, false, 1016, null);
        }
    }
}
