package app.garvavio.vm;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import app.apierror.ApiError;
import app.garvavio.api.TemplateApiClient;
import app.result.Result;
import dd.PaymentViewModel;
import kotlin.Lazy;
import kotlin.LazyKt;
import ui2.Choice;
import ui2.FieldStrings;
import ui2.GarvaVioField;

/**
 * View model of the dynamic (smart) forms. Requests go through a TemplateApiClient built on first
 * use with this model as callback; each reply goes to the LiveData of its request tag, and every
 * failure to resultData with the tag as category.
 */
public final class GarvaVioViewModel extends PaymentViewModel {
    public final Lazy<TemplateApiClient> templateApi = LazyKt.lazy(() -> new TemplateApiClient(GarvaVioViewModel.this));
    /**
     * Fields of the form template (GET_ABOUT_MY_HOME_TEMPLATE).
     */
    public final MutableLiveData<ArrayList<GarvaVioField>> templateResultData = new MutableLiveData<>();
    /**
     * Fields of a child form template (GET_CHILD_FORM_TEMPLATE).
     */
    public final MutableLiveData<ArrayList<GarvaVioField>> formDataData = new MutableLiveData<>();
    /**
     * Stored answers of the form (GET_TEMPLATE_RESPONSE).
     */
    public final MutableLiveData<ArrayList<Choice>> formItemData = new MutableLiveData<>();
    /**
     * Server message after the About My Home answers are stored (SAVE_TEMPLATE_RESPONSE).
     */
    public final MutableLiveData<String> messageData = new MutableLiveData<>();
    /**
     * Saved-form id of a saved service request or Connect Me request.
     */
    public final MutableLiveData<String> submitResultData = new MutableLiveData<>();
    /**
     * Confirmation of a submitted service request (SUBMIT_SERVICE_REQUEST).
     */
    public final MutableLiveData<FieldStrings> formItemUpdateData = new MutableLiveData<>();
    /**
     * Confirmation of a submitted Connect Me request (SUBMIT_CONNECT_ME_REQUEST).
     */
    public final MutableLiveData<FieldStrings> messageUpdateData = new MutableLiveData<>();

    public final TemplateApiClient getTemplateApi() {
        return this.templateApi.getValue();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(String tag, Result<? extends Object> result) {
        if (result instanceof Result.Success) {
            Object data = ((Result.Success) result).data;
            if (tag == null) {
                return;
            }
            switch (tag) {
                case "GET_ABOUT_MY_HOME_TEMPLATE":
                    this.templateResultData.setValue((ArrayList<GarvaVioField>) data);
                    return;
                case "GET_CHILD_FORM_TEMPLATE":
                    this.formDataData.setValue((ArrayList<GarvaVioField>) data);
                    return;
                case "GET_TEMPLATE_RESPONSE":
                    this.formItemData.setValue((ArrayList<Choice>) data);
                    return;
                case "SAVE_TEMPLATE_RESPONSE":
                    this.messageData.setValue(String.valueOf(data));
                    return;
                case "SAVE_SERVICE_REQUEST":
                case "SAVE_CONNECT_ME_REQUEST":
                    this.submitResultData.setValue(String.valueOf(data));
                    return;
                case "SUBMIT_SERVICE_REQUEST":
                    this.formItemUpdateData.setValue((FieldStrings) data);
                    return;
                case "SUBMIT_CONNECT_ME_REQUEST":
                    this.messageUpdateData.setValue((FieldStrings) data);
                    return;
                default:
                    return;
            }
        } else if (result instanceof Result.Error) {
            Result.Error error = (Result.Error) result;
            this.resultData.setValue(new ApiError(tag, error.errMessage, error.statusCode, null, null, 24));
        }
    }
}
