/*
 * Receives results from ChangePhoneDialog for MyProfileFragment. onResult closes the phone dialog
 * and stores the returned index in the shared FieldConfig's minLength. It then updates the profile
 * item whose type is that config's maxLength with the returned string. The separate primary and
 * secondary phone callbacks do nothing.
 */
package app.profile;

import androidx.fragment.app.DialogFragment;

import app.enroll.listeners.ChangePhoneDialog;
import app.profile3.FieldConfig;

import java.util.Objects;

public final class SelectionCallback implements ChangePhoneDialog.ResultListener {
    /**
     * Held by reference, so the minLength write in onResult shows up for every holder of this
     * FieldConfig.
     */
    public final FieldConfig state;
    public final MyProfileFragment viewModel;

    public SelectionCallback(FieldConfig id, MyProfileFragment viewModel) {
        this.state = id;
        this.viewModel = viewModel;
    }

    @Override
    public void onResult(String str, int i, DialogFragment dialogFragment) {
        dialogFragment.dismiss();
        FieldConfig config = this.state;
        config.minLength = i;

        // both branches only verify the fragment reference
        if (config.maxLength == 2) {
            MyProfileFragment viewModel = this.viewModel;
            Objects.requireNonNull(viewModel);
            Objects.requireNonNull(this.viewModel);
        } else {
            MyProfileFragment viewModel2 = this.viewModel;
            Objects.requireNonNull(viewModel2);
            Objects.requireNonNull(this.viewModel);
        }

        // maxLength serves as the item type, e.g. a config with maxLength 2 updates item 2 with
        // str.
        MyProfileFragment.updateProfileItemDefault(this.viewModel, str, this.state.maxLength, null, 4);
    }

    /**
     * The phone change itself is handled in onResult.
     */
    @Override
    public void onPrimaryPhoneChange(String phone) {
    }

    @Override
    public void onSecondaryPhoneChange(String phone) {
    }
}
