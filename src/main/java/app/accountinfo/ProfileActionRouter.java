/*
 * Routes the action strings sent by account row clicks to ServiceAccountFragment. Each recognised
 * action first stores the clicked item as the fragment's selectedProfileItem. It then deletes the
 * account, switches it through updateUserProfile, shows the plan title in an alert, or opens a
 * text field dialog for the bill delivery method whose result goes to BillDeliveryCallback. The
 * delete and switch methods read the selection back from the fragment, so it must be stored before
 * they are called. An unknown action does nothing and leaves the selection unchanged.
 */
package app.accountinfo;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.account4.AccountSettings;

import com.pelnelio.nisource.R;

import kotlin.jvm.internal.Intrinsics;

import account.session.ScmAlertDialog;

import common.Strings;

public final class ProfileActionRouter implements AccountInfoAdapter.OnItemActionListener {

    /**
     * The fragment receives both the selection and the follow-up calls; the router keeps no state
     * of its own.
     */
    public final ServiceAccountFragment serviceAccountFragment;

    public ProfileActionRouter(ServiceAccountFragment serviceAccountFragment) {
        this.serviceAccountFragment = serviceAccountFragment;
    }

    @Override
    public void onItemAction(AccountSettings profileItem, String action, int position) {
        // Matching is exact and case-sensitive, so "account_Switch" needs its capital S; a null
        // action throws NullPointerException from the string switch.
        switch (action) {
            case "account_delete":
                serviceAccountFragment.selectedProfileItem = profileItem;
                serviceAccountFragment.deleteAccount();
                break;
            case "account_Switch":
                serviceAccountFragment.selectedProfileItem = profileItem;
                serviceAccountFragment.updateUserProfile();
                break;
            case "viewPlan_click":
                serviceAccountFragment.selectedProfileItem = profileItem;
                // getActivity returns null once the fragment is detached; the alert is then
                // skipped, but the selection has already changed.
                FragmentActivity activity = serviceAccountFragment.getActivity();
                if (activity != null) {
                    AccountSettings selectedProfileItem = serviceAccountFragment.selectedProfileItem;
                    Intrinsics.checkNotNull(selectedProfileItem);
                    // The alert shows the selected item's title with the localized ML_ViewPlans
                    // text; the remaining arguments are passed through as given.
                    ScmAlertDialog.DialogFactory.show(
                            ScmAlertDialog.Companion, selectedProfileItem.title,
                            activity,
                            serviceAccountFragment.getLocalizedString(R.string.ML_ViewPlans),
                            false,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            false,
                            0.0f,
                            false,
                            0,
                            false,
                            32760);
                }
                break;
            case "view_ebilling":
                serviceAccountFragment.selectedProfileItem = profileItem;
                showEbilling(profileItem);
                break;
        }
    }

    /**
     * Builds the bill delivery dialog, prefilled with the item's fieldValue and carrying the
     * selected item, and shows it on the fragment's child manager.
     */
    private final void showEbilling(AccountSettings profileItem) {
        Intrinsics.checkNotNull(profileItem);
        String fieldValue = profileItem.fieldValue;
        // A null fieldValue throws here, before the dialog is built.
        Intrinsics.checkNotNullParameter(fieldValue, "fieldValue");


        AccountSettings selectedProfileItem = serviceAccountFragment.selectedProfileItem;
        Intrinsics.checkNotNull(selectedProfileItem);

        final String blankMessage = serviceAccountFragment.getLocalizedString(
                R.string.ML_PLEASE_ENTER_MOBILE_PHONE_NUMBER);
        final String invalidMessage = serviceAccountFragment.getLocalizedString(
                R.string.ML_PLEASE_ENTER_VALID_MOBILE_PHONE_NUMBER);
        FragmentManager childFragmentManager = serviceAccountFragment.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        // The callback holds the fragment, not the item, and reads selectedProfileItem again when
        // the dialog returns, so whichever selection is current at that moment is the one updated.
        SingleTextFieldDialog.SingleTextFieldListener singleTextFieldListener =
                new BillDeliveryCallback(serviceAccountFragment);
        String label = "Edit Bill Delivery Method";

        if (kotlin.text.StringsKt.trim(label).toString().length() == 0) {
            throw new IllegalArgumentException("Filed label can not be empty.");
        }
        // Throws only when both messages are blank after trimming; a single non-blank message is
        // enough.
        if (kotlin.text.StringsKt.trim(blankMessage).toString().length() == 0
                && kotlin.text.StringsKt.trim(invalidMessage).toString().length() == 0) {
            throw new IllegalArgumentException("Blank and Invalid error message can not be empty.");
        }
        SingleTextFieldDialog singleTextFieldDialog = new SingleTextFieldDialog();
        // The dialog reads its setup from these argument keys: the item type is an empty string,
        // validation is turned on, and the selected account travels as a Parcelable.
        Bundle bundle = Strings.createBundle("com.pelnelio.scm.extra_item_type", "",
                "com.pelnelio.scm.extra_field_label", label
        );
        bundle.putString("com.pelnelio.scm.extra_field_value", fieldValue);
        bundle.putString("com.pelnelio.scm.extra_field_type", Strings.getFieldType(4));
        bundle.putBoolean("com.pelnelio.scm.extra_has_validation", true);
        bundle.putString("com.pelnelio.scm.extra_blank_message", blankMessage);
        bundle.putString("com.pelnelio.scm.extra_invalid_message", invalidMessage);
        bundle.putBoolean("com.pelnelio.scm.extra_dismiss_dialog", true);
        bundle.putParcelable("com.pelnelio.scm.extra_accountdata", selectedProfileItem);

        singleTextFieldDialog.setArguments(bundle);
        // The listener is assigned directly on the dialog instance after the arguments are set,
        // not passed in the bundle.
        singleTextFieldDialog.listener = singleTextFieldListener;

        // Shown on the child fragment manager under the tag "DeliveryMethodDialog", so the dialog
        // belongs to this fragment rather than to the activity.
        singleTextFieldDialog.show(childFragmentManager, "DeliveryMethodDialog");
    }
}
