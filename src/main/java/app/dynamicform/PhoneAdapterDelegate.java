/*
 * Renders one phone row of a dynamic form and keeps the typed number in the form field's saved
 * JSON. onBindViewHolder reads the row's state from that JSON, fills the country, number and
 * contact-type controllers, and tags their views with the row data. The shared click actions use
 * those tags to open the pickers, which later call back onCountrySelected or
 * onContactTypeSelected. Each binding attaches its own NumberWatcher to write edits back, and a
 * recycled row drops its old watcher before new text is set.
 */
package app.dynamicform;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.module.registration.model.ContactType;
import com.pelnelio.scm.module.registration.model.Country;

import java.util.List;

import account.session.StringHelpersKt;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import android.support.v4.media.BaseModule;
import app.account.model.ContactFormState;
import app.account.model.FormField;
import app.billing4.ActionClickListener;
import app.billing4.ActionClickListener2;
import app.form.InputFieldController;

/**
 * Adapter delegate of the registration form's phone fields: a country code picker, the number
 * and a contact-type picker (Mobile or Landline). The three parts are kept together as one JSON
 * saved response of the field (country, phoneNumber, contactType).
 */
public class PhoneAdapterDelegate extends AdapterDelegate<List<ListItem>> {

    @Override
    public boolean isForViewType(List<ListItem> items, int position) {
        // Matches on the item's class alone; the field's own type is not checked here.
        return items.get(position) instanceof MyAdapterDelegateModule.ModuleData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_dynamic_form_phone, parent, false);
        // Each holder gets its own module, so the controllers and watcher stored on it belong to
        // that one row view.
        return new PhoneViewHolder(view, new MyAdapterDelegateModule());
    }

    @Override
    public void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        PhoneViewHolder row = (PhoneViewHolder) holder;
        MyAdapterDelegateModule.ModuleData data = (MyAdapterDelegateModule.ModuleData) items.get(position);
        MyAdapterDelegateModule module = row.module;
        // Views are looked up again on every bind, but controllerOf returns the controller already
        // stored in each view's tag, so a recycled row keeps the same controllers.
        module.bindViews(row.itemView);
        FormField field = data.data;
        // The state is parsed from the field's saved JSON once here and used for all three parts
        // of the row.
        ContactFormState state = data.getContactFormState();
        if (module.titleView != null) {
            module.titleView.setText(field.label);
        }
        InputFieldController country = module.countryCodeView;
        if (country != null) {
            country.reset();
            Country selectedCountry = state.country;
            // A country that was never picked shows as empty text rather than null.
            country.setText(selectedCountry != null ? StringHelpersKt.trimmedOrEmpty(selectedCountry.getTitle()) : "");
            module.tag(country, data);
            country.setClickAction(ActionClickListener2.OPEN_PHONE_TYPES);
        }
        InputFieldController number = module.phoneNumberView;
        if (number != null) {
            // The previous binding's watcher comes off first, so a text change made below cannot
            // reach it and save this row's text into the field of the row bound before.
            if (module.numberWatcher != null && number.editText != null) {
                number.editText.removeTextChangedListener(module.numberWatcher);
            }
            number.reset();
            number.configureInputType(6, 1);
            number.setMask("###-###-####");
            number.setItemHint(field.label);
            number.setText(state.phoneNumber);
            module.tag(number, data);
            // The new watcher is added only after setText, so filling in the saved number does not
            // trigger another save.
            module.numberWatcher = new NumberWatcher(data);
            number.addWatcher(module.numberWatcher);
        }
        InputFieldController contactType = module.contactTypeView;
        if (contactType != null) {
            contactType.reset();
            ContactType selectedType = state.contactType;
            contactType.setText(selectedType != null ? StringHelpersKt.trimmedOrEmpty(selectedType.getTitle()) : "");
            module.tag(contactType, data);
            contactType.setClickAction(ActionClickListener.contactTypeAction);
        }
    }

    /**
     * Saves the typed number into the field's phone JSON.
     */
    public static final class NumberWatcher implements TextWatcher {
        public final MyAdapterDelegateModule.ModuleData data;

        public NumberWatcher(MyAdapterDelegateModule.ModuleData data) {
            this.data = data;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The state is rebuilt from the JSON on each edit, so parts saved into it after
            // binding, such as a newly picked country, are kept when the JSON is written back.
            ContactFormState state = this.data.getContactFormState();
            String number = editable == null ? "" : editable.toString();
            state.setPhoneNumber(number);
            // The number is set on the state object and also put into its JSON; setSavedResponse
            // stores the JSON's string form. A null editable saves an empty string under
            // phoneNumber.
            state.putJsonValue("phoneNumber", number);
            FormField field = this.data.data;
            field.setSavedResponse(field.id, String.valueOf(state.json));
        }
    }

    public static final class PhoneViewHolder extends BaseViewHolder {
        public final MyAdapterDelegateModule module;

        public PhoneViewHolder(View itemView, MyAdapterDelegateModule module) {
            super(itemView);
            this.module = module;
        }
    }

    /**
     * Views of one phone row; the controllers are made once per row and kept on their views.
     */
    public static class MyAdapterDelegateModule extends BaseModule {
        public TextView titleView;
        public InputFieldController countryCodeView;
        public InputFieldController phoneNumberView;
        public InputFieldController contactTypeView;
        public TextWatcher numberWatcher;

        public final void bindViews(View itemView) {
            this.titleView = itemView.findViewById(R.id.txtTitle);
            this.countryCodeView = controllerOf(itemView.findViewById(R.id.eltCountryCode));
            this.phoneNumberView = controllerOf(itemView.findViewById(R.id.eltPhoneNumber));
            this.contactTypeView = controllerOf(itemView.findViewById(R.id.eltContactType));
        }

        private static InputFieldController controllerOf(View view) {
            if (view == null) {
                return null;
            }
            // A controller already stored on the view is reused, so it survives rebinding;
            // otherwise a new one is made and stored under the same tag key.
            Object tag = view.getTag(R.id.tag_item_content_view);
            if (tag instanceof InputFieldController) {
                return (InputFieldController) tag;
            }
            Context context = view.getContext();
            InputFieldController controller = new InputFieldController(context, view);
            view.setTag(R.id.tag_item_content_view, controller);
            return controller;
        }

        /**
         * The shared click listeners find the row data and the controller on the tapped view.
         */
        public final void tag(InputFieldController controller, ModuleData data) {
            // The plain tag holds the row data and the keyed tag holds the controller; both go on
            // the edit text when there is one, and on the input layout in every case.
            if (controller.editText != null) {
                controller.editText.setTag(data);
                controller.editText.setTag(R.id.tag_item_content_view, controller);
            }
            controller.inputLayout.setTag(data);
            controller.inputLayout.setTag(R.id.tag_item_content_view, controller);
        }

        /**
         * One phone field of the form, with the fragment manager its pickers open in.
         */
        public static class ModuleData implements ListItem {
            public FormField data;
            public FragmentManager fragmentManager;

            public ModuleData(FormField data, FragmentManager fragmentManager) {
                this.data = data;
                this.fragmentManager = fragmentManager;
            }

            public final FragmentManager getTarget() {
                return this.fragmentManager;
            }

            /**
             * The phone parts read afresh from the field's saved JSON.
             */
            public final ContactFormState getContactFormState() {
                // A new state is built from the field on each call, so it reflects the saved JSON
                // as it is at that moment.
                return FieldValidationHelper.INSTANCE.buildPhoneContact(this.data);
            }

            /**
             * Shows the picked contact type in its field and clears the field's error.
             */
            public final void onContactTypeSelected(InputFieldController view) {
                // The type is read back from the saved JSON, so the picker has to save it there
                // before calling this, or the old type is shown.
                ContactType type = getContactFormState().contactType;
                view.setText(type != null ? StringHelpersKt.trimmedOrEmpty(type.getTitle()) : "");
                view.inputLayout.setError(null);
            }

            /**
             * The picked country is already shown; its field's error is cleared.
             */
            public final void onCountrySelected(InputFieldController view) {
                view.inputLayout.setError(null);
            }
        }
    }
}
