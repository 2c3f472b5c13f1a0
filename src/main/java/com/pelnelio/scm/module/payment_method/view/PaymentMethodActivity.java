/*
 * Hosts ChoosePaymentMethodFragment and turns its events into navigation. An updated method goes
 * to the inherited finishWithPaymentMethod. A dismiss or refresh launches NewPaymentMethodActivity
 * for a result, passing the same extras without the payment data, and a successful reply from it
 * is passed to finishWithPaymentMethod as well. Callers read the chosen method from a result
 * intent with getSelectedPaymentMethod or getPaymentMethodResult, which share one extractor.
 */
package com.pelnelio.scm.module.payment_method.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import account.session.AppHelpers;
import app.paymentmethod.ui.ChoosePaymentMethodFragment;
import app.paymentmethod.ui.BasePaymentMethodActivity;
import payment.PaymentMethodEventListener;

import com.pelnelio.nisource.R;

public final class PaymentMethodActivity extends BasePaymentMethodActivity
        implements PaymentMethodEventListener {

    public static final Companion Companion = new Companion();

    public static Intent createIntent(Context context, Bundle bundle) {
        return Companion.createIntent(context, bundle);
    }

    /** The payment method a finished picker returned in its result intent. */
    public static AllPaymentMethodData getSelectedPaymentMethod(Intent intent) {
        return Companion.extractPaymentMethodData(intent);
    }

    /**
     * Same lookup as getSelectedPaymentMethod under a second name.
     */
    public static AllPaymentMethodData getPaymentMethodResult(Intent intent) {
        return Companion.extractPaymentMethodData(intent);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Mask bits 8, 16 and 32 reset subAction and methodVisibility to 3 and moduleFrom to 0.
         * Unlike the NewPaymentMethodActivity builder, payment type is fixed at 0 and the
         * Paymentus flag at false, with no parameters for them. For example, mask 24 is 8 + 16: it
         * sets both subAction and methodVisibility to 3 and keeps moduleFrom as passed.
         */
        public static Bundle createArguments$default(PaymentMethodActivity.Companion companion, AllPaymentMethodData allPaymentMethodData, String contractAccountNumber, int action, int subAction, int methodVisibility, int moduleFrom, int mask) {
            int variant = subAction;
            int variant2 = methodVisibility;
            int variant3 = moduleFrom;
            
            if ((mask & 8) != 0) {
                variant = 3;
            }
            if ((mask & 16) != 0) {
                variant2 = 3;
            }
            if ((mask & 32) != 0) {
                variant3 = 0;
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA", allPaymentMethodData);
            bundle.putInt("com.pelnelio.scm.EXTRA_ACTION", action);
            bundle.putInt("com.pelnelio.scm.EXTRA_SUB_ACTION", variant);
            bundle.putInt("com.pelnelio.scm.METHOD_VISIBILITY", variant2);
            bundle.putInt("com.pelnelio.scm.MODULE_FROM", variant3);
            bundle.putInt("com.pelnelio.scm.PAYMENT_TYPE", 0);
            bundle.putBoolean("com.pelnelio.scm.FORCE_HIDE_ACH_MODE", true);
            bundle.putBoolean("com.pelnelio.scm.HAS_BANK_PROFILE", false);
            bundle.putBoolean("com.pelnelio.scm.HAS_PAYMENTUS_PROFILE", false);
            bundle.putString("com.pelnelio.scm.CONTRACT_ACCOUNT_NUMBER", contractAccountNumber);
            return bundle;
        }

        /**
         * Unlike NewPaymentMethodActivity's createIntent, this passes the bundle to putExtras
         * without a null check.
         */
        public final Intent createIntent(Context context, Bundle bundle) {
            Intent intent = new Intent(context, PaymentMethodActivity.class);
            intent.putExtras(bundle);
            return intent;
        }

        /**
         * Returns null when the intent is null, has no extras or lacks the PAYMENT_METHOD_DATA
         * key.
         */
        public final AllPaymentMethodData extractPaymentMethodData(Intent intent) {
            Bundle bundleExtra = intent != null ? intent.getExtras() : null;
            return bundleExtra != null ? (AllPaymentMethodData) bundleExtra.getParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA") : null;
        }
    }

    @Override
    public void initViews() {
        Fragment fragment = new ChoosePaymentMethodFragment();
        Intent intent = getIntent();
        Bundle bundle = intent != null ? intent.getExtras() : null;
        // With no extras, the fragment keeps no arguments.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        AppHelpers.Helper.addFragmentWithDefaults(AppHelpers.INSTANCE, getSupportFragmentManager(), 
            R.id.fragmentContainer, fragment, "ChoosePaymentMethodFragment", false, false, 48);
    }

    @Override
    public void onPaymentMethodUpdated(AllPaymentMethodData paymentMethod) {
        finishWithPaymentMethod(paymentMethod);
    }

    /**
     * A refresh is handled exactly like a dismiss, so it also launches the add flow.
     */
    @Override
    public void onRefresh() {
        onDismiss();
    }

    /**
     * Opens the manage screen with no extras and not for a result, so no reply comes back to this
     * screen from it.
     */
    @Override
    public void onDeleteRequested() {
        startActivity(new Intent(this, ManagePaymentMethodActivity.class));
    }

    /**
     * Removing the payment data makes the isEdit check in NewPaymentMethodActivity false, so that
     * screen opens the type picker when the sub-action is 4 or 5 and otherwise follows
     * METHOD_VISIBILITY. Request code 1002 ties its reply to onActivityResult below.
     */
    @Override
    public void onDismiss() {
        Intent intent = getIntent();
        Bundle bundle = intent != null ? intent.getExtras() : null;
        if (bundle != null) {
            bundle.remove("com.pelnelio.scm.PAYMENT_METHOD_DATA");
        }
        Intent newPaymentIntent = new Intent(this, NewPaymentMethodActivity.class);
        if (bundle != null) {
            newPaymentIntent.putExtras(bundle);
        }
        startActivityForResult(newPaymentIntent, 1002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        
        // -1 is Activity.RESULT_OK. Any other result code or request code, a missing intent, or a
        // reply without the data key is ignored here.
        if (resultCode == -1 && requestCode == 1002) {
            Bundle bundle = intent != null ? intent.getExtras() : null;
            if (bundle != null) {
                AllPaymentMethodData paymentMethod = bundle.getParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA");
                if (paymentMethod != null) {
                    finishWithPaymentMethod(paymentMethod);
                }
            }
        }
    }
}
