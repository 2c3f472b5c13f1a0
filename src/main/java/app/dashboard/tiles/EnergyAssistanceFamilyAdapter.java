/*
 * Binds one editable row per family member. Each ToggleList in items holds that member's answers
 * in fixed slots: indices 0 to 5 feed the first name, middle name, last name, relationship, social
 * security number and date of birth fields, and 6 to 8 feed the gender, citizenship and physical
 * radio groups. Each bind sets every field again from the model and attaches watchers and
 * listeners that receive this adapter and the holder. It also consumes the per-slot selected flags
 * that ask for validation. Any exception during binding is caught and printed.
 */
package app.dashboard.tiles;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import account.session.AppHelpers;
import androidx.core.content.ContextCompat;
import app.energy.data.ToggleList;
import app.util.IconDrawable;
import app.form.InputFieldController;
import ui.ViewClickHandler;
import app.validation.RequiredValidator;
import form.validation.FormValidator;

import java.util.ArrayList;
import java.util.Objects;

import androidx.fragment.app.FragmentManager;
public final class EnergyAssistanceFamilyAdapter extends RecyclerView.Adapter {
    /**
     * One entry per row; getItemCount follows its size, and each entry's getItems() needs at least
     * nine entries for a whole row to bind.
     */
    public ArrayList<ToggleList> items;
    /**
     * Used as the context for each FormValidator and for resolving the date field's icon color.
     */
    public final Activity activity;
    public FragmentManager fragmentManager;

    public EnergyAssistanceFamilyAdapter(ArrayList<ToggleList> tempList, Activity activity,
                                         FragmentManager fragmentManager) {
        super();
        this.items = tempList;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.energy_assistance_family_row, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MemberViewHolder holder = (MemberViewHolder) viewHolder;
        try {
            // The row at adapter position 0 never shows its remove button, so the first row offers
            // no remove action; other rows show it and pass clicks to ViewClickHandler.
            if (holder.getAdapterPosition() == 0) {
                holder.getRemoveButton().setVisibility(View.GONE);
            } else {
                holder.getRemoveButton().setVisibility(View.VISIBLE);
            }
            holder.getRemoveButton().setOnClickListener(new ViewClickHandler(this, holder, 15));

            // RecyclerView reuses holders, so on every bind each field is reset and given its hint
            // again, along with the stored text, a required-field validator and its own watcher.
            InputFieldController firstNameField = holder.getFirstNameField();
            firstNameField.reset();
            InputFieldController.withInputTypeDefault(firstNameField, 1, 0, 2);
            AppHelpers.Helper helper = AppHelpers.HELPER;
            firstNameField.setItemHint(helper.getLocalizedResourceString(R.string.ML_SrvcRqust_txtbx_FirstName));
            firstNameField.setText(items.get(holder.getAdapterPosition()).getItems().get(0).getLabel());
            firstNameField.withValidations(
                    new RequiredValidator(helper.getLocalizedResourceString(R.string.ML_CONNECTME_Txt_FName), false, 2));
            firstNameField.addWatcher(new PersonNameWatcher(this, holder));
            holder.getFirstNameField().setText(items.get(holder.getAdapterPosition()).getItems().get(0).getLabel());
            // A set selected flag is a one-shot request. It is cleared first and the field's
            // validator is handed to a fresh FormValidator, so the request is acted on in this
            // bind and not again on later binds.
            if (items.get(holder.getAdapterPosition()).getItems().get(0).getSelected()) {
                items.get(holder.getAdapterPosition()).getItems().get(0).setSelected(false);

                new FormValidator(activity, null).setValidations(holder.getFirstNameField().getValidator());
            }

            InputFieldController middleNameField = holder.getMiddleNameField();
            middleNameField.reset();
            InputFieldController.withInputTypeDefault(middleNameField, 1, 0, 2);
            middleNameField.setItemHint(helper.getLocalizedResourceString(R.string.ML_SrvcRqust_txtbx_MiddleName));
            middleNameField.setText(items.get(holder.getAdapterPosition()).getItems().get(1).getLabel());
            middleNameField.withValidations(
                    new RequiredValidator(helper.getLocalizedResourceString(R.string.ML_Please_Enter_Middle_Name), false, 2));
            middleNameField.addWatcher(new OftenPaidWatcher(this, holder));
            if (items.get(holder.getAdapterPosition()).getItems().get(1).getSelected()) {
                items.get(holder.getAdapterPosition()).getItems().get(1).setSelected(false);

                new FormValidator(activity, null).setValidations(holder.getMiddleNameField().getValidator());
            }

            InputFieldController lastNameField = holder.getLastNameField();
            lastNameField.reset();
            InputFieldController.withInputTypeDefault(lastNameField, 1, 0, 2);
            lastNameField.setItemHint(helper.getLocalizedResourceString(R.string.ML_SrvcRqust_txtbx_LastName));
            lastNameField.setText(items.get(holder.getAdapterPosition()).getItems().get(2).getLabel());
            lastNameField.withValidations(
                    new RequiredValidator(helper.getLocalizedResourceString(R.string.ML_CONNECTME_Lbl_LNameVal), false, 2));
            lastNameField.addWatcher(new EmployerWatcher(this, holder));
            if (items.get(holder.getAdapterPosition()).getItems().get(2).getSelected()) {
                items.get(holder.getAdapterPosition()).getItems().get(2).setSelected(false);
                new FormValidator(activity, null).setValidations(holder.getLastNameField().getValidator());
            }

            InputFieldController relationField = holder.getRelationField();
            relationField.reset();
            InputFieldController.withInputTypeDefault(relationField, 1, 0, 2);
            relationField.setItemHint(helper.getLocalizedResourceString(R.string.ML_LWINCReg_lblRelationship));
            relationField.setText(items.get(holder.getAdapterPosition()).getItems().get(3).getLabel());
            relationField.withValidations(
                    new RequiredValidator(helper.getLocalizedResourceString(R.string.ML_Please_Enter_Relationship), false, 2));
            relationField.addWatcher(new DohWatcher(this, holder));
            if (items.get(holder.getAdapterPosition()).getItems().get(3).getSelected()) {
                items.get(holder.getAdapterPosition()).getItems().get(3).setSelected(false);
                new FormValidator(activity, null).setValidations(holder.getRelationField().getValidator());
            }

            InputFieldController socialSecurityField = holder.getSocialSecurityField();
            socialSecurityField.reset();
            // The social security field gets input type code 7, while the other text fields use 1.
            InputFieldController.withInputTypeDefault(socialSecurityField, 7, 0, 2);
            socialSecurityField.setItemHint(
                    helper.getLocalizedResourceString(R.string.ML_lowincome_Social_Security_number));
            socialSecurityField.setText(items.get(holder.getAdapterPosition()).getItems().get(4).getLabel());
            socialSecurityField.withValidations(
                    new RequiredValidator(helper.getLocalizedResourceString(R.string.ML_Please_Enter_Social_Security), false, 2));
            socialSecurityField.addWatcher(new AnswerTextWatcher(this, holder));
            if (items.get(holder.getAdapterPosition()).getItems().get(4).getSelected()) {
                items.get(holder.getAdapterPosition()).getItems().get(4).setSelected(false);

                new FormValidator(activity, null).setValidations(holder.getSocialSecurityField().getValidator());
            }

            InputFieldController dobField = holder.getDobField();
            dobField.reset();
            InputFieldController.withInputTypeDefault(dobField, 1, 0, 2);
            dobField.setItemHint(helper.getLocalizedResourceString(R.string.ML_lowincome_Date_of_Birth));
            dobField.setText(items.get(holder.getAdapterPosition()).getItems().get(5).getLabel());

            // The date of birth field shows the scm_arrow_right string as an end icon tinted
            // textColorBlack1. Unlike the text fields above, it gets no text watcher but a click
            // action, set below.
            String stringRes = GlobalAccess.getGlobalAppContext().getResources()
                    .getString(R.string.scm_arrow_right);
            int iconColor = ContextCompat.getColor(activity, R.color.textColorBlack1);
            InputFieldController.withEndIcon(dobField, stringRes, null, iconColor,
                    IconDrawable.DEFAULT_SIZE, 2);

            dobField.withValidations(
                    new RequiredValidator(helper.getLocalizedResourceString(R.string.ML_Please_Enter_Date_of_Birth), false, 2));
            if (items.get(holder.getAdapterPosition()).getItems().get(5).getSelected()) {
                items.get(holder.getAdapterPosition()).getItems().get(5).setSelected(false);
                new FormValidator(activity, null).setValidations(holder.getDobField().getValidator());
            }

            holder.getDobField().setClickAction(new DatePickerClickListener(this, holder));

            // Slot 6 holds "M" or "F"; any other value, null included, leaves the gender group
            // with nothing checked. The check state is applied before the listener is attached.
            if (Objects.equals(items.get(holder.getAdapterPosition()).getItems().get(6).getLabel(), "M")) {
                ((RadioGroup) holder.itemView.findViewById(R.id.radioGander)).check(R.id.radioMale);
            } else if (Objects.equals(items.get(holder.getAdapterPosition()).getItems().get(6).getLabel(), "F")) {
                ((RadioGroup) holder.itemView.findViewById(R.id.radioGander)).check(R.id.radioFemale);
            } else {
                ((RadioGroup) holder.itemView.findViewById(R.id.radioGander)).clearCheck();
            }
            ((RadioGroup) holder.itemView.findViewById(R.id.radioGander))
                    .setOnCheckedChangeListener(new GenderChangeListener(this, holder));

            // Slots 7 and 8 hold "Yes" or "No" in the same way; any other label clears the group.
            if (Objects.equals(items.get(holder.getAdapterPosition()).getItems().get(7).getLabel(), "Yes")) {
                ((RadioGroup) holder.itemView.findViewById(R.id.radioUSCitizens)).check(R.id.radioUsYes);
            } else if (Objects.equals(items.get(holder.getAdapterPosition()).getItems().get(7).getLabel(), "No")) {
                ((RadioGroup) holder.itemView.findViewById(R.id.radioUSCitizens)).check(R.id.radioUsNo);
            } else {
                ((RadioGroup) holder.itemView.findViewById(R.id.radioUSCitizens)).clearCheck();
            }
            ((RadioGroup) holder.itemView.findViewById(R.id.radioUSCitizens))
                    .setOnCheckedChangeListener(new YesNoChangeListener(this, holder));

            if (Objects.equals(items.get(holder.getAdapterPosition()).getItems().get(8).getLabel(), "Yes")) {
                ((RadioGroup) holder.itemView.findViewById(R.id.radioPhysical)).check(R.id.radioPhysicalYes);
            } else if (Objects.equals(items.get(holder.getAdapterPosition()).getItems().get(8).getLabel(), "No")) {
                ((RadioGroup) holder.itemView.findViewById(R.id.radioPhysical)).check(R.id.radioPhysicalNo);
            } else {
                ((RadioGroup) holder.itemView.findViewById(R.id.radioPhysical)).clearCheck();
            }
            ((RadioGroup) holder.itemView.findViewById(R.id.radioPhysical))
                    .setOnCheckedChangeListener(new PhysicalRadioListener(this, holder));
        } catch (Exception e) {
            // Any failure stops the rest of this row's binding and only prints the stack trace.
            // Examples are an entry with fewer than nine items, or a holder whose
            // getAdapterPosition() is -1 so items.get throws.
            e.printStackTrace();
        }
    }
}
