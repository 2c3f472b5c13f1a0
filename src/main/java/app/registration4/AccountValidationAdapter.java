/*
 * Draws the registration row where the user picks an account number or a phone number and types
 * the chosen value, keeping both in the form field's saved response as JSON. isForItem claims
 * RegistrationOptionData items, and createViewHolder inflates the cell with its own AccountModule.
 * bindViewHolder points that module at the row's views, localizes the two option labels and
 * restores the stored choice through selectOption. selectOption marks one option, saves its id and
 * reconfigures the single text input for it, and AccountInputWatcher then saves each edit.
 * parseSelection rebuilds the state from the saved JSON on every call.
 */
package app.registration4;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

import app.account.model.FormField;
import app.account.model.SelectionState;
import app.account.model.ValidationRules;
import account.session.StringHelpersKt;
import app.address.ChooserUtils;
import app.form.InputFieldController;
import org.json.JSONObject;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import app.mediapicker.CommonHelpers;
import prefs.PreferenceStore;
import app.profile.OnClickDispatcher;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import common.Strings;
import form.validation.FieldValidation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class AccountValidationAdapter extends AdapterDelegate {
    /**
     * The lazy yields one AccountModule, and every holder made by createViewHolder receives its
     * own instance. Each bind overwrites its view fields with the row being bound.
     */
    public final Lazy module = LazyKt.lazy(AccountModuleFactory.instance);

    /**
     * Matches on item type alone; position must be a valid index into the list.
     */
    @Override
    public boolean isForItem(Object items, int position) {
        List<?> items2 = (List<?>) items;
        Intrinsics.checkNotNullParameter(items2, "items");
        return items2.get(position) instanceof AccountModule.RegistrationOptionData;
    }

    @Override
    public void bindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List itemList = (List) items;
        CommonHelpers.checkNotNullArgs(itemList, "items", holder, "holder", payloads, "payloads");
        // The holder cast holds because createViewHolder returns only AccountHolder, and the item
        // cast relies on isForItem having matched this position.
        AccountHolder accountHolder = (AccountHolder) holder;
        AccountModule.RegistrationOptionData data = (AccountModule.RegistrationOptionData) itemList.get(position);
        Intrinsics.checkNotNullParameter(data, "data");
        AccountModule accountModule = accountHolder.module;
        View itemView = accountHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(accountModule);
        // The module's view fields are reassigned on every bind, because a recycled holder may
        // have shown a different row before.
        accountModule.rootView = itemView;
        accountModule.titleText = itemView.findViewById(R.id.tvTitle);
        accountModule.accountRadio = accountModule.rootView == null ? null : accountModule.rootView.findViewById(R.id.rbAccountNumber);
        accountModule.phoneRadio = accountModule.rootView == null ? null : accountModule.rootView.findViewById(R.id.rbPhoneNumber);

        // Initialize input controller
        accountModule.accountInput = accountModule.rootView != null ? accountModule.rootView.findViewById(R.id.etAccountNumber) : null;
        // The controller is cached on the edit text's tag, so each cell builds it once and reuses
        // it on later binds instead of wrapping the same view again.
        Object tag = accountModule.accountInput != null ? accountModule.accountInput.getTag(R.id.tag_item_content_view) : null;
        accountModule.inputController = tag instanceof InputFieldController ? (InputFieldController) tag : null;

        if (accountModule.inputController == null) {
            Context context = accountModule.rootView != null ? accountModule.rootView.getContext() : null;
            Intrinsics.checkNotNull(context);
            // checkNotNull throws if the cell layout has no etAccountNumber view, so the layout
            // must contain it.
            Intrinsics.checkNotNull(accountModule.accountInput);
            accountModule.inputController = new InputFieldController(context, accountModule.accountInput);
            if (accountModule.accountInput != null) {
                accountModule.accountInput.setTag(R.id.tag_item_content_view, accountModule.inputController);
            }
        }

        SCMTextView accountRadioLabel = accountModule.accountRadio != null ? accountModule.accountRadio.findViewById(R.id.lblTitle) : null;
        if (accountRadioLabel != null) {
            // Starts from getLocalizedString's text, which also serves as the lookup key into the
            // language cache; only a non-blank translation replaces it.
            String localizedText = ChooserUtils.getLocalizedString(R.string.ML_Regis_AccountNumberPrimary, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            // The language code is read from preferences, with EN passed as the fallback.
            String languageCode = (String) PreferenceStore.getString("com.pelnelio.scm.language_code", "EN", null, 4);
            LanguageCache languageCache = LanguageCache.INSTANCE;
            // An empty cache triggers a load on a one-off single-thread executor. get blocks the
            // binding thread until the load finishes, and an interrupt or a task failure is only
            // logged, so the lookup below may still find nothing and keep the untranslated text.
            if (languageCache.translations.isEmpty()) {
                LanguageLoadTask languageLoad = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                Future submited = newSingleThreadExecutor.submit(languageLoad);
                // Calling shutdown right after submit lets the queued load run to completion while
                // refusing new tasks, so the executor's thread ends once the load is done.
                newSingleThreadExecutor.shutdown();
                try {
                    result = submited.get();
                } catch (InterruptedException e1) {
                    ErrorLogger.log(e1);
                } catch (ExecutionException e12) {
                    ErrorLogger.log(e12);
                }
            }
            LanguageCache languageCache2 = LanguageCache.INSTANCE;
            String text = languageCache2.translations.get(localizedText);
            if (!StringHelpersKt.isBlank(text)) {
                Intrinsics.checkNotNull(text);
                localizedText = text;
            }
            accountRadioLabel.setText(localizedText);
        }

        SCMTextView phoneRadioLabel = accountModule.phoneRadio != null ? accountModule.phoneRadio.findViewById(R.id.lblTitle) : null;
        if (phoneRadioLabel != null) {
            String localizedText = ChooserUtils.getLocalizedString(R.string.ML_Regis_PhoneNumberPrimary, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) PreferenceStore.getString("com.pelnelio.scm.language_code", "EN", null, 4);
            LanguageCache languageCache = LanguageCache.INSTANCE;
            // The phone label follows the same steps, but no second load runs when the cache is
            // already filled, for example by the account label's load above.
            if (languageCache.translations.isEmpty()) {
                LanguageLoadTask languageLoad = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                Future submited = newSingleThreadExecutor.submit(languageLoad);
                newSingleThreadExecutor.shutdown();
                try {
                    result = submited.get();
                } catch (InterruptedException e1) {
                    ErrorLogger.log(e1);
                } catch (ExecutionException e12) {
                    ErrorLogger.log(e12);
                }
            }
            LanguageCache languageCache2 = LanguageCache.INSTANCE;
            String text = languageCache2.translations.get(localizedText);
            if (!StringHelpersKt.isBlank(text)) {
                Intrinsics.checkNotNull(text);
                localizedText = text;
            }
            phoneRadioLabel.setText(localizedText);
        }

        // The phone option always shows its helper text; the account option's helper is left as
        // the layout defines it.
        SCMTextView phoneHelper = accountModule.phoneRadio != null ? accountModule.phoneRadio.findViewById(R.id.lblHelperText) : null;
        if (phoneHelper != null) {
            phoneHelper.setVisibility(View.VISIBLE);
        }

        // Both option containers share one click listener built around this module.
        if (accountModule.accountRadio != null) {
            accountModule.accountRadio.setOnClickListener(accountModule.clickListener);
        }

        if (accountModule.phoneRadio != null) {
            accountModule.phoneRadio.setOnClickListener(accountModule.clickListener);
        }

        FormField registrationData = data.registrationData;
        TextView titleText = accountModule.titleText;
        if (titleText != null) {
            titleText.setText(registrationData.label);
        }
        // Both options carry this row's data as their tag. Rebinding replaces it, so a tag read
        // later belongs to the row now shown.
        if (accountModule.accountRadio != null) {
            accountModule.accountRadio.setTag(data);
        }
        if (accountModule.phoneRadio != null) {
            accountModule.phoneRadio.setTag(data);
        }
        // parseSelection defaults selectedOptionId to 1 when nothing is saved, so a new row gets
        // here with empty text and selects the account option. Any id other than 0 and 1 selects
        // the phone option. For example, a saved {"selectedOptionId":2,"selectedOptionText":"12"}
        // puts 12 in the input and marks the phone option.
        if (data.parseSelection().selectedOptionId != 0) {
            if (accountModule.inputController != null) {
                accountModule.inputController.setText(data.parseSelection().selectedOptionText);
            }
            if (data.parseSelection().selectedOptionId == 1) {
                View accountRadio = accountModule.accountRadio;
                Intrinsics.checkNotNull(accountRadio);
                // false keeps the stored text, because bind only restores state and must not clear
                // what was typed.
                accountModule.selectOption(accountRadio, data, false);
            } else {
                View phoneRadio = accountModule.phoneRadio;
                Intrinsics.checkNotNull(phoneRadio);
                accountModule.selectOption(phoneRadio, data, false);
            }
        } else {
            // An id of 0 falls back to the account option.
            View accountRadio = accountModule.accountRadio;
            Intrinsics.checkNotNull(accountRadio);
            accountModule.selectOption(accountRadio, data, false);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        AccountModule accountModule = (AccountModule) this.module.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(accountModule);
        // attachToRoot is false because RecyclerView attaches the cell to the parent itself.
        View inflate = from.inflate(R.layout.cell_account_validation, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026alidation, parent, false)");
        AccountModule accountModule2 = (AccountModule) AccountModuleFactory.instance.invoke();
        return new AccountHolder(inflate, accountModule2);
    }

    /**
     * Holds one cell's view references and switches the single input between the account and phone
     * options. Each option is a container view holding an rbOption radio button and an lblTitle
     * label, and its selected state is what selectOption and updateRadio work from.
     */
    public static final class AccountModule extends android.support.v4.media.BaseModule {
        public SCMTextView titleText;
        public View rootView;
        public ExSCMEditText accountInput;
        public View accountRadio;
        public View phoneRadio;

        /**
         * Set in bindViewHolder from the edit text's tag, or created there; null until the first
         * bind.
         */
        public InputFieldController inputController;
        public View.OnClickListener clickListener = new OnClickDispatcher(this, 14);

        /**
         * Mirrors the container's selected state onto its inner rbOption radio button, and skips a
         * null container or one without rbOption.
         */
        public final void updateRadio(View radioView) {
            RadioButton radio = null;
            if (radioView != null) {
                radio = (RadioButton) radioView.findViewById(R.id.rbOption);
            }

            if (radio != null) {
                boolean selected = StringHelpersKt.isTrue(radioView == null ? null : radioView.isSelected());
                radio.setChecked(selected);
            }
        }

        /**
         * node is the option to select and must be non-null. When focusEditText is true the saved
         * text is blanked and the input takes focus, so typing starts afresh for the new option;
         * bindViewHolder passes false so the restored text survives.
         */
        public final void selectOption(View node, RegistrationOptionData data, boolean focusEditText) {
            boolean isAccountSelected = false;

            node.setSelected(true);
            // Each option is selected only when its id equals node's id, so when node is one of
            // the two, the other is cleared.
            if (accountRadio != null) {
                isAccountSelected = node.getId() == accountRadio.getId();
                accountRadio.setSelected(isAccountSelected);
            }
            if (phoneRadio != null) {
                isAccountSelected = node.getId() == phoneRadio.getId();
                phoneRadio.setSelected(isAccountSelected);
            }

            SelectionState selectionState = data.parseSelection();
            if (focusEditText) {
                selectionState.setSelectedOptionText("");
            }

            // The branch follows the account option's final selected state rather than node, so
            // any node other than the account option leads to the phone setup.
            isAccountSelected = accountRadio != null && accountRadio.isSelected();
            if (isAccountSelected) {
                // Id 1 marks the account option, and bindViewHolder maps it back to the account
                // radio.
                int state = 1;
                selectionState.setSelectedOptionId(state);
                data.registrationData.setSavedResponse(data.registrationData.id, String.valueOf(selectionState.state));

                // The controller is reused for both options and across rebinds, so it is reset
                // before the account option's input type and 15-character limit are applied.
                if (inputController != null) {
                    // Configure input controller
                    inputController.reset();
                    inputController.configureInputType(3, 1);
                    inputController.withMaxLength(15);
                    inputController.editText.setTag(data);
                    inputController.inputLayout.setTag(data);

                    String string = GlobalAccess.getAppContext().getResources().getString(R.string.ML_Regis_AccountNumberPrimary);
                    Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
                    inputController.setItemHint(string);
                    inputController.setText(data.parseSelection().selectedOptionText);
                    // The watcher holds this row's data, so edits are saved into the FormField of
                    // the row that was bound when the option was chosen.
                    inputController.addWatcher(new AccountInputWatcher(data, inputController));

                    if (focusEditText) {
                        inputController.editText.requestFocus();
                    }

                    // Setup validation
                    inputController.withValidationList(((FieldValidation) ((ArrayList) data.registrationData.getValidations()).get(0)).rules);

                    // Check if field is required
                    ValidationRules validation = data.registrationData.validation;
                    // The rules above come from the first getValidations entry, so that list must
                    // not be empty. The extra required handling runs only when validation is
                    // non-null and marked required.
                    boolean isRequired = validation != null && validation.required;
                    if (isRequired) {
                        Context context = node.getContext();
                        Strings.load(context, "itemView.context", context, null)
                                .into(inputController.layoutValidator);
                    }
                }

            } else {
                // Id 2 marks the phone option.
                int state = 2;
                selectionState.setSelectedOptionId(state);
                data.registrationData.setSavedResponse(data.registrationData.id, String.valueOf(selectionState.state));

                if (inputController != null) {
                    // Configure input controller
                    inputController.reset();
                    inputController.configureInputType(3, 1);
                    // The limit of 12 matches the mask: ten digit slots plus two dashes in
                    // ###-###-####.
                    inputController.withMaxLength(12);
                    inputController.setMask("###-###-####");

                    // The hint comes straight from resources here, without the language cache
                    // lookup used for the radio labels in bindViewHolder.
                    String hintText = GlobalAccess.getAppContext().getResources().getString(R.string.ML_Regis_PhoneNumberPrimary);
                    Intrinsics.checkNotNullExpressionValue(hintText, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");

                    inputController.setItemHint(hintText);
                    inputController.editText.setTag(data);
                    inputController.inputLayout.setTag(data);
                    inputController.setText(data.parseSelection().selectedOptionText);
                    inputController.addWatcher(new AccountInputWatcher(data, inputController));

                    if (focusEditText) {
                        inputController.editText.requestFocus();
                    }

                    // Setup validation
                    inputController.withValidationList(((FieldValidation) ((ArrayList) data.registrationData.getValidations()).get(0)).rules);

                    // Check if field is required
                    ValidationRules validation = data.registrationData.validation;
                    boolean isRequired = validation != null && validation.required;
                    if (isRequired) {
                        Context context = node.getContext();
                        Strings.load(context, "itemView.context", context, null)
                                .into(inputController.layoutValidator);
                    }
                }
            }

            // Runs last so both inner radio buttons reflect the selection made above.
            updateRadio(accountRadio);
            updateRadio(phoneRadio);
        }

        /**
         * Saves the masked text on every edit; only afterTextChanged does any work.
         */
        public static final class AccountInputWatcher implements TextWatcher {
            public final RegistrationOptionData data;
            public final InputFieldController controller;

            public AccountInputWatcher(RegistrationOptionData data, InputFieldController controller) {
                this.data = data;
                this.controller = controller;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Parses afresh on each edit, so the text is written into the currently saved JSON
                // next to the stored option id.
                SelectionState selectionState = data.parseSelection();
                selectionState.setSelectedOptionText(controller.getMaskedText());
                data.registrationData.setSavedResponse(data.registrationData.id, String.valueOf(selectionState.state));
            }
        }

        /**
         * Wraps one FormField; the chosen option and its text live only in that field's saved
         * response, not in this object.
         */
        public static final class RegistrationOptionData implements ListItem {
            public FormField registrationData;

            public RegistrationOptionData(FormField registrationData) {
                this.registrationData = registrationData;
            }

            public final SelectionState parseSelection() {
                FormField formField = this.registrationData;
                Intrinsics.checkNotNullParameter(formField, "registrationData");
                String savedResponse = formField.getSavedResponse().value;
                // A blank saved response parses as {}, so the defaults apply: id 1, which is the
                // account option, and empty text.
                String jsonString = StringHelpersKt.isBlank(savedResponse) ? "{}" : savedResponse;
                JSONObject jsonObject = new JSONObject(jsonString);
                SelectionState selectionState = new SelectionState();
                selectionState.state = jsonObject;
                // A new SelectionState is built on each call and keeps the parsed JSON in state,
                // which callers serialize back when saving.
                selectionState.setSelectedOptionId(jsonObject.optInt("selectedOptionId", 1));
                String string = jsonObject.optString("selectedOptionText", "");
                Intrinsics.checkNotNullExpressionValue(string, "innerJsonObject.optString(\"selectedOptionText\")");
                selectionState.setSelectedOptionText(string);
                return selectionState;
            }

            /**
             * Equality and hashCode use only registrationData, which keeps the two consistent.
             */
            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof RegistrationOptionData)) {
                    return false;
                }
                RegistrationOptionData otherData = (RegistrationOptionData) other;
                if (!Intrinsics.areEqual(this.registrationData, otherData.registrationData)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return this.registrationData.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + this.registrationData + ")";
            }
        }
    }


    /**
     * Binds each item view to the module passed in, which belongs to this holder alone.
     */
    public static final class AccountHolder extends BaseViewHolder {
        public final AccountModule module;

        public AccountHolder(View view, AccountModule module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }
}
