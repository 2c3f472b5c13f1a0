/*
 * Bundles the registration form sections with the security questions and phone types offered. It
 * compares by the contents of all three lists. Only registrationForms can be reassigned after
 * construction.
 */
package app.account.model;

import app.data.PhoneType;
import app.data.SecurityQuestion;

import java.util.ArrayList;
import java.util.Objects;

public final class RegistrationFormData {
    public final ArrayList<SecurityQuestion> securityQuestions;
    public final ArrayList<PhoneType> phoneTypes;
    public ArrayList<FormSection> registrationForms;

    public RegistrationFormData(ArrayList<FormSection> registrationForms, ArrayList<SecurityQuestion> securityQuestions, ArrayList<PhoneType> phoneTypes) {
        this.registrationForms = registrationForms;
        this.securityQuestions = securityQuestions;
        this.phoneTypes = phoneTypes;
    }

    @Override
    public String toString() {
        return "RegistrationFormData(registrationForms=" + registrationForms +
                ", securityQuestions=" + securityQuestions +
                ", phoneTypes=" + phoneTypes +
                ")";
    }

    @Override
    public int hashCode() {
        // All three lists must be non-null here, since hashCode is called on each. The result is
        // (forms × 31 + questions) × 31 + phones.
        int result = registrationForms.hashCode();
        int result1 = result * 31 + securityQuestions.hashCode();
        return result1 * 31 + phoneTypes.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof RegistrationFormData)) {
            return false;
        } else {
            RegistrationFormData other = (RegistrationFormData) obj;
            // Lists compare element by element. FormSection does not override equals, so two
            // sections match only when they are the same object.
            if (!Objects.equals(this.registrationForms, other.registrationForms)) {
                return false;
            } else if (!Objects.equals(this.securityQuestions, other.securityQuestions)) {
                return false;
            } else if (!Objects.equals(this.phoneTypes, other.phoneTypes)) {
                return false;
            } else {
                return true;
            }
        }
    }
}
