/*
 * Dispatches three kinds of click for an InviteUserFragment by the action code given at
 * construction. Code 0 hides the keyboard and opens AddressListFragment as a child, seeded with
 * the fragment's service addresses. Code 1 runs a FormValidator over the four invite inputs and
 * sends its outcome to a ValidationCallback. Every other code navigates back.
 */
package address;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.pelnelio.nisource.R;

import account.session.StringHelpersKt;
import app.form.InputFieldController;
import app.outage.ValueHolder;
import kotlin.jvm.internal.Intrinsics;
import app.ui.BaseFragment;
import form.validation.FieldValidation;
import form.validation.FormValidator;

import java.util.ArrayList;

public final class ActionClickListener implements View.OnClickListener {
    public final InviteUserFragment fragment;
    public final int action;

    public ActionClickListener(InviteUserFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                InviteUserFragment inviteUserFragment = this.fragment;
                Intrinsics.checkNotNullParameter(inviteUserFragment, "this$0");
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) inviteUserFragment.findCachedView(R.id.container);
                if (coordinatorLayout != null) {
                    view.getContext();
                    StringHelpersKt.hideKeyboard(coordinatorLayout);
                }
                // The fragment's current address list goes to the chooser under
                // "ADDRESS_LIST_KEY"; the Bundle stores it as a Serializable.
                ArrayList<ValueHolder> arrayList = inviteUserFragment.serviceAddresses;
                Bundle bundle = new Bundle();
                bundle.putSerializable("ADDRESS_LIST_KEY", arrayList);
                AddressListFragment addressListFragment = new AddressListFragment();
                addressListFragment.setArguments(bundle);
                // Request code 1002 identifies this child's result when it comes back to the
                // fragment.
                inviteUserFragment.openChildFragment(1002, addressListFragment);
                return;
            }
            case 1: {
                InviteUserFragment inviteUserFragment = this.fragment;
                Intrinsics.checkNotNullParameter(inviteUserFragment, "this$0");
                Context context = inviteUserFragment.getContext();
                // The fragment must be attached here; without a context checkNotNull throws
                // instead of skipping validation.
                Intrinsics.checkNotNull(context);
                FormValidator formValidator = new FormValidator(context, null);
                // The validator reports to this callback, which keeps a reference to the fragment.
                formValidator.listener = new ValidationCallback(inviteUserFragment);
                // Fields are validated in this order: service account, guest name, role, guest
                // email. Each input controller must already exist, or checkNotNull throws before
                // validate runs.
                FieldValidation[] fieldValidationArr = new FieldValidation[4];
                InputFieldController inputFieldController = inviteUserFragment.serviceAccountInput;
                Intrinsics.checkNotNull(inputFieldController);
                fieldValidationArr[0] = inputFieldController.layoutValidator;
                InputFieldController inputFieldController2 = inviteUserFragment.guestNameInput;
                Intrinsics.checkNotNull(inputFieldController2);
                fieldValidationArr[1] = inputFieldController2.layoutValidator;
                InputFieldController inputFieldController3 = inviteUserFragment.roleInput;
                Intrinsics.checkNotNull(inputFieldController3);
                fieldValidationArr[2] = inputFieldController3.layoutValidator;
                InputFieldController inputFieldController4 = inviteUserFragment.guestEmailInput;
                Intrinsics.checkNotNull(inputFieldController4);
                fieldValidationArr[3] = inputFieldController4.layoutValidator;
                formValidator.validate(fieldValidationArr);
                return;
            }
            // Every code other than 0 and 1 simply goes back.
            default: {
                BaseFragment baseFragment = this.fragment;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                baseFragment.goBack();
                return;
            }
        }
    }
}
