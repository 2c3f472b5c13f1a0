/*
 * Renders a security-deposit card in a delegate-based list. isForItem claims entries that are
 * DepositInfoData, createViewHolder inflates the card, and bindViewHolder hands the item to the
 * module's bindData. The lazily built module is one instance shared by every holder from this
 * delegate. As a result, bindData looks up all views again from the row it is given and overwrites
 * its fields, including boundItem, on each call. Binding fills three labelled value rows and
 * builds a paragraph from a template chosen by the LDC value, the account type and the amounts. It
 * then appends an information icon that carries a tooltip listener.
 */
package app.registration4;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.util.FontProvider;
import formatting.CurrencyFormatter;
import app.account.model.FormField;
import app.helper.AppHelper;
import app.util.IconDrawable;
import kotlin.Lazy;
import kotlin.LazyKt;
import language.LanguageCache;
import logging.ErrorLogger;
import app.account.model2.CustomerAccount;
import prefs.PreferenceStore;
import tasks.LanguageLoadTask;
import account.session.AppHelpers;
import account.session.StringHelpersKt;

public final class DepositInfoAdapterDelegate extends AdapterDelegate {
    /**
     * Kotlin's lazy builds the module on the first getValue and returns that same instance on
     * every later call.
     */
    public final Lazy<DepositInfoModule> moduleProvider = LazyKt.lazy(() -> new DepositInfoModule());

    @Override
    public boolean isForItem(Object items, int position) {
        List list = (List) items;
        // Only the class of the entry decides the match.
        return list.get(position) instanceof DepositInfoModule.DepositInfoData;
    }

    @Override
    public void bindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List list = (List) items;
        DepositInfoViewHolder viewHolder = (DepositInfoViewHolder) holder;
        DepositInfoModule.DepositInfoData data = (DepositInfoModule.DepositInfoData) list.get(position);
        // Payloads are ignored, so every bind redraws the whole card.
        viewHolder.module.bindData(viewHolder.itemView, data);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        DepositInfoModule module = moduleProvider.getValue();
        View view = module.inflateView(LayoutInflater.from(parent.getContext()), parent);
        // This second getValue returns the same module used for inflation, so all holders share
        // one module.
        return new DepositInfoViewHolder(view, moduleProvider.getValue());
    }

    public static final class DepositInfoViewHolder extends BaseViewHolder {
        public final DepositInfoModule module;

        public DepositInfoViewHolder(View itemView, DepositInfoModule module) {
            super(itemView);
            this.module = module;
        }
    }

    public static final class DepositInfoModule extends android.support.v4.media.BaseModule {
        /**
         * This field and the view fields below always point into the row bound last, because
         * onViewsBound resets them at the start of each bindData.
         */
        public View rootView;
        // The item last bound, read by the info icon's DepositInfoTooltipListener.
        public DepositInfoData boundItem;
        public SCMTextView depositInfoText;
        public View dollarDepositLayout;
        public View installmentLayout;
        public View totalDueLayout;
        public SCMTextView dollarDepositValue;
        public SCMTextView installmentValue;
        public SCMTextView totalDueValue;

        /**
         * One card's input: the form field, the customer lookup result, the selected LDC value and
         * whether a business account was chosen. A null lookup result clears the card.
         */
        public static final class DepositInfoData implements ListItem {
            public FormField data;
            public final CustomerAccount startServiceCustomerLookupData;
            public final String selectedLDC;
            public final boolean businessAccountSelected;

            public DepositInfoData(FormField data, CustomerAccount startServiceCustomerLookupData, String selectedLDC,
                    boolean businessAccountSelected) {
                this.data = data;
                this.startServiceCustomerLookupData = startServiceCustomerLookupData;
                this.selectedLDC = selectedLDC;
                this.businessAccountSelected = businessAccountSelected;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof DepositInfoData)) {
                    return false;
                }
                DepositInfoData other = (DepositInfoData) o;
                // Compares all four fields null-safely, in the same order hashCode folds them, so
                // equal items hash alike.
                if (!Objects.equals(data, other.data)) {
                    return false;
                }
                if (!Objects.equals(startServiceCustomerLookupData, other.startServiceCustomerLookupData)) {
                    return false;
                }
                if (!Objects.equals(selectedLDC, other.selectedLDC)) {
                    return false;
                }
                return businessAccountSelected == other.businessAccountSelected;
            }

            @Override
            public int hashCode() {
                // Folds the fields with multiplier 31. A null lookup contributes 0, and a true
                // business flag adds 1 at the end.
                int result = data.hashCode() * 31;
                result = (result + (startServiceCustomerLookupData == null ? 0 : startServiceCustomerLookupData.hashCode())) * 31;
                result = (result + selectedLDC.hashCode()) * 31;
                return result + (businessAccountSelected ? 1 : 0);
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + data + ", startServiceCustomerLookupData=" + startServiceCustomerLookupData
                        + ", selectedLDC=" + selectedLDC + ", businessAccountSelected=" + businessAccountSelected + ")";
            }
        }

        public View inflateView(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the view itself; passing the parent
            // still applies its layout params.
            return inflater.inflate(R.layout.cell_deposit_information, parent, false);
        }

        private void onViewsBound(View view) {
            rootView = view;
            depositInfoText = (SCMTextView) view.findViewById(R.id.tvSecurityDepositInformation);
            dollarDepositLayout = rootView != null ? rootView.findViewById(R.id.clDollarDepositAmount) : null;
            installmentLayout = rootView != null ? rootView.findViewById(R.id.clNumberOfInstallment) : null;
            totalDueLayout = rootView != null ? rootView.findViewById(R.id.clTotalDueToday) : null;

            // Each value row is an included layout with its own tvValue and tvTitle, so those ids
            // are looked up inside each container and not on the root.
            dollarDepositValue = dollarDepositLayout != null
                    ? (SCMTextView) dollarDepositLayout.findViewById(R.id.tvValue) : null;
            installmentValue = installmentLayout != null
                    ? (SCMTextView) installmentLayout.findViewById(R.id.tvValue) : null;
            totalDueValue = totalDueLayout != null
                    ? (SCMTextView) totalDueLayout.findViewById(R.id.tvValue) : null;
        }

        // Returns the translated label for the current language, loading the labels first if needed
        private static String getLabelText(String label) {
            // Falls back to "EN" when no language code is stored.
            String languageCode = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            // When no labels are cached, loads them on a single background thread and makes the
            // calling thread wait for it. shutdown right after submit refuses new tasks but lets
            // the submitted one finish, so the thread ends afterwards.
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                service.shutdown();
                try {
                    future.get();
                } catch (InterruptedException e) {
                    // On interruption or task failure the error is only logged. The lookup below
                    // then runs against whatever labels exist.
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            String translated = LanguageCache.labels.get(label);
            // Without a usable translation the input comes back unchanged; for example, a key
            // missing from the labels is shown as the string resource text itself.
            if (!StringHelpersKt.isNullOrEmpty(translated)) {
                label = translated;
            }
            return label;
        }

        public void bindData(View itemView, DepositInfoData item) {
            onViewsBound(itemView);
            boundItem = item;

            TextView dollarDepositTitle = dollarDepositLayout != null
                    ? (SCMTextView) dollarDepositLayout.findViewById(R.id.tvTitle) : null;
            if (dollarDepositTitle != null) {
                // Each title is translated on every bind, using the string resource text as the
                // lookup key.
                dollarDepositTitle.setText(getLabelText(
                        GlobalAccess.getGlobalAppContext().getString(R.string.ML_DEPOSIT_DOLLAR_AMOUNT)));
            }
            TextView installmentTitle = installmentLayout != null
                    ? (SCMTextView) installmentLayout.findViewById(R.id.tvTitle) : null;
            if (installmentTitle != null) {
                installmentTitle.setText(getLabelText(
                        GlobalAccess.getGlobalAppContext().getString(R.string.ML_NUMBER_INSTALLMENT)));
            }
            TextView totalDueTitle = totalDueLayout != null
                    ? (SCMTextView) totalDueLayout.findViewById(R.id.tvTitle) : null;
            if (totalDueTitle != null) {
                totalDueTitle.setText(getLabelText(
                        GlobalAccess.getGlobalAppContext().getString(R.string.ML_TOTAL_DUE_TODAY)));
            }

            // The formatted number is used only to fill {ldc_no}.
            String ldcNumber = AppHelpers.Companion.formatLdcNumber(item.selectedLDC);
            CustomerAccount lookupData = item.startServiceCustomerLookupData;
            if (lookupData != null) {
                double depositDue = lookupData.depositDueImmediately;
                double minAmount = lookupData.totalDepositAmount;
                // Upper-casing lets "va" and "VA" reach the same case.
                String ldc = item.selectedLDC.toUpperCase(Locale.ROOT);
                String infoString;
                switch (ldc) {
                    case "NI":
                        if (item.businessAccountSelected) {
                            infoString = "A deposit of <X$> is required to continue with your online service request. Some situations allow for a reduction of the security deposit. If you would like to discuss the options, please contact us at {ldc_no} Monday - Friday from 7 a.m. to 7 p.m. and we will be happy to assist you further.";
                        } else {
                            // Only this non-business template has {min_pay_amount}, and only this
                            // NI branch lowers minAmount below the total.
                            infoString = "A deposit of <X$> is required to start services. To continue this service request online you must pay the full deposit. You have the option to pay a minimum of {min_pay_amount}."
                                    + " If you would like to pay the minimum deposit and discuss payment options, please contact us at {ldc_no} and we will be happy to assist you further.";
                        }
                        // The minimum payment is capped depending on the deposit category
                        if (lookupData.eligibilityFlags == 1) {
                            // With totalDepositAmount 300, flag 1 gives min(300, 150) = 150 and
                            // flag 3 gives 220. A total of 100 stays 100 under any cap. Other flag
                            // values leave the full total.
                            minAmount = Math.min(minAmount, 150.0);
                        } else if (lookupData.eligibilityFlags == 2) {
                            minAmount = Math.min(minAmount, 70.0);
                        } else if (lookupData.eligibilityFlags == 3) {
                            minAmount = Math.min(minAmount, 220.0);
                        }
                        break;
                    case "MD":
                    case "PA":
                    case "OH":
                    case "KY":
                    case "VA":
                        // Example: "oh" with depositDueImmediately 50 becomes "OH" and takes this
                        // template, naming both the total and the 50 due now.
                        if (depositDue > 0.0) {
                            infoString = "A security deposit in the amount of <X$> will be required. <Y$> must be paid at this time. The remainder will be divided between your next <I> monthly statements.";
                        } else if (depositDue <= 0.0 && ldc.equals("VA")) {
                            if (lookupData.totalDepositAmount < 100.0) {
                                infoString = "A security deposit in the amount of <X$> will be billed on your first month's statement.";
                            } else {
                                infoString = "A security deposit in the amount of <X$> will be billed to you in <I> installment payments over the next <I> months.";
                            }
                        } else {
                            if (ldc.equals("VA")) {
                                infoString = "";
                            } else {
                                infoString = "A security deposit in the amount of <X$> will be billed to you in <I> installment payment(s) over the next <I> month(s).";
                            }
                        }
                        break;
                    default:
                        // Other LDC values get empty text. The replacements below change nothing,
                        // so only the icon marker is shown.
                        infoString = "";
                        break;
                }
                // replace substitutes every occurrence, so both "<I>" marks in an installment
                // template get the count: installmentCount 6 gives "in 6 installment payments over
                // the next 6 months". <X$> is always the total and <Y$> the amount due now.
                infoString = infoString.replace("<X$>", CurrencyFormatter.formatCurrency(lookupData.totalDepositAmount))
                        .replace("{ldc_no}", ldcNumber)
                        .replace("{min_pay_amount}", CurrencyFormatter.formatCurrency(minAmount))
                        .replace("<Y$>", CurrencyFormatter.formatCurrency(lookupData.depositDueImmediately))
                        .replace("<I>", String.valueOf(lookupData.installmentCount));

                if (depositInfoText != null) {
                    depositInfoText.setText(infoString);
                }
                SCMTextView infoView = depositInfoText;
                // The marker is appended three spaces after the paragraph. The same string is
                // later passed to applyImageSpans together with the icon, so the two must match.
                String imgElement = "[#]";
                infoView.setText(String.format("%s   %s", infoView.getText().toString(), imgElement));
                if (depositInfoText != null) {
                    // Phone linking runs after the marker is appended and before the text is read
                    // back for the image spans.
                    StringHelpersKt.linkifyPhoneNumbers(depositInfoText);
                }

                Context context = infoView.getContext();
                String iconString = GlobalAccess.getGlobalAppContext().getResources()
                        .getString(R.string.scm_icon_information);
                Typeface iconTypeFace = FontProvider.getFont(infoView.getContext(), R.font.nisource);
                TypedValue value = new TypedValue();
                // resolveRefs true follows references to the final value. The type check below
                // accepts only color values.
                infoView.getContext().getTheme().resolveAttribute(R.attr.tooltipColor, value, true);
                int type = value.type;
                // Falls back to -1 when the attribute does not resolve to a color
                int iconColor = type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT
                        ? value.data : -1;
                IconDrawable baseIcon = new IconDrawable(context, iconString, iconTypeFace, iconColor);
                baseIcon.setSize(IconDrawable.SMALL_SIZE);
                // A drawable with empty bounds draws nothing inside a span, so square bounds of
                // the set size are given first.
                baseIcon.setBounds(0, 0, baseIcon.size, baseIcon.size);
                String text = infoView.getText().toString();
                // The tooltip listener gets the module itself. Because the module is shared, the
                // boundItem it reads is the item bound most recently.
                AppHelper.INSTANCE.applyImageSpans(infoView, text, imgElement, baseIcon, new DepositInfoTooltipListener(this));
            }

            // With no lookup data the text and amounts are cleared and the installments row is
            // hidden, so a recycled row keeps nothing from its last item.
            if (lookupData != null) {
                if (dollarDepositValue != null) {
                    dollarDepositValue.setText(CurrencyFormatter.formatCurrency(lookupData.totalDepositAmount));
                }
                if (totalDueValue != null) {
                    totalDueValue.setText(CurrencyFormatter.formatCurrency(lookupData.depositDueImmediately));
                }
                if (installmentValue != null) {
                    installmentValue.setText(String.valueOf(lookupData.installmentCount));
                }
                // A count of 0 hides the row even though "0" was written above. A positive count
                // shows it again in a recycled row that had been hidden.
                if (lookupData.installmentCount > 0) {
                    if (installmentLayout != null) {
                        StringHelpersKt.show(installmentLayout);
                    }
                } else {
                    if (installmentLayout != null) {
                        StringHelpersKt.hide(installmentLayout);
                    }
                }
            } else {
                if (depositInfoText != null) {
                    depositInfoText.setText("");
                }
                if (dollarDepositValue != null) {
                    dollarDepositValue.setText("");
                }
                if (totalDueValue != null) {
                    totalDueValue.setText("");
                }
                if (installmentValue != null) {
                    installmentValue.setText("");
                }
                if (installmentLayout != null) {
                    StringHelpersKt.hide(installmentLayout);
                }
            }
        }
    }
}
