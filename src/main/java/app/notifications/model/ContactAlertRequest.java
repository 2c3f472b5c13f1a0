/*
 * Models one editable contact row for alerts: it validates the row's contact text and builds the
 * JSON bodies that save the contact and the alert. contactMethodType drives all of this. It picks
 * the rule set in createValidators, which getValidators wraps around contactInformation, and it
 * picks the contactMethod string in both request builders. The rules are built fresh on every
 * validation, so they follow the current isEnabled value.
 */
package app.notifications.model;

import com.pelnelio.nisource.R;

import account.session.AppHelpers;

import app.data.BaseValidator;

import form.validation.FieldValidation;

import org.json.JSONObject;

import prefs.PreferenceStore;

import validation.FieldValidator;
import app.validation.EmailValidator;
import validators.DigitsValidator;
import validators.PatternValidation;
import app.validation.RequiredValidator;

import java.util.ArrayList;
import java.util.List;

public final class ContactAlertRequest extends BaseValidator {

    /**
     * Type 1 is email and 3 is voice call; types 2, 3 and 4 share the phone rules, and every type
     * other than 1 and 3 is sent as "Text".
     */
    public final int contactMethodType;
    public int sortOrder;
    public String subtitle;
    public String contactInformation;
    public final String alertId;
    public boolean isRequired;
    public boolean isEnabled;
    /**
     * Set when a save found an invalid row: the row shows its error when it is bound next.
     */
    public boolean validateOnBind;

    /**
     * The defaults mask chooses which arguments are replaced: 4 blanks subtitle, 8 blanks data,
     * 0x10 blanks alertId, 0x20 forces isRequired false and 0x40 forces isEnabled true. For
     * example, defaults 0x48 blanks data and enables the row whatever isEnabled said.
     * contactMethodType and sortOrder have no bit.
     */
    public ContactAlertRequest(
            int contactMethodType,
            int sortOrder,
            String subtitle,
            String data,
            String alertId,
            boolean isRequired,
            boolean isEnabled,
            int defaults
    ) {
        super();
        // Each set bit of defaults replaces the matching argument with its default value
        if ((defaults & 4) != 0) {
            subtitle = "";
        }
        if ((defaults & 8) != 0) {
            data = "";
        }
        if ((defaults & 0x10) != 0) {
            alertId = "";
        }
        boolean required = (defaults & 0x20) != 0 ? false : isRequired;
        boolean enabled = (defaults & 0x40) != 0 ? true : isEnabled;
        this.contactMethodType = contactMethodType;
        this.sortOrder = sortOrder;
        this.subtitle = subtitle;
        this.alertId = alertId;
        this.isRequired = required;
        this.isEnabled = enabled;
        // The data argument becomes contactInformation, the value that validation checks and
        // buildContactRequest sends.
        this.contactInformation = data;
    }

    @Override
    public List<FieldValidation> getValidators() {
        // Returns exactly one FieldValidation; for a type with no rules, that validation carries
        // no rules.
        ArrayList<FieldValidation> validations = new ArrayList<>(0);
        FieldValidation validation = new FieldValidation(contactInformation);

        for (FieldValidator rule : createValidators()) {
            validation.addRule(rule);
        }

        validations.add(validation);
        return validations;
    }

    /**
     * buildContactRequest and buildAlertRequest share the same type-to-method mapping, so a new
     * type needs both changed together. The time window is always "Anytime".
     */
    public final JSONObject buildContactRequest() {
        JSONObject request = new JSONObject();
        String contactMethod = "Text";
        if (contactMethodType == 1) {
            contactMethod = "Email";
        } else if (contactMethodType == 3) {
            contactMethod = "VoiceCall";
        }
        request.put("contactMethod", contactMethod);
        request.put("contactInformation", contactInformation);
        request.put("time", "Anytime");
        return request;
    }

    public final JSONObject buildAlertRequest() {
        JSONObject request = new JSONObject();
        String contactMethod = "Text";
        if (contactMethodType == 1) {
            contactMethod = "Email";
        } else if (contactMethodType == 3) {
            contactMethod = "VoiceCall";
        }
        request.put("contactMethod", contactMethod);
        request.put("alertId", alertId);
        return request;
    }

    /**
     * Each rule receives the row's isEnabled as it is when the list is built.
     */
    public final ArrayList<FieldValidator> createValidators() {
        final ArrayList<FieldValidator> rules;
        switch (contactMethodType) {
            case 1:
                rules = PreferenceStore.arrayListOf(
                    new FieldValidator[] {
                        new RequiredValidator(
                                AppHelpers.INSTANCE.getLabel(R.string.ML_GuestUser_Error_Email),
                                isEnabled
                        ),
                        new EmailValidator(
                                AppHelpers.INSTANCE.getLabel(R.string.ML_Connectme_ErrMsg_ValidEmailID),
                                isEnabled
                        )
                    }
                );
                break;

            case 2:
            case 3:
            case 4:
                // The mask ###-###-#### holds 10 digit places and 12 characters in all, the same
                // 10 and 12 passed first to PatternValidation; 12 is also passed to the digits
                // rule.
                rules = PreferenceStore.arrayListOf(
                    new FieldValidator[] {
                        new RequiredValidator(
                                AppHelpers.INSTANCE.getLabel(R.string.ML_EmptyPrimaryContactNumber),
                                isEnabled
                        ),
                        new DigitsValidator(
                                AppHelpers.INSTANCE.getLabel(R.string.ML_InvalidPrimaryContactNumber),
                                isEnabled,
                                false,
                                null,
                                12
                        ),
                        new PatternValidation(10, 12,
                                AppHelpers.INSTANCE.getLabel(R.string.ML_InvalidPrimaryContactNumber),
                                "###-###-####",
                                false,
                                isEnabled,
                                16
                        )
                    }
                );
                break;

            // Any other type, such as 0, gets no rules.
            default:
                rules = new ArrayList<>();
                break;
        }

        return rules;
    }
}
