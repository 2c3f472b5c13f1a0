/*
 * Lifecycle observer for a registration fragment that takes one of two paths depending on the type
 * it was built with. Type 0 receives loaded customer info, prefills the fragment's dynamic form
 * fields from it, and advances to the next step. Any other type receives an ApiError and shows its
 * message as a toast. Both paths dismiss the fragment's dialog first. The fields are filled
 * through fragment.currentForm, so that field must be assigned before the four prefill blocks run.
 */
package app.registration2;

import androidx.lifecycle.Observer;

import account.session.StringHelpersKt;
import app.account.model.CustomerInfoFields;
import app.account.model.ContactFormState;
import app.account.model.FormField;
import app.apierror.ApiError;
import app.dynamicform.FieldValidationHelper;
import app.text.StringUtils;
import app.ui.BaseFragment;
import kotlin.jvm.internal.Intrinsics;

public final class FormStateObserver implements Observer {
    public final int type;
    public final RegistrationFragment fragment;

    public FormStateObserver(RegistrationFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Only the value 0 is handled separately; every other type value falls through to the
        // error branch, so the object delivered must match the type.
        switch (type) {
            case 0: {
                RegistrationFragment fragment = this.fragment;

                CustomerInfoFields customerInfoFields = (CustomerInfoFields) obj;

                Intrinsics.checkNotNullParameter(fragment, "this$0");

                fragment.dismissDialog();

                // Stored before the blocks below, because each of them reads fragment.currentForm
                // rather than the local variable. A null result is stored too, which skips prefill
                // but still advances.
                fragment.currentForm = customerInfoFields;

                if (customerInfoFields != null) {
                    // Field "137" -> firstname/trading name
                    {
                        FormField field = RegistrationFragment.findFieldByKey(fragment, "137", false, 2);
                        if (field != null) {
                            String responseKey = field.id;

                            String s = "";

                            CustomerInfoFields form = fragment.currentForm;
                            if (form != null) {
                                // When customerType matches "COM" under StringUtils.textEquals,
                                // the trading name fills this field; otherwise the first name
                                // does. For example, a type of "COM" with trading name "Acme"
                                // saves the sanitized form of "Acme".
                                String owningValue =
                                        StringUtils.textEquals(form.customerType, "COM", true)
                                                ? form.tradingName
                                                : form.firstName;

                                String sanitized = form.sanitize(owningValue);
                                // A null from sanitize becomes the empty string, so a found field
                                // is always overwritten, never left with an older response.
                                s = (sanitized != null) ? sanitized : "";
                            }

                            field.setSavedResponse(responseKey, s);
                        }
                    }

                    // Field "138" -> lastname (empty for commercial customers)
                    {
                        FormField field = RegistrationFragment.findFieldByKey(fragment, "138", false, 2);
                        if (field != null) {
                            String responseKey = field.id;

                            String s = "";

                            CustomerInfoFields form = fragment.currentForm;
                            if (form != null) {
                                boolean isCom = StringUtils.textEquals(form.customerType, "COM", true);
                                // Commercial customers get an empty last name, which clears any
                                // earlier value in the field.
                                String sanitized = isCom ? "" : form.sanitize(form.lastName);
                                s = (sanitized != null) ? sanitized : "";
                            }

                            field.setSavedResponse(responseKey, s);
                        }
                    }

                    // Field "38" -> phone contact
                    {
                        FormField field = RegistrationFragment.findFieldByKey(fragment, "38", false, 2);
                        if (field != null) {
                            FieldValidationHelper fieldValidationHelper = FieldValidationHelper.INSTANCE;
                            ContactFormState contactFormState = fieldValidationHelper.buildPhoneContact(field);

                            CustomerInfoFields form = fragment.currentForm;

                            String s = "";

                            if (form != null) {
                                // The mobile number is preferred. The home number is used only
                                // when the mobile number is blank, so a customer who has both gets
                                // the mobile number.
                                String owningValue =
                                        StringHelpersKt.isBlank(form.mobilePhone)
                                                ? form.homePhone
                                                : form.mobilePhone;

                                String sanitized = form.sanitize(owningValue);
                                if (sanitized != null) {
                                    s = sanitized;
                                }
                            }

                            // The phone number is stored inside a contact state built from the
                            // field itself, and the field's saved response is that state's JSON
                            // string, not the raw number.
                            contactFormState.setPhoneNumber(s);

                            String json = String.valueOf(contactFormState.json);
                            field.setSavedResponse(field.id, json);
                        }
                    }

                    // Field "16" -> alternate email if present
                    {
                        CustomerInfoFields form = fragment.currentForm;
                        String alternateEmail = form != null ? form.sanitize(form.alternateEmail) : null;

                        // Unlike the blocks above, this field is written only when a non-blank
                        // alternate email exists, so a blank email leaves the field's existing
                        // response untouched.
                        if (StringHelpersKt.isNotBlank(alternateEmail)) {
                            FormField field = RegistrationFragment.findFieldByKey(fragment, "16", false, 2);
                            if (field != null) {
                                String s = "";

                                CustomerInfoFields form2 = fragment.currentForm;
                                if (form2 != null) {
                                    String sanitized = form2.sanitize(form2.alternateEmail);
                                    if (sanitized != null) {
                                        s = sanitized;
                                    }
                                }

                                field.setSavedResponse(field.id, s);
                            }
                        }
                    }
                }

                // Runs after all prefills so the next step sees the saved responses; it also runs
                // when the loaded form was null.
                fragment.nextStep();
                break;
            }

            default: {
                BaseFragment fragment = this.fragment;

                ApiError error = (ApiError) obj;

                Intrinsics.checkNotNullParameter(fragment, "this$0");

                fragment.dismissDialog();

                // A null error fails here with an exception before any toast is shown.
                Intrinsics.checkNotNullExpressionValue(error, "error");
                fragment.showErrorToast(error.message);
                break;
            }
        }
    }
}
