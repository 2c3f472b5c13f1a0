/*
 * Turns the registration form reply into a RegistrationFormData made of form steps, security
 * questions and phone types, as a function object that ResponseParser uses. A Status of 1 is
 * required; otherwise the reply's Message becomes an Error. Controls are first grouped per step in
 * a SparseArray, and each step then becomes a FormSection titled by its position, with one field
 * per control. A missing Data, ControlList, SecurityQuestions or PhoneTypes is read as empty, so
 * the result can be a Success holding empty lists.
 */
package zalmeren;

import org.json.JSONArray;
import org.json.JSONObject;

import android.util.SparseArray;

import account.session.StringHelpersKt;

import app.account.model.ControlDescriptor;
import app.account.model.FormSection;
import app.account.model.RegistrationFormData;
import app.data.PhoneType;
import app.data.SecurityQuestion;
import app.result.Result;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RegistrationFormParser extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object response) {
        return this.is((String) response);
    }

    public RegistrationFormParser(Object receiver) {
        super(1, receiver, ResponseParser.class, "parGetRegistrationForm", "parGetRegistrationForm(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    Result is(String apiResponse) {
        Intrinsics.checkNotNullParameter(apiResponse, "p0");

        // All three lists start empty, so the model built at the end always receives non-null
        // lists.
        ArrayList<FormSection> list = new ArrayList<>();
        ArrayList<SecurityQuestion> securityQuestions = new ArrayList<>();
        ArrayList<PhoneType> phoneTypes = new ArrayList<>();

        // Parse failures are logged and reported as an error result
        try {
            JSONObject jsonObject = new JSONObject(apiResponse);
            String statusA = jsonObject.optString("Status", "");
            int status = StringHelpersKt.parseIntOr(statusA, 0);
            if (status == 1) {
                JSONObject dataObject = jsonObject.optJSONObject("Data");
                if (dataObject == null) {
                    dataObject = new JSONObject();
                }
                JSONArray controlListObject = dataObject.optJSONArray("ControlList");
                if (controlListObject == null) {
                    controlListObject = new JSONArray();
                }
                SparseArray<ArrayList<ControlDescriptor>> items = new SparseArray<>(controlListObject.length());
                list = new ArrayList<>(controlListObject.length());
                // Entry i of ControlList is an object whose controls sit under the key equal to i
                // as text; for example, entry 1 is read as {"1": [...]}. An entry without that key
                // gives a step with no controls.
                for (int i = 0; i < controlListObject.length(); i++) {
                    JSONObject object = controlListObject.optJSONObject(i);
                    object = object == null?new JSONObject():object;
                    JSONArray array = object.optJSONArray(String.valueOf(i));
                    array = array == null?new JSONArray():array;
                    ArrayList<ControlDescriptor> list2 = new ArrayList<>(array.length());
                    for(int j = 0; j < array.length(); j++){
                        list2.add(ControlDescriptor.fromJson(array.optJSONObject(j)));
                    }
                    // Keys are put in order from 0 to n-1, so in the loop below each index equals
                    // its key.
                    items.put(i, list2);
                }
                for (int index = 0, size = items.size(); index < size; index++) {
                    int key = items.keyAt(index);
                    ArrayList<ControlDescriptor> controlList = (ArrayList<ControlDescriptor>) items.valueAt(index);
                    FormSection formSection = new FormSection();
                    // Steps are numbered from one: key 0 gives "Step 1".
                    String string = "Step " + (key + 1);
                    Intrinsics.checkNotNullParameter(string, "<set-?>");
                    formSection.title = string;
                    // The parsed descriptors only decide how many fields are added; each field is
                    // parsed again from the raw JSON at position fields.size(), so the first
                    // control's object is read first, then the second, and so on. A step with no
                    // controls never enters this loop, so its fields list is not created here.
                    for (ControlDescriptor controlDescriptor : controlList) {
                        // Each control of the step becomes one of its fields, read from the control's own object.
                        if (formSection.fields == null) formSection.fields = new ArrayList<>();
                        formSection.fields.add(app.account.model.FormField.fromJson(controlListObject.optJSONObject(key).optJSONArray(String.valueOf(key)).optJSONObject(formSection.fields.size())));
                    }
                    list.add(formSection);
                }
                JSONArray SecurityQuestions = dataObject.optJSONArray("SecurityQuestions");
                SecurityQuestions = SecurityQuestions == null?new JSONArray():SecurityQuestions;
                securityQuestions = new ArrayList<>(securityQuestions.size());
                // Questions come from SecurityQuestion's CREATOR applied to the array; an absent
                // array yields no questions.
                securityQuestions.addAll(SecurityQuestion.CREATOR.parseList(SecurityQuestions));

                JSONArray jsonArray = dataObject.optJSONArray("PhoneTypes");
                jsonArray = jsonArray == null?new JSONArray():jsonArray;
                phoneTypes = new ArrayList<>(jsonArray.length());
                ArrayList<PhoneType> parsedPhoneTypes = new ArrayList<>();
                // Only entries that are JSON objects become PhoneTypes and other values are
                // skipped, so [{...}, "x", {...}] gives two.
                for (int j = 0; j < jsonArray.length(); j++) {
                    if (jsonArray.opt(j) instanceof JSONObject) {
                        JSONObject phoneTypeObject = jsonArray.optJSONObject(j);
                        Intrinsics.checkNotNullExpressionValue(phoneTypeObject, "jsonArray.optJSONObject(index)");
                        parsedPhoneTypes.add(new PhoneType(phoneTypeObject));
                    }
                }
                phoneTypes.addAll(parsedPhoneTypes);

            } else{
                String message = jsonObject.optString("Message", "");
                Intrinsics.checkNotNullExpressionValue(message, "jsonResponse.optString(\"Message\")");
                // A status other than 1 returns here, before the model is built, with the reply's
                // Message or an empty string.
                return new Result.Error(message, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The fixed message is returned directly here rather than through errorResult as in
            // the sibling parsers.
            return new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        // Reached only when the Status was 1 and parsing finished without an exception.
        RegistrationFormData model = new RegistrationFormData(list, securityQuestions, phoneTypes);
        return new Result.Success(model);
    }

}
