/*
 * Runs the add-or-edit flow for one payment method. Callers build an argument bundle through
 * Companion and launch with createIntent, and initViews reads those extras back to pick the
 * fragment that fills the container. An intent carrying payment method data, or a sub-action of 4
 * or 5, opens the form for that data's method tag, or the type picker when no data is present;
 * otherwise the METHOD_VISIBILITY extra picks the card form, bank form or type picker. A choice
 * made in the picker comes back through onPaymentMethodTypeSelected, which swaps in the matching
 * form. The selection, addition and bank-submission callbacks each pass their result to the
 * inherited finishWithPaymentMethod, and both cancel callbacks end in onBackPressed.
 */
package com.pelnelio.scm.module.payment_method.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import extensions.FragmentManagerChecks;
import account.session.AppHelpers;
import app.paymentmethod.ui.AddPaymentMethodFragment;
import app.paymentmethod.ui.BankDetailFragment;
import app.paymentmethod.ui.CardDetailFragment;
import app.paymentmethod.ui.BasePaymentMethodActivity;
import app.paymentmethod.ui.PaymentMethodTypeFragment;
import app.payment2.PaymentMethodConverter;
import payment.PaymentMethodActionListener;
import app.ui.TitledPlaceholderFragment;

import com.pelnelio.nisource.R;

public final class NewPaymentMethodActivity extends BasePaymentMethodActivity
        implements PaymentMethodActionListener, payment.BankDetailsCallback {

    /**
     * Companion and companion point to one shared instance, so callers using either spelling reach
     * the same helpers.
     */
    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;

    /**
     * Delegates to Companion.createIntent; a null bundle gives an intent with no extras.
     */
    public static Intent createIntent(Context context, Bundle bundle) {
        return Companion.createIntent(context, bundle);
    }

    /**
     * Delegates to Companion.createDefaultArguments, which sets the mask that decides which values
     * are replaced by defaults.
     */
    public static Bundle createDefaultArguments(String contractAccountNumber, AllPaymentMethodData allPaymentMethodData) {
        return Companion.createDefaultArguments(contractAccountNumber, allPaymentMethodData);
    }

    /**
     * Holds the argument-building and intent helpers; the private constructor leaves the static
     * fields above as its only instance.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds the bundle that initViews reads back. Each set bit of mask swaps one passed value
         * for a default: 8 sets subAction to 3, 16 sets methodVisibility to 3, 32 sets moduleFrom
         * to 0, 64 sets paymentType to 0 and 128 sets hasPaymentusProfile to false. Bits 1, 2 and
         * 4 are not checked, so the data, account number and action are always stored as passed,
         * and the companion argument is never read.
         */
        public static Bundle createArguments$default(NewPaymentMethodActivity.Companion companion, AllPaymentMethodData allPaymentMethodData, String contractAccountNumber, int action, int subAction, int methodVisibility, int moduleFrom, int paymentType, boolean hasPaymentusProfile, int mask) {
            if ((mask & 8) != 0) {
                subAction = 3;
            }
            if ((mask & 16) != 0) {
                methodVisibility = 3;
            }
            if ((mask & 32) != 0) {
                moduleFrom = 0;
            }
            if ((mask & 64) != 0) {
                paymentType = 0;
            }
            if ((mask & 128) != 0) {
                hasPaymentusProfile = false;
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA", allPaymentMethodData);
            bundle.putInt("com.pelnelio.scm.EXTRA_ACTION", action);
            bundle.putInt("com.pelnelio.scm.EXTRA_SUB_ACTION", subAction);
            bundle.putInt("com.pelnelio.scm.METHOD_VISIBILITY", methodVisibility);
            bundle.putInt("com.pelnelio.scm.MODULE_FROM", moduleFrom);
            bundle.putInt("com.pelnelio.scm.PAYMENT_TYPE", paymentType);
            // These two flags are fixed whatever the caller passes: ACH mode is always forced
            // hidden and a bank profile is never reported.
            bundle.putBoolean("com.pelnelio.scm.FORCE_HIDE_ACH_MODE", true);
            bundle.putBoolean("com.pelnelio.scm.HAS_BANK_PROFILE", false);
            bundle.putBoolean("com.pelnelio.scm.HAS_PAYMENTUS_PROFILE", hasPaymentusProfile);
            bundle.putString("com.pelnelio.scm.CONTRACT_ACCOUNT_NUMBER", contractAccountNumber);
            return bundle;
        }

        /**
         * Mask 112 is 16 + 32 + 64, so methodVisibility, moduleFrom and paymentType are reset to
         * 3, 0 and 0. The 0s passed for them are discarded, while subAction 4 and
         * hasPaymentusProfile true are kept. Because subAction is 4, initViews takes its first
         * branch for these arguments even when the data is null.
         */
        public final Bundle createDefaultArguments(String contractAccountNumber, AllPaymentMethodData allPaymentMethodData) {
            return createArguments$default(this, allPaymentMethodData, contractAccountNumber, 1, 4, 0, 0, 0, true, 112);
        }

        /**
         * Passes every value straight to createArguments$default, so the same mask rules apply.
         */
        public static Bundle createArguments(NewPaymentMethodActivity.Companion companion, AllPaymentMethodData allPaymentMethodData, String contractAccountNumber, int action, int subAction, int methodVisibility, int moduleFrom, int paymentType, boolean hasPaymentusProfile, int mask) {
            return createArguments$default(companion, allPaymentMethodData, contractAccountNumber, action, subAction, methodVisibility, moduleFrom, paymentType, hasPaymentusProfile, mask);
        }

        /**
         * Extras are copied only when a bundle is given.
         */
        public final Intent createIntent(Context context, Bundle bundle) {
            Intent intent = new Intent(context, NewPaymentMethodActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            return intent;
        }
    }

    /**
     * Chooses the first fragment from the launching intent's extras. Each check reads getIntent()
     * again and allows for a null intent or missing extras, in which case its flag is false.
     * Example: data tagged CARD opens CardDetailFragment whatever the sub-action, while no data,
     * sub-action 3 and visibility 1 open BankDetailFragment.
     */
    @Override
    public void initViews() {
        Intent intent = getIntent();
        Bundle args = intent != null ? intent.getExtras() : null;
        // isEdit depends only on whether payment data is present, not on the action extra.
        boolean isEdit = args != null && args.getParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA") != null;
        
        Intent intent2 = getIntent();
        Bundle args2 = intent2 != null ? intent2.getExtras() : null;
        // A missing EXTRA_SUB_ACTION reads as 3, which matches neither 4 nor 5, so only an
        // explicit 4 or 5 sets these two flags.
        boolean isAlternative = args2 != null && args2.getInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3) == 4;
        
        Intent intent3 = getIntent();
        Bundle args3 = intent3 != null ? intent3.getExtras() : null;
        boolean isAlternative2 = args3 != null && args3.getInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3) == 5;
        
        int preLoginPayment = getIntent().getIntExtra("PRE_LOGIN_PAYMENT_STRING", 0);

        Fragment currentFragment = null;
        String tag = null;
        
        // Any of the three flags leads here. With data present, the form for its method opens;
        // without data, which can only happen through sub-action 4 or 5, the type picker opens.
        if (isEdit || isAlternative || isAlternative2) {
            // Check for existing data
            Intent dataIntent = getIntent();
            Bundle extras = dataIntent != null ? dataIntent.getExtras() : null;
            AllPaymentMethodData paymentMethodData = extras != null ? extras.getParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA") : null;
            
            if (paymentMethodData != null) {
                // The tag from getPayyMethod must match exactly; any tag other than BANK, CARD or
                // WALLET leaves currentFragment null, so nothing is added below.
                String methodTag = paymentMethodData.getPayyMethod();
                
                switch (methodTag) {
                    case "BANK":
                        int value = getIntent().getIntExtra("PRE_LOGIN_PAYMENT_STRING", 0);
                        Bundle args5 = getIntent().getExtras();
                        // The BANK and CARD forms receive the whole extras bundle, payment data
                        // included, so they can start from the existing method.
                        currentFragment = BankDetailFragment.newInstance(args5);
                        tag = "BankDetailFragment";
                        break;
                    case "CARD":
                        value = getIntent().getIntExtra("PRE_LOGIN_PAYMENT_STRING", 0);
                        Bundle args4 = getIntent().getExtras();
                        currentFragment = CardDetailFragment.newInstance(args4);
                        tag = "CardDetailFragment";
                        break;
                    case "WALLET":
                        Intent walletIntent = getIntent();
                        Bundle args6 = walletIntent != null ? walletIntent.getExtras() : null;
                        // WALLET has no form of its own here; it gets a titled placeholder that
                        // still receives the extras.
                        currentFragment = TitledPlaceholderFragment.newInstance("Wallet", args6);
                        tag = "PlaceholderFragment";
                        break;
                }
            } else {
                Bundle args7 = getIntent().getExtras();
                currentFragment = new PaymentMethodTypeFragment();
                currentFragment.setArguments(args7);
                tag = "PaymentMethodTypeFragment";
            }
        } else {
            Intent visibilityIntent = getIntent();
            Bundle args8 = visibilityIntent != null ? visibilityIntent.getExtras() : null;
            // Visibility reads as 3, the type picker, when the extras or the key are absent.
            // Values outside 1 to 3 match no case and leave the container empty.
            int methodVisibility = args8 != null ? args8.getInt("com.pelnelio.scm.METHOD_VISIBILITY", 3) : 3;
            
            switch (methodVisibility) {
                case 2:
                    Intent cardIntent = getIntent();
                    Bundle args9 = cardIntent != null ? cardIntent.getExtras() : null;
                    currentFragment = CardDetailFragment.newInstance(args9);
                    tag = "CardDetailFragment";
                    break;
                case 1:
                    Intent bankIntent = getIntent();
                    Bundle args10 = bankIntent != null ? bankIntent.getExtras() : null;
                    currentFragment = BankDetailFragment.newInstance(args10);
                    tag = "BankDetailFragment";
                    break;
                case 3:
                    Intent typeIntent = getIntent();
                    Bundle args11 = typeIntent != null ? typeIntent.getExtras() : null;
                    currentFragment = new PaymentMethodTypeFragment();
                    currentFragment.setArguments(args11);
                    tag = "PaymentMethodTypeFragment";
                    break;
            }
        }
        
        // Every case sets both values together, so this check only skips the add when no case
        // matched.
        if (currentFragment != null && tag != null) {
            AppHelpers.Helper.addFragmentWithDefaults(AppHelpers.INSTANCE, getSupportFragmentManager(),
                R.id.fragmentContainer, currentFragment, tag, false, false, 48);
        }
    }

    /**
     * Handles the picker's choice. For CARD and BANK, a PRE_LOGIN_PAYMENT_STRING extra of 2
     * replaces the container's fragment right here, while any other value, including a missing one
     * read as 0, goes to the inherited showCardDetailFragment or showBankDetailFragment. The four
     * provider types open AddPaymentMethodFragment, and any other string does nothing.
     */
    @Override
    public void onPaymentMethodTypeSelected(String selectedType) {
        switch (selectedType) {
            case "CARD":
                int value = getIntent().getIntExtra("PRE_LOGIN_PAYMENT_STRING", 0);
                if (value == 2) {
                    Bundle args2 = getIntent().getExtras();
                    CardDetailFragment fragment = CardDetailFragment.newInstance(args2);
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    // opcode 2 replaces the fragment in the container
                    transaction.replace(R.id.fragmentContainer, fragment, "CardDetailFragment");
                    // The replacement goes onto the back stack unless hasNoFragments returns true
                    // for this manager, so Back can bring back the fragment being replaced; with
                    // nothing reported, no entry is pushed.
                    if (!FragmentManagerChecks.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
                        // Checked before addToBackStack so a transaction that forbids back-stack
                        // entries fails here with a clear message and is never committed.
                        if (!transaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        }
                        transaction.addToBackStack("CardDetailFragment");
                    }
                    transaction.commit();
                    // Returns early so the showCardDetailFragment path below is not run as well.
                    return;
                }
                showCardDetailFragment();
                break;
            case "BANK":
                int value2 = getIntent().getIntExtra("PRE_LOGIN_PAYMENT_STRING", 0);
                if (value2 == 2) {
                    Bundle args3 = getIntent().getExtras();
                    BankDetailFragment fragment = BankDetailFragment.newInstance(args3);
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    // opcode 2 replaces the fragment in the container
                    transaction.replace(R.id.fragmentContainer, fragment, "BankDetailFragment");
                    if (!FragmentManagerChecks.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
                        if (!transaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        }
                        transaction.addToBackStack("BankDetailFragment");
                    }
                    transaction.commit();
                    // Same early return as the CARD case, keeping showBankDetailFragment for
                    // values other than 2.
                    return;
                }
                showBankDetailFragment();
                break;
            case "PAYPAL":
            case "PAYPAL_CREDIT":
            case "AMAZON_PAY":
            case "VENMO":
                // Starts from a copy of all launching extras so the form sees the same keys as the
                // other forms, then adds the chosen type under its own PaymentType key; with no
                // extras, that key is the only entry.
                Bundle originalExtras = getIntent().getExtras();
                Bundle args = new Bundle();
                if (originalExtras != null) {
                    args.putAll(originalExtras);
                }
                args.putString("com.pelnelio.scm.PaymentType", selectedType);
                AddPaymentMethodFragment fragment = new AddPaymentMethodFragment();
                // The fragment receives its own Bundle instance rather than args itself.
                fragment.setArguments(new Bundle(args));
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // opcode 2 replaces the fragment in the container
                transaction.replace(R.id.fragmentContainer, fragment, "AlternatePaymentMethodFragment");
                if (!FragmentManagerChecks.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("AlternatePaymentMethodFragment");
                }
                transaction.commit();
                break;
        }
    }

    /**
     * Passes the chosen method straight to finishWithPaymentMethod, like the other completion
     * callbacks.
     */
    @Override
    public void onPaymentMethodSelected(AllPaymentMethodData paymentMethod) {
        finishWithPaymentMethod(paymentMethod);
    }

    /**
     * Converts the provider's result with toPaymentMethodData so finishWithPaymentMethod always
     * receives AllPaymentMethodData.
     */
    @Override
    public void onPaymentMethodAdded(PaymentMethodConverter paymentMethod) {
        // A method added on the provider's page ends this screen the same way as picking one.
        finishWithPaymentMethod(paymentMethod.toPaymentMethodData());
    }

    /**
     * A cancel from any fragment is treated as a Back press, so a form pushed onto the back stack
     * returns to the fragment it replaced.
     */
    @Override
    public void onCancel() {
        onBackPressed();
    }

    /** The bank form, confirmed over an earlier method ("Are you sure?"), ends this screen with the new account. */
    @Override
    public void onBankDetailsSubmitted(AllPaymentMethodData bankDetails) {
        finishWithPaymentMethod(bankDetails);
    }

    /**
     * The bank-details cancel reaches the same Back handling through onCancel.
     */
    @Override
    public void onCancelled() {
        onCancel();
    }
}
