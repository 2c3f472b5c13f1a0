/*
 * Holds a street, unit and ZIP code entered on a form and builds the validation rules for it.
 * getValidators pairs the street with a required rule and the ZIP code with the rules from
 * zipCodeValidators, and returns both. Being Serializable, it can be passed between screens as one
 * value.
 */
package app.outage;

import kotlin.collections.CollectionsKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import account.session.StringHelpersKt;
import app.accountinfo.DefaultAccountObserver;
import app.data.BaseValidator;
import validation.FieldValidator;
import form.validation.FieldValidation;
import app.validation.LengthValidator;
import app.validation.RequiredValidator;

public final class Address extends BaseValidator implements Serializable {
    /**
     * All three fields start empty rather than null, so toString and getValidators work on a fresh
     * instance.
     */
    public String street = "";
    public String unit = "";
    public String zipCode = "";



    @Override
    public List<FieldValidation> getValidators() {
        ArrayList<FieldValidation> fieldValidations = new ArrayList<>();

        // Each FieldValidation is given the field's string as it is at this call, so call
        // getValidators after the form has set street and zipCode. unit gets no rule.
        FieldValidation streetValidation = new FieldValidation(street);
        FieldValidation zipCodeValidation = new FieldValidation(zipCode);
        Iterator<FieldValidator> rules = CollectionsKt.arrayListOf(new FieldValidator[]{
                new RequiredValidator("Please enter street name.", true)
        }).iterator();
        while (rules.hasNext()) {
            streetValidation.addRule(rules.next());
        }

        // The ZIP rules run in list order: the required check, then the length check.
        Iterator<FieldValidator> zipRules = zipCodeValidators().iterator();
        while (zipRules.hasNext()) {
            zipCodeValidation.addRule(zipRules.next());
        }
        fieldValidations.add(streetValidation);
        fieldValidations.add(zipCodeValidation);

        return fieldValidations;

    }

    public final ArrayList<FieldValidator> zipCodeValidators() {
        return CollectionsKt.arrayListOf(new FieldValidator[]{
                new RequiredValidator("Please enter Zip Code.", true),
                new LengthValidator(15, 15, "Please enter valid Zip Code.", false, 8)
        });
    }

    @Override
    public String toString() {
        // unit is only inserted when it is not blank. Otherwise the result is street, a comma, a
        // space and the ZIP code.
        return street + "," +
                (StringHelpersKt.isNotBlank(unit) ? DefaultAccountObserver.concat(" ", unit, ",") : "") +
                " " + zipCode;
    }
}
