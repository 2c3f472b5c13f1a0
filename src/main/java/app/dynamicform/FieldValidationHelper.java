/*
 * Builds FieldValidator lists and error messages from a form field's ValidationRules, and rebuilds
 * a phone contact from a field's saved JSON. The add methods append to the caller's list:
 * addPatternError adds a required-value check, while addLengthError and addRangeError choose a
 * length validator from the minimum and maximum limits. addRangeError always uses the rules' own
 * error text. buildLengthMessage writes the default English message used when a field does not ask
 * for JSON errors. The helper holds no state and is used through INSTANCE.
 */
package app.dynamicform;

import com.pelnelio.scm.module.registration.model.ContactType;
import com.pelnelio.scm.module.registration.model.Country;
import org.json.JSONObject;
import kotlin.text.StringsKt;
import app.account.model.ContactFormState;
import app.account.model.FormField;
import app.account.model.ValidationRules;
import account.session.StringHelpersKt;
import validation.FieldValidator;
import app.validation.LengthValidator;
import validators.MaxLengthValidator;
import validators.MinLengthValidator;

import java.util.ArrayList;

public final class FieldValidationHelper {
   public static final FieldValidationHelper INSTANCE = new FieldValidationHelper();

   public final void addPatternError(ValidationRules rules, ArrayList<FieldValidator> validators, final FormField field) {
      // showJsonErrors chooses the rules' invalidErrorMessage; otherwise the message is built from
      // the field's length limits.
      String message = field.showJsonErrors ? rules.invalidErrorMessage : this.buildLengthMessage(field);
      validators.add(new FieldValidator(message) {
         // A required value is invalid when nothing but zeros and separators remain.
         @Override
         public boolean isValid(String value) {
            ValidationRules validation = field.validation;
            // field.validation is re-read at check time, so an optional field, or one with no
            // rules, passes every value.
            boolean required = StringHelpersKt.isTrue(validation != null ? Boolean.valueOf(validation.required) : null);
            if (required) {
               boolean empty;
               try {
                  // For example, " 00/00 " trims to "00/00", loses its zeros to become "/", then
                  // loses the slash, is empty and fails. "10/00" keeps "1" and passes.
                  String digits = StringsKt.replace(StringsKt.trim((CharSequence)(value == null ? "" : value)).toString(), "0", "", false);
                  if (StringsKt.contains(digits, "-", false)) {
                     digits = StringsKt.replace(digits, "-", "", true);
                  }

                  if (StringsKt.contains(digits, "/", false)) {
                     digits = StringsKt.replace(digits, "/", "", true);
                  }

                  if (StringsKt.contains(digits, "(", false)) {
                     digits = StringsKt.replace(digits, "(", "", true);
                  }

                  empty = StringHelpersKt.isNullOrEmpty(StringsKt.contains(digits, ")", false) ? StringsKt.replace(digits, ")", "", true) : digits);
               } catch (Exception e) {
                  e.printStackTrace();
                  empty = false;
               }

               if (empty) {
                  return false;
               }
            }

            return true;
         }
      });
   }

   public final void addLengthError(ValidationRules rules, ArrayList<FieldValidator> validators, FormField field) {
      String message;
      if (field.showJsonErrors) {
         message = rules.invalidErrorMessage;
      } else {
         message = this.buildLengthMessage(field);
      }

      int maxLength = rules.maxLength;
      // A limit of 0 counts as unset. When both limits are set, one LengthValidator covers both
      // bounds and also receives rules.required; for example, min 5 and max 10 give
      // LengthValidator(5, 10, ...).
      if (maxLength != 0) {
         int minLength = rules.minLength;
         if (minLength != 0) {
            validators.add(new LengthValidator(minLength, maxLength, message, rules.required));
            return;
         }
      }

      int minLength = rules.minLength;
      // With only one limit set, min 3 and max 0 give MinLengthValidator(3), and min 0 and max 8
      // give MaxLengthValidator(8); when both are 0, nothing is added.
      if (minLength != 0) {
         validators.add(new MinLengthValidator(minLength, message, false, 4));
      } else if (maxLength != 0) {
         validators.add(new MaxLengthValidator(maxLength, message));
      }

   }

   /**
    * Chooses validators the same way as addLengthError, but the message is always
    * rules.invalidErrorMessage, whatever showJsonErrors says.
    */
   public final void addRangeError(ValidationRules rules, ArrayList<FieldValidator> validators) {
      String message = rules.invalidErrorMessage;
      int maxLength = rules.maxLength;
      if (maxLength != 0) {
         int minLength = rules.minLength;
         if (minLength != 0) {
            validators.add(new LengthValidator(minLength, maxLength, message, rules.required));
            return;
         }
      }

      int minLength = rules.minLength;
      if (minLength != 0) {
         validators.add(new MinLengthValidator(minLength, message, false, 4));
      } else if (maxLength != 0) {
         validators.add(new MaxLengthValidator(maxLength, message));
      }

   }

   public final String buildLengthMessage(FormField field) {
      ValidationRules validation = field.validation;
      int maxLength = 0;
      int minLength;
      if (validation != null) {
         minLength = validation.minLength;
      } else {
         minLength = 0;
      }

      if (validation != null) {
         maxLength = validation.maxLength;
      }

      // A limit of 0 counts as unset. Whenever a limit is set, field.label must be non-null; it is
      // lowercased with the default locale.
      String message;
      // With label "ZIP Code": min 5 and max 5 give "Please enter a valid 5 digit zip code"; min 1
      // and max 10 give "Please enter a valid zip code"; min 3 and max 6 give "Please enter a
      // valid 3 to 6 digit zip code". A minimum of 4 alone gives the "4 digit" form, a maximum
      // alone gives the plain form, and no limits give an empty string.
      if (minLength != 0 && maxLength != 0) {
         if (minLength == maxLength) {
            String label = field.label.toLowerCase();
            message = "Please enter a valid " + minLength + " digit " + label;
         } else if (minLength == 1) {
            String label = field.label.toLowerCase();
            message = "Please enter a valid " + label;
         } else {
            String label = field.label.toLowerCase();
            message = "Please enter a valid " + minLength + " to " + maxLength + " digit " + label;
         }
      } else if (minLength != 0) {
         String label = field.label.toLowerCase();
         message = "Please enter a valid " + minLength + " digit " + label;
      } else if (maxLength != 0) {
         String label = field.label.toLowerCase();
         message = "Please enter a valid " + label;
      } else {
         message = "";
      }

      return message;
   }

   public final ContactFormState buildPhoneContact(FormField field) {
      String savedValue = field.getSavedResponse().value;
      // A null or empty saved value is read as "{}", giving empty phone number, key and value. Any
      // other text must be a JSON object, or the JSONObject constructor throws.
      String jsonText = StringHelpersKt.isNullOrEmpty(savedValue) ? "{}" : savedValue;
      JSONObject innerJsonObject = new JSONObject(jsonText);
      ContactFormState state = new ContactFormState();
      state.json = innerJsonObject;
      String phoneNumber = innerJsonObject.optString("phoneNumber", "");
      state.setPhoneNumber(phoneNumber);
      // The country is parsed from the nested country object, kept on the state and written back
      // through putJsonValue under the same key.
      state.putJsonValue("country", (state.country = Country.CREATOR.fromJson(innerJsonObject.optJSONObject("country"))).getJsonObject());
      JSONObject contactJson = innerJsonObject.optJSONObject("contactType");
      // A missing contactType object becomes an empty one, so its key and value default to empty
      // strings.
      if (contactJson == null) {
         contactJson = new JSONObject();
      }

      ContactType contactType = new ContactType();
      ContactType.setJsonObject(contactType, contactJson);
      String key = contactJson.optString("key", "");
      ContactType.setKey(contactType, key);
      String value = contactJson.optString("value", "");
      ContactType.setValue(contactType, value);
      state.contactType = contactType;
      state.putJsonValue("contactType", contactType.getJsonObject());
      return state;
   }
}
