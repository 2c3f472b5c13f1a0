/*
 * Hosts ManagePaymentMethodFragment in the fragment container when the views are built, giving it
 * the launching intent's extras as its arguments so it reads the same keys the caller sent.
 */
package com.pelnelio.scm.module.payment_method.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import account.session.AppHelpers;
import app.paymentmethod.ui.ManagePaymentMethodFragment;
import app.paymentmethod.ui.BasePaymentMethodActivity;

import com.pelnelio.nisource.R;

public final class ManagePaymentMethodActivity extends BasePaymentMethodActivity {
    @Override
    public void initViews() {
        Fragment managePaymentMethodFragment = new ManagePaymentMethodFragment();
        Intent intent = getIntent();
        Bundle extras = intent != null ? intent.getExtras() : null;
        // When the intent is missing or has no extras, the fragment gets no arguments; no empty
        // bundle is created in their place.
        if (extras != null) {
            managePaymentMethodFragment.setArguments(extras);
        }
        AppHelpers.Helper.addFragmentWithDefaults(AppHelpers.INSTANCE, getSupportFragmentManager(), R.id.fragmentContainer, 
            (Fragment) managePaymentMethodFragment, "ManagePaymentMethodFragment", false, false, 48);
    }
}
