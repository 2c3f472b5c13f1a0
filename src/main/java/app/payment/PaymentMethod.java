/*
 * Models one payment method in the payment flow: a type string, detail objects for each kind, and
 * payer and scheduling fields, all public and mostly defaulted. getDisplayName chooses the text
 * shown for the method from paymentType. When the method is verified it uses paymentData's
 * description; otherwise it builds a label from the card or bank details, and the CARD branch may
 * block to load translations first. Only six fields travel through a Parcel, and writeToParcel and
 * PaymentMethodCreator must list them in the same order.
 */
package app.payment;

import android.os.Parcel;
import android.os.Parcelable;

import account.session.StringHelpersKt;
import app.account.model2.ServiceRequest;
import app.account3.PremiseInfo;
import app.accountinfo.DefaultAccountObserver;
import app.billing2.BillingAccount;
import app.payment2.PaymentProfile;
import app.payment2.UserPayment;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import logging.ErrorLogger;
import payment2.AchEligibility;
import payment2.CustomerProfile;
import payment2.PaymentAccount;
import payment2.PaymentSummary;
import prefs.PreferenceStore;
import app.address.ChooserUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PaymentMethod implements Parcelable {

    /**
     * Android reads the creator from this field when unparcelling; PaymentMethodCreator's
     * constructor is private, so this field holds the instance used.
     */
    public static final Parcelable.Creator<PaymentMethod> CREATOR = new PaymentMethodCreator();
    public boolean isVerified;
    public BankPaymentMethod bankAccount;
    public BillSummary billSummary;
    public PaymentProfile card;
    public String cardHolderName = "";
    public PaymentAccount billingAddress;
    public CustomerProfile serviceAddress;
    public ContactDetails accountInfo;
    public ServiceRequest paymentSchedule;
    public UserPayment paymentStatus;
    public BillingAccount transactionInfo;
    /**
     * Starts as an empty list, so getOptions returns a list unless a caller assigns null.
     */
    public ArrayList<PremiseInfo> options = new ArrayList<>();
    public PaymentSummary paymentProvider;
    public String referenceId = "";
    public AllPaymentMethodData paymentData;
    public String paymentType = "";
    public int sortOrder = 1;
    /**
     * createdDate and date both start at construction time; date can also come back null from
     * createFromParcel.
     */
    public Date createdDate = new Date();
    public double amount;
    public Date date = new Date();
    public int expiryMonth;
    public String displayLabel = "";
    public String description = "";
    public String maskedNumber = "";
    public String expiryDate = "";
    public boolean isDefault;
    public AchEligibility achEligibility;
    public TransactionFee transactionFee;
    public String billingId = "";
    // Payer details copied from the login session.
    public String firstName = "";
    public String lastName = "";
    public String email = "";
    // 1 pays today, 2 on the bill due date.
    public int paymentDateType = 1;
    /**
     * The module the payment flow was opened from (passed on as MODULE_FROM when a method is added).
     */
    public int moduleFrom = 2;
    public boolean enrollPromo;
    public String paymentToken = "";

    /**
     * paymentType must be non-null, because a switch on a null String throws NullPointerException.
     * Matching is exact and case-sensitive, so "card" or any unlisted type returns "". Every
     * listed type returns the trimmed paymentData description when isTrue(isVerified) holds,
     * passing null to trimmedOrEmpty if paymentData is null; otherwise the type builds a label
     * from its own details.
     */
    public final String getDisplayName() {
        String paymentType = this.paymentType;
        switch (paymentType) {
            case "PAYPAL":
                if (StringHelpersKt.isTrue(this.isVerified)) {
                    AllPaymentMethodData allPaymentMethodData = this.paymentData;
                    return StringHelpersKt.trimmedOrEmpty(allPaymentMethodData != null ? allPaymentMethodData.getPaymentDescription() : null);
                } else {
                    PaymentProfile paymentProfile = this.card;
                    // Unverified PayPal, Venmo, Amazon Pay and PayPal Credit put fixed brand text
                    // before the card's masked account; a null card passes null to trimmedOrEmpty.
                    return ChooserUtils.concatStrings("PayPal - ", StringHelpersKt.trimmedOrEmpty(paymentProfile != null ? paymentProfile.getMaskedAccount() : null));
                }
            case "BANK":
                if (StringHelpersKt.isTrue(this.isVerified)) {
                    AllPaymentMethodData allPaymentMethodData2 = this.paymentData;
                    return StringHelpersKt.trimmedOrEmpty(allPaymentMethodData2 != null ? allPaymentMethodData2.getPaymentDescription() : null);
                } else {
                    BankPaymentMethod bankPaymentMethod = this.bankAccount;
                    // An unverified bank shows institutionName and accountNumber with a space
                    // between; each is read as null when bankAccount is null.
                    String trimmedOrEmpty2 = StringHelpersKt.trimmedOrEmpty(bankPaymentMethod != null ? bankPaymentMethod.institutionName : null);
                    BankPaymentMethod bankPaymentMethod2 = this.bankAccount;
                    return DefaultAccountObserver.concatenate(trimmedOrEmpty2, " ", StringHelpersKt.trimmedOrEmpty(bankPaymentMethod2 != null ? bankPaymentMethod2.accountNumber : null));
                }
            case "CARD": {
                if (StringHelpersKt.isTrue(this.isVerified)) {
                    AllPaymentMethodData allPaymentMethodData3 = this.paymentData;
                    return StringHelpersKt.trimmedOrEmpty(allPaymentMethodData3 != null ? allPaymentMethodData3.getPaymentDescription() : null);
                }
                // The card label starts as the app's credit-card string resource, and that text is
                // then used as the key into LanguageCache.translations.
                String label = ChooserUtils.getString(R.string.ML_Payment_CreditCard,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                // The language code from preferences decides which language LanguageLoadTask
                // loads.
                String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
                // Translations are loaded only while the cache is empty; the lookup below reads
                // LanguageCache.translations, not the value the task returns.
                if (LanguageCache.translations.isEmpty()) {
                    // runs the language task on a worker thread and waits for its result
                    LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(languageLoadTask);
                    // shutdown lets the single worker thread end after this one task, while
                    // future.get still waits for the task to finish.
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String translated = LanguageCache.translations.get(label);
                // A blank or missing translation keeps the resource text; a non-blank entry for
                // that text replaces it.
                if (!StringHelpersKt.isBlank(translated)) {
                    label = translated;
                }
                PaymentProfile paymentProfile2 = this.card;
                // The card label is the label text, a space, and the trimmed ccAccountNumber from
                // card.
                return DefaultAccountObserver.concatenate(label, " ", StringHelpersKt.trimmedOrEmpty(paymentProfile2 != null ? paymentProfile2.ccAccountNumber : null));
            }
            case "VENMO":
                if (StringHelpersKt.isTrue(this.isVerified)) {
                    AllPaymentMethodData allPaymentMethodData4 = this.paymentData;
                    return StringHelpersKt.trimmedOrEmpty(allPaymentMethodData4 != null ? allPaymentMethodData4.getPaymentDescription() : null);
                } else {
                    PaymentProfile paymentProfile3 = this.card;
                    return ChooserUtils.concatStrings("Venmo - ", StringHelpersKt.trimmedOrEmpty(paymentProfile3 != null ? paymentProfile3.getMaskedAccount() : null));
                }
            case "AMAZON_PAY":
                if (StringHelpersKt.isTrue(this.isVerified)) {
                    AllPaymentMethodData allPaymentMethodData5 = this.paymentData;
                    return StringHelpersKt.trimmedOrEmpty(allPaymentMethodData5 != null ? allPaymentMethodData5.getPaymentDescription() : null);
                } else {
                    PaymentProfile paymentProfile4 = this.card;
                    return ChooserUtils.concatStrings("Amazon Pay - ", StringHelpersKt.trimmedOrEmpty(paymentProfile4 != null ? paymentProfile4.getMaskedAccount() : null));
                }
            case "PAYPAL_CREDIT":
                if (StringHelpersKt.isTrue(this.isVerified)) {
                    AllPaymentMethodData allPaymentMethodData6 = this.paymentData;
                    return StringHelpersKt.trimmedOrEmpty(allPaymentMethodData6 != null ? allPaymentMethodData6.getPaymentDescription() : null);
                } else {
                    PaymentProfile paymentProfile5 = this.card;
                    return ChooserUtils.concatStrings("PayPal\u00a0Credit - ", StringHelpersKt.trimmedOrEmpty(paymentProfile5 != null ? paymentProfile5.getMaskedAccount() : null));
                }
            default:
                return "";
        }
    }

    /**
     * Setters store the argument as given with no null check, so a null replaces the "" default.
     */
    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setBillingAddress(PaymentAccount account) {
        this.billingAddress = account;
    }

    public final ContactDetails getAccountInfo() {
        return this.accountInfo;
    }

    public final double getAmount() {
        return this.amount;
    }

    public final PaymentAccount getBillingAddress() {
        return this.billingAddress;
    }

    public final String getCardHolderName() {
        return this.cardHolderName;
    }

    public final String getExpiryDate() {
        return this.expiryDate;
    }

    public final String getMaskedNumber() {
        return this.maskedNumber;
    }

    public final ArrayList<PremiseInfo> getOptions() {
        return this.options;
    }

    public final AllPaymentMethodData getPaymentData() {
        return this.paymentData;
    }

    public final PaymentSummary getPaymentProvider() {
        return this.paymentProvider;
    }

    public final UserPayment getPaymentStatus() {
        return this.paymentStatus;
    }

    public final String getPaymentType() {
        return this.paymentType;
    }

    public final String getReferenceId() {
        return this.referenceId;
    }

    public final void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public final void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public final void setMaskedNumber(String maskedNumber) {
        this.maskedNumber = maskedNumber;
    }

    public final void setExpiryDate(String str) {
        this.expiryDate = str;
    }

    public final void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Writes only paymentData, billSummary, amount, date, displayLabel and description; every
     * other field, such as paymentType or card, comes back at its initializer value after a round
     * trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.paymentData, flags);
        parcel.writeParcelable(this.billSummary, flags);
        parcel.writeDouble(this.amount);
        Date date = this.date;
        // date is written as a presence flag followed by its time in milliseconds: a date of 1000
        // ms writes 1 and then 1000, while null writes only 0.
        if (date != null) {
            parcel.writeInt(1);
            parcel.writeLong(date.getTime());
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.displayLabel);
        parcel.writeString(this.description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class PaymentMethodCreator implements Parcelable.Creator {

        private PaymentMethodCreator() {
        }

        /**
         * Rebuilds a PaymentMethod from the six values writeToParcel wrote, reading them in the
         * same order.
         */
        @Override
        public Object createFromParcel(Parcel parcel) {
            PaymentMethod paymentMethod = new PaymentMethod();
            // Each nested Parcelable is read with its own class's loader so Android can find that
            // class's CREATOR.
            paymentMethod.paymentData = (AllPaymentMethodData) parcel.readParcelable(AllPaymentMethodData.class.getClassLoader());
            paymentMethod.billSummary = (BillSummary) parcel.readParcelable(BillSummary.class.getClassLoader());
            paymentMethod.amount = parcel.readDouble();
            // The flag is read before the long, as writeToParcel wrote them; a 0 flag leaves date
            // null, whereas a newly built instance has the current time.
            paymentMethod.date = parcel.readInt() != 0 ? new Date(parcel.readLong()) : null;
            String readString = parcel.readString();
            // Null strings become "" so displayLabel and description keep their non-null defaults.
            if (readString == null) {
                readString = "";
            }
            paymentMethod.displayLabel = readString;
            String readString2 = parcel.readString();
            if (readString2 == null) {
                readString2 = "";
            }
            paymentMethod.description = readString2;
            return paymentMethod;
        }

        /**
         * Lets Android allocate PaymentMethod arrays; the slots start null.
         */
        @Override
        public Object[] newArray(int size) {
            return new PaymentMethod[size];
        }
    }
}
