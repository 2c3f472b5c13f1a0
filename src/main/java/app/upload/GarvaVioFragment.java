/*
 * Renders a form built from server templates as a RecyclerView of field delegates, prefills it
 * from the logged-in session, keeps billing address fields in step with a same-address checkbox,
 * and sends the answers to an endpoint chosen by moduleKey. onViewCreated builds the adapter, then
 * requests either the template controls or the topic list. Fields in fieldLists and
 * childTemplateItems are flattened by refreshRenderingItems into renderingItems and adapterItems,
 * which also rebuilds the address ID lists and position maps that onAttachmentClick and
 * syncDependentField read. A final submit collects answers with collectFormData and uploads each
 * attachment. submitForm then builds the attachment XML and uses isSubmitting to choose between
 * the save and submit calls.
 */
package app.upload;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.pelnelio.scm.module.smart_form.model.OptionItem;

import account.session.AppHelpers;
import account.session.BidirectionalMap;
import account.session.DateUtils2;
import account.session.ScmAlertDialog;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import session.AccountSession;
import app.account.model.SavedResponse;
import app.account2.AccountInfo;
import app.account2.AppSettings;
import app.accountinfo.DefaultAccountObserver;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import callback.ApiCallback;
import app.api2.BaseApi;
import collections.ListUtils;
import common.CommonHelpers;
import app.data.OnConfirmListener;
import app.form.InputFieldController;
import org.json.JSONObject;
import language.LanguageCache;
import logging.ErrorLogger;
import app.messagecenter.MessageTypeIds;
import app.messagecenter.ReasonItem;
import prefs.PreferenceStore;
import app.profile.ScreenClickListener;
import app.query.QueryTask;
import app.query.UtilityDataQuery;
import app.result.Result;
import app.parse2.PlacesRequest;
import app.services.vm.ServiceTrackingViewModel;
import app.garvavio.adapter.AboutMyHomeDelegate;
import app.registration4.AddressDelegate;
import app.garvavio.adapter.AttachmentClickListener;
import app.garvavio.adapter.CheckboxInputAdapter;
import app.garvavio.adapter.ChildFormDelegate;
import app.garvavio.adapter.DateInputDelegate;
import app.garvavio.adapter.DynamicInputAdapter;
import app.garvavio.adapter.FileAttachmentDelegate;
import app.garvavio.adapter.NumericInputDelegate;
import app.garvavio.adapter.SinglePhotoCaptureDelegate;
import app.garvavio.adapter.GarvaVioLabelDelegate;
import app.garvavio.adapter.SwitchFormDelegate;
import app.garvavio.adapter.TextInputDelegate;
import app.garvavio.api.TemplateApiClient;
import ui2.Choice;
import ui2.FormField;
import ui2.FieldList;
import ui2.FormSubmission;
import ui2.PersonRecord;
import ui2.ServiceResponse;
import ui2.GarvaVioField;
import app.garvavio.vm.GarvaVioViewModel;
import app.stopservice.ClickDispatcher;
import app.success2.SuccessArgsBuilder;
import app.support.DispatchingClickListener;
import app.text.StringChecks;
import app.text.StringSearch;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import userprofile.UserInfo;
import app.util.Counter;
import fragments.FragmentTransactionUtils;
import app.util.IconDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Fragment to dynamically generate and submit a smart form based on a schema template.
 * Handles form rendering, validation, attachments, and user input.
 */
public final class GarvaVioFragment extends BaseFragment implements AttachmentClickListener {

    /**
     * Value of currentStep for the first step. refreshRenderingItems puts every field into review
     * mode when currentStep differs from it, and updateButtons uses it to choose the Next or
     * Submit label, the Save or Back label, and whether the reason field is enabled.
     */
    public static final int NO_INDEX = 0;

    // --- ViewModels ---
    public GarvaVioViewModel viewModel;
    /**
     * Set by initViewModel and read by fetchTopics for its PlacesRequest; setObservers also
     * observes its topicData and resultData, so initViewModel must run before either of them.
     */
    public ServiceTrackingViewModel serviceViewModel;

    /**
     * Set in onViewCreated only when a context is available, so it can stay null. onTopicSelected
     * writes the chosen template name into it, and updateButtons enables its input layout only on
     * the first step when more than one topic is visible.
     */
    public InputFieldController reasonField;
    /**
     * Created in onViewCreated over adapterItems. refreshRenderingItems, onAttachmentClick and
     * syncDependentField all call it to redraw rows, so they depend on onViewCreated having run
     * first.
     */
    public DelegateAdapter recyclerViewAdapter;
    /**
     * Photo paths keyed by the field's index in renderingItems, written as text. collectFormData
     * creates the map on first use, each successful upload stores the server reply in the entry's
     * response, and submitForm turns the entries into attachment XML. submitForm throws
     * NullPointerException through requireNonNull when the map was never created.
     */
    public HashMap<String, ServiceResponse> attachments;
    /**
     * Taken from the TOPIC_ID argument or from the picked ReasonItem, and sent as TopicId by
     * buildConnectMeParams.
     */
    public int topicId;
    /**
     * Read from the PROMOTION_ID argument with a fallback of 0, and sent unchanged as PromotionId
     * with connect-me requests.
     */
    public int promotionId;
    /**
     * submitForm sends a save request when this is true and a submit request when it is false.
     * uploadAttachmentsAndSubmit clears it before collecting the answers.
     */
    public boolean isSubmitting;
    /**
     * Answers captured by uploadAttachmentsAndSubmit before any upload starts. submitForm reads it
     * once the uploads are done and requires it to be non-null.
     */
    public FormSubmission formSubmission;

    /**
     * Compared only with NO_INDEX: zero means the editable first step, and any other value means
     * review mode.
     */
    public int currentStep;
    /**
     * Topic to select first in the topic picker (the TOPIC_ID argument as text), empty for none.
     */
    public String preselectedTopicId = "";

    // --- Data Structures ---
    public final ArrayList<FieldList> fieldLists = new ArrayList<>();
    /**
     * The visible fields in display order. Every index held in sameAddressPositions,
     * billingAddressPositions, sameAddressCheckBoxPosition and the attachments keys points into
     * this list, so those indexes are valid only until the next rebuild.
     */
    public final ArrayList<GarvaVioField> renderingItems = new ArrayList<>();
    /**
     * Child form fields keyed by child template ID as text. flattenItems inserts the list for each
     * selected option's child form ID, and an ID with no entry adds nothing.
     */
    public final HashMap<String, ArrayList<GarvaVioField>> childTemplateItems = new HashMap<>();
    /**
     * Rows shown by recyclerViewAdapter. refreshRenderingItems clears the list and rebuilds it
     * from renderingItems, adding one row for each field whose control ID has a case there.
     */
    public final ArrayList<ListItem> adapterItems = new ArrayList<>();
    /**
     * Topic entries. updateButtons enables the reason picker only while this list holds more than
     * one entry.
     */
    public final ArrayList<ReasonItem> visibleItems = new ArrayList<>();
    /**
     * Filled by submitForm, and sent as AttachmentXML by the request builders only when it is
     * non-empty.
     */
    public String attachmentXml = "";

    // --- IDs & Template Info ---
    public String templateId = "";
    /**
     * Used as the header title, as the Reason value, and as the Subject whenever the answers carry
     * no subject.
     */
    public String templateName = "";
    /**
     * ID of a saved form, taken from the arguments after trimming. fetchTemplate loads its saved
     * answers only when it is non-blank and not "0". buildConnectMeParams sends it as SaveId and
     * sets IsUpdate to 1 whenever it is non-blank.
     */
    public String savedFormId = "";

    /**
     * Read from TOPIC_TYPE with a default of "0". fetchTopics sends it as TopicType when it is
     * non-blank, and buildConnectMeParams sets IsDrMode to 1 only for "3" or "4".
     */
    public String topicType = "";

    /**
     * Prefill value for a Subject field. The field is marked prefilled only when this value is
     * non-blank.
     */
    public String subject = "";

    /**
     * Child form IDs still waiting to be requested. collectChildTemplateIds appends to the list,
     * and fetchChildFormTemplates requests the last entry while any remain and runs the prefill
     * pass once the list is empty.
     */
    public ArrayList<String> childTemplateIds = new ArrayList<>();
    /**
     * From the IS_PRE_LOGIN argument. createHeader uses it to show the cross icon instead of the
     * back arrow.
     */
    public boolean isPreLogin;
    /**
     * The child template ID requested most recently by fetchChildFormTemplates.
     */
    public String childTemplateId = "";

    /**
     * Control ID of the same-address checkbox. It stays -1 until refreshRenderingItems sets it to
     * 2345 for template 309 and to 2031 for any other template, and onAttachmentClick returns
     * early while it is -1.
     */
    public int sameAddressCheckBoxId = -1;
    /**
     * Index of the checkbox in renderingItems, or -1. It is written only when a field with
     * sameAddressCheckBoxId turns up during a rebuild.
     */
    public int sameAddressCheckBoxPosition = -1;
    /**
     * Control IDs of the source address fields whose values are copied into the billing fields.
     */
    public final ArrayList<Integer> sameAddressFieldIds = new ArrayList<>();
    /**
     * Control IDs of the billing fields that receive copied values and are disabled while the
     * checkbox is checked.
     */
    public final ArrayList<Integer> billingAddressFieldIds = new ArrayList<>();
    /**
     * Maps each source field's control ID to its index in renderingItems. It is cleared and
     * refilled on every rebuild.
     */
    public final HashMap<Integer, Integer> sameAddressPositions = new HashMap<>();
    /**
     * Maps each billing field's control ID to its index in renderingItems. It is cleared and
     * refilled on every rebuild.
     */
    public final HashMap<Integer, Integer> billingAddressPositions = new HashMap<>();
    /**
     * Pairs each billing control ID (key) with its source control ID (value). onAttachmentClick
     * reads the forward map to copy every pair, and the reverse map to find the billing field for
     * a single changed source.
     */
    public final BidirectionalMap<Integer, Integer> keyToValueMap = new BidirectionalMap<>();

    /**
     * Chooses which billing ID list and address pairs template 314 uses. onAttachmentClick sets it
     * to the first option's child form ID.
     */
    public String dependantTemplateId = "";
    /**
     * Selects the endpoints, header, delegates and buttons. The KEY_MODULE_ID argument overwrites
     * it, and the code handles DYNAMIC_FORM_SERVICE, DYNAMIC_FORM_CONNECT_ME, ABOUT_MY_BUSINESS
     * and ABOUT_MY_HOME.
     */
    public String moduleKey = "DYNAMIC_FORM_CONNECT_ME";
    /**
     * Passed to ChildFormDelegate. Any field change triggers a full rebuild, so the child fields
     * of a newly selected option appear or disappear in the list.
     */
    public final ChildFormDelegate.Listener renderingListener = new ChildFormDelegate.Listener() {
        @Override
        public void onFieldChanged(GarvaVioField field) {
            refreshRenderingItems();
        }
    };

    // --- UI & Layout ---
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Expands a form's fields into display order. Controls 1, 2, 3, 5, 7, 11, 15, 19, 23, 25, 26,
     * 27, 28 and 29 are kept as they are. A control 8 field is kept and followed directly by the
     * recursively flattened fields of each child form named by its selected options. Other
     * controls are kept only when isChild is true. For example, a control 8 field whose selected
     * options carry child form IDs 40 and 0 yields the field, then the flattened
     * childTemplateItems entry for "40"; ID 0 adds nothing.
     */
    public static ArrayList<GarvaVioField> flattenItems(
            GarvaVioFragment garvaVioFragment,
            ArrayList<GarvaVioField> items,
            boolean isChild, int i) {
        // Bit 2 of i forces isChild to false. Both calls in this file pass 2, so controls outside
        // the listed cases are dropped at every level.
        if ((i & 2) != 0) {
            isChild = false;
        }
        ArrayList<GarvaVioField> flatList = new ArrayList<>();
        for (GarvaVioField item : items) {
            switch (item.controlId) {
                case 1:
                case 2:
                case 3:
                case 5:
                case 7:
                case 11:
                case 15:
                case 19:
                case 23:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                    flatList.add(item);
                    break;
                case 8: {
                    flatList.add(item);
                    // An empty response list is replaced by one empty response, so the loop below
                    // parses a single option from "{}". This changes the field itself, not a copy.
                    if (item.savedResponses.isEmpty()) {
                        SavedResponse emptyResponse = new SavedResponse("", "");
                        item.savedResponses.clear();
                        item.savedResponses.add(emptyResponse);
                    }
                    ArrayList<OptionItem> options = new ArrayList<>();
                    for (SavedResponse response : item.savedResponses) {
                        String serialized = response.value;
                        // A blank stored value is parsed as "{}", which gives an option with no
                        // stored data.
                        if (StringHelpersKt.isBlank(serialized)) {
                            serialized = "{}";
                        }
                        options.add(OptionItem.CREATOR.fromJson(new JSONObject(serialized)));
                    }

                    // Only options with a non-blank item value count as selected. Blank
                    // placeholders are therefore dropped before any child form is expanded.
                    ArrayList<OptionItem> selectedOptions = new ArrayList<>();
                    for (OptionItem option : options) {
                        if (StringHelpersKt.isNotBlank(option.getItemValue())) {
                            selectedOptions.add(option);
                        }
                    }

                    for (OptionItem option : selectedOptions) {
                        // Child form IDs of 0 or less are skipped, and an ID with no list in
                        // childTemplateItems contributes nothing.
                        if (option.getChildFormId() > 0) {
                            ArrayList<GarvaVioField> childList =
                                    garvaVioFragment.childTemplateItems.get(String.valueOf(option.getChildFormId()));
                            if (childList != null) {
                                flatList.addAll(flattenItems(garvaVioFragment, childList, false, 2));
                            }
                        }
                    }
                    break;
                }
                // The reset above leaves isChild false, so these controls are skipped during
                // flattening.
                default:
                    if (isChild) {
                        flatList.add(item);
                    }
            }
        }

        return flatList;
    }

    /**
     * Builds the request parameters for both service endpoints from the collected answers plus
     * session and account data. Logged-in fields are added only when SessionManager has an XSRF
     * token. Pre-login requests therefore leave out SessionCode, UserID and AccountNumber, and
     * also UtilityAccountNumber when the answers carry none.
     */
    public final HashMap<String, Object> buildServiceRequestMap(FormSubmission submission) {
        HashMap<String, Object> map = new HashMap<>();
        // SaveId is sent only when a saved form is being reopened. Otherwise the key is absent.
        if (StringHelpersKt.isNotBlank(savedFormId)) {
            map.put("SaveId", savedFormId);
        }
        map.put("Subject", StringHelpersKt.isNotBlank(submission.subject) ? submission.subject : templateName);
        // When no Email field was filled and the user is logged in, the login email is used.
        // Otherwise the collected value is sent, which can be blank for pre-login users.
        if (StringHelpersKt.isBlank(submission.fromEmail)
                && SessionManager.INSTANCE.hasXsrfToken()) {
            UserInfo loginData = SessionManager.INSTANCE.getLoginData();
            map.put("FromEMail", StringHelpersKt.trimmedOrEmpty(loginData != null ? loginData.email : null));
        } else {
            map.put("FromEMail", submission.fromEmail);
        }

        // ZipCode and City both come from the selected account, read separately. When there is no
        // account, trimmedOrEmpty receives null.
        AccountInfo zipAccount = AppHelpers.INSTANCE.getSelectedAccount();
        map.put("ZipCode", StringHelpersKt.trimmedOrEmpty(zipAccount != null ? zipAccount.getZipCode() : null));
        AccountInfo cityAccount = AppHelpers.INSTANCE.getSelectedAccount();
        map.put("City", StringHelpersKt.trimmedOrEmpty(cityAccount != null ? cityAccount.getCityName() : null));

        String messageBody = submission.messageBody;
        // A null or blank message body is replaced with the literal "New", so MessageBody is never
        // empty.
        map.put("MessageBody", messageBody == null || StringChecks.isBlank(messageBody) ? "New" : submission.messageBody);
        // Location is fixed: both coordinates are sent as the text "0.0".
        map.put("Longitude", String.valueOf(0.0));
        map.put("Latitude", String.valueOf(0.0));
        // An Account field answer takes precedence. Without one, a logged-in user's selected
        // account number is used.
        if (StringHelpersKt.isNotBlank(submission.utilityAccountNumber)) {
            map.put("UtilityAccountNumber", submission.utilityAccountNumber);
        } else if (SessionManager.INSTANCE.hasXsrfToken()) {
            AccountInfo account = AppHelpers.INSTANCE.getSelectedAccount();
            map.put("UtilityAccountNumber", StringHelpersKt.trimmedOrEmpty(account != null ? account.getUtilityAccountNumber() : null));
        }

        // Fixed values sent with every service request. Reason repeats the template name.
        map.put("IsShow", "0");
        map.put("Reason", templateName);
        map.put("UtilityId", "0");
        map.put("TemplateTypeId", templateId);
        map.put("PlaceHolderID", "3");
        SessionManager session = SessionManager.INSTANCE;
        // Session details are attached only for logged-in users, each trimmed with an empty
        // fallback.
        if (session.hasXsrfToken()) {
            map.put("SessionCode", StringHelpersKt.trimmedOrEmpty(session.getCachedLoginNumber()));
            UserInfo currentUser = SessionManager.loginData;
            map.put("UserID", StringHelpersKt.trimmedOrEmpty(currentUser != null ? currentUser.userId : null));
            AccountInfo account = AppHelpers.INSTANCE.getSelectedAccount();
            map.put("AccountNumber", StringHelpersKt.trimmedOrEmpty(account != null ? account.getAccountNumber() : null));
        }
        // submitForm builds attachmentXml. On a direct submit without attachments it is still
        // empty, so the key is left out.
        if (!TextUtils.isEmpty(this.attachmentXml)) {
            map.put("AttachmentXML", this.attachmentXml);
        }
        map.put("LanguageCode", AppHelpers.INSTANCE.getLanguageCode());
        // Sent as a Boolean, unlike the text flags above, and always the opposite of the
        // hasXsrfToken checks above.
        map.put("IsPreLogin", !session.hasXsrfToken());

        return map;
    }

    /**
     * Walks renderingItems and copies each tagged field's primary response into FormSubmission:
     * Comment goes to messageBody, Subject to subject, UserName to userName, Email to fromEmail
     * and Account to utilityAccountNumber. When two fields share a tag, the later one wins.
     * Control 5 fields with a value also add an attachment entry keyed by the field's index, so a
     * photo at index 4 is stored under "4" with code 5.
     */
    public final FormSubmission collectFormData() {
        FormSubmission formdata = new FormSubmission();
        int index = 0;
        for (GarvaVioField field : renderingItems) {
            ui2.FormField config = field.fieldConfig;
            if (StringHelpersKt.isNotBlank(config != null ? config.fieldType : null)) {
                String fieldKey = field.fieldConfig != null ? field.fieldConfig.fieldType : null;
                if (fieldKey != null) {
                    switch (fieldKey) {
                        case "Comment":
                            formdata.messageBody = field.getPrimaryResponse().value;
                            break;
                        case "Subject":
                            formdata.subject = field.getPrimaryResponse().value;
                            break;
                        case "UserName":
                            formdata.userName = field.getPrimaryResponse().value;
                            break;
                        case "Email":
                            formdata.fromEmail = field.getPrimaryResponse().value;
                            break;
                        case "Account":
                            formdata.utilityAccountNumber = field.getPrimaryResponse().value;
                            break;
                        default:
                            break;
                    }
                }
            } else if (StringSearch.contains(field.labelName, "Comments", false, 2)
                    && field.controlId == 11) {
                // Reached only by fields without a fieldType. A control 11 field whose label
                // contains "Comments" supplies the message body.
                formdata.messageBody = field.getPrimaryResponse().value;
            }

            // The map is created for any control 5 field, even an empty one. An empty map then
            // counts as having no attachments in uploadAttachmentsAndSubmit.
            if (field.controlId == 5) {
                if (this.attachments == null) {
                    this.attachments = new HashMap<>();
                }
                if (!TextUtils.isEmpty(field.getPrimaryResponse().value)) {
                    ServiceResponse serviceResponse = new ServiceResponse();
                    serviceResponse.path = field.getPrimaryResponse().value;
                    serviceResponse.code = field.controlId;
                    HashMap<String, ServiceResponse> map = Objects.requireNonNull(this.attachments);
                    // The key is the index among all rendered fields, not a count of attachments,
                    // so the keys can have gaps such as "2" and "7".
                    map.put("" + index, serviceResponse);
                }
            }
            index++;
        }
        return formdata;
    }

    /**
     * Requests the stored answers for the form, tagged GET_TEMPLATE_RESPONSE. Service and
     * connect-me forms ask only when a saved form ID other than "0" exists, and set RequestTypeId
     * to 1 for service and 2 for connect-me. The about-home and about-business modules always ask
     * for the current answers. Any other moduleKey sends nothing.
     */
    public final void fetchTemplate() {
        switch (moduleKey) {
            case "DYNAMIC_FORM_SERVICE":
            case "DYNAMIC_FORM_CONNECT_ME":
                if (StringHelpersKt.isNotBlank(savedFormId) &&
                        !Objects.equals(savedFormId, "0")) {
                    HashMap<String, Object> query = new HashMap<>();
                    query.put("EncSaveID", savedFormId);
                    query.put("RequestTypeId", Objects.equals(moduleKey, "DYNAMIC_FORM_SERVICE") ? 1 : 2);
                    showLoader();
                    TemplateApiClient templateApi = viewModel.getTemplateApi();
                    // ensureAccountLoaded must run before AccountSession.currentAccount is read,
                    // because it fills that cache, blocking while it does, when the cache is
                    // empty.
                    ensureAccountLoaded();
                    AccountInfo account = AccountSession.currentAccount;
                    // The account number is sent as a long with 0 as the fallback, unlike the text
                    // form used by the service parameters.
                    query.put("AccountNumber", StringHelpersKt.toLongOrDefault(account != null ? account.getAccountNumber() : null, 0L, 1));
                    BaseApi.request(templateApi, "AboutMyHome/GetSavedTemplateResponse", "GET_TEMPLATE_RESPONSE", query,
                            null, null, false, false, 0, null, false, 1016, null);
                }
                break;
            case "ABOUT_MY_BUSINESS":
            // Unlike the saved-form branch, no saved ID is needed here; only the account number
            // identifies the answers.
            case "ABOUT_MY_HOME": {
                showLoader();
                TemplateApiClient templateApi = viewModel.getTemplateApi();
                HashMap<String, Object> query = new HashMap<>();
                ensureAccountLoaded();
                AccountInfo account = AccountSession.currentAccount;
                query.put("AccountNumber", StringHelpersKt.toLongOrDefault(account != null ? account.getAccountNumber() : null, 0L, 1));
                BaseApi.request(templateApi, "AboutMyHome/GetTemplateResponse", "GET_TEMPLATE_RESPONSE", query,
                        null, null, false, false, 0, null, false, 1016, null);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Requests the control list for templateId, tagged GET_ABOUT_MY_HOME_TEMPLATE. onViewCreated
     * and onTopicSelected call it for every module, not only the about-home module.
     */
    public final void fetchAboutMyHomeTemplate() {
        showLoader();
        HashMap<String, Object> query = new HashMap<>();
        query.put("TemplateTypeId", templateId);
        viewModel.getTemplateApi().getControlDetails("GET_ABOUT_MY_HOME_TEMPLATE", query);
    }

    /**
     * Requests the topic list for the two dynamic-form modules; other modules send nothing. The
     * service branch sends account and user details only when logged in. The connect-me branch
     * reads the language code from preferences with "EN" as the default and adds TopicType when it
     * is non-blank.
     */
    public final void fetchTopics() {
        if (Objects.equals(moduleKey, "DYNAMIC_FORM_SERVICE")) {
            showLoader();
            PlacesRequest serviceApi = serviceViewModel.getServiceApi();
            HashMap<String, Object> query = new HashMap<>();
            query.put("LanguageCode", AppHelpers.INSTANCE.getLanguageCode());
            SessionManager session = SessionManager.INSTANCE;
            // This endpoint gets the key isPreLogin with a lower-case i, while the connect-me
            // request below uses IsPreLogin.
            query.put("isPreLogin", !session.hasXsrfToken());
            if (session.hasXsrfToken()) {
                AccountInfo account = AppHelpers.INSTANCE.getSelectedAccount();
                String accountNumber;
                // A missing account or a null account number both become an empty AccountNumber.
                if (account == null || (accountNumber = account.getAccountNumber()) == null) {
                    accountNumber = "";
                }
                query.put("AccountNumber", accountNumber);
                query.put("UserID", SessionManager.loginData != null ? SessionManager.loginData.getUserId() : "");
            }
            BaseApi.request(serviceApi, "Service/ServiceTopics", "GET_SERVICE_TOPIC", query, null, null, false, false,
                    0, null, false, 1016, null);
        } else if (Objects.equals(moduleKey, "DYNAMIC_FORM_CONNECT_ME")) {
            showLoader();
            String topic = topicType;
            PlacesRequest serviceApi = serviceViewModel.getServiceApi();
            HashMap<String, Object> query = new HashMap<>();
            // Language comes from the stored preference, with "EN" as the default, rather than
            // from AppHelpers as in the service branch.
            query.put("LanguageCode", (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4));
            if (StringHelpersKt.isNotBlank(topic)) {
                query.put("TopicType", topic);
            }
            query.put("IsPreLogin", !SessionManager.INSTANCE.hasXsrfToken());
            BaseApi.request(serviceApi, "ContactUs/GetAllTopics", "GET_CONNECT_ME_TOPIC", query, null, null, false,
                    false, 0, null, false, 1016, null);
        }
    }

    /**
     * Returns the index in the given list of the first field that fails validation, or -1 when all
     * pass. A mandatory control 23 field passes only when its primary value equals "1". Otherwise
     * an alert shows its translated label, or "Some Error Occurred" when there is none. Controls
     * 1, 2, 8, 11 and 29 are checked by field.isValid, and all other controls pass. For example, a
     * valid text field followed by an unchecked mandatory checkbox returns 1.
     */
    public final int validateItems(
            ArrayList<GarvaVioField> renderingItems) {
        int index = 0;

        for (GarvaVioField field : renderingItems) {
            int nextIndex = index + 1;

            String msg =
                    StringHelpersKt.trimmedOrEmpty(
                            field.fieldConfig != null ? field.fieldConfig.label : null) + " , Index - " + index;

            Objects.requireNonNull(GlobalAccess.getInstance());

            // Control 23 failures show the alert here, while the other controls report failure
            // through isValid.
            if (field.controlId == 23) {
                if (field.mandatory
                        && !StringChecks.equalsIgnoreCase(
                        field.getPrimaryResponse().value, "1", true)) {

                    ui2.FormField config = field.fieldConfig;
                    String errorMessage;
                    if (config == null || (errorMessage = config.translatedLabel) == null) {
                        errorMessage = "Some Error Occurred";
                    }
                    // requireNonNull throws NullPointerException when the fragment has no
                    // activity, so this must run while the fragment is attached.
                    FragmentActivity activity = Objects.requireNonNull(getActivity());
                    ScmAlertDialog.DialogFactory.showMessage(
                            ScmAlertDialog.factory,
                            errorMessage,
                            activity,
                            null,
                            false,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            false,
                            0.0F,
                            false,
                            0,
                            false,
                            32764
                    );

                    return index;
                }

            } else {

                boolean isValid = true;

                // The activity is required for every field that is not control 23, even for
                // controls that are not validated.
                FragmentActivity fragmentActivity = Objects.requireNonNull(getActivity());
                switch (field.controlId) {
                    case 1:
                    case 2:
                    case 8:
                    case 11:
                    case 29:
                        isValid = field.isValid(fragmentActivity);
                }

                // Validation stops at the first failure, so later fields are not checked and show
                // no errors.
                if (!isValid) {
                    return index;
                }
            }
            index = nextIndex;
        }

        return -1;
    }

    /**
     * Despite its name, returns true when every mandatory source address field found in
     * renderingItems has a value, and false once any of them is empty. It also returns true when
     * no such field is found. refreshRenderingItems and onAttachmentClick enable the same-address
     * checkbox when this returns true.
     */
    public final boolean hasMissingRequiredFields() {
        boolean isEnabled = true;

        // IDs with no recorded position, or with an index outside renderingItems, are skipped
        // rather than counted as empty.
        for (int fieldId : sameAddressFieldIds) {
            if (!sameAddressPositions.containsKey(fieldId)) {
                continue;
            }

            int sameFieldIndex;
            if (sameAddressPositions.get(fieldId) != null) {
                sameFieldIndex = FragmentTransactionUtils.getMapValue(fieldId, sameAddressPositions).intValue();
            } else {
                sameFieldIndex = -1;
            }

            if (sameFieldIndex == -1 || sameFieldIndex >= renderingItems.size()) {
                continue;
            }

            GarvaVioField sameField = renderingItems.get(sameFieldIndex);

            // Optional source fields never affect the result.
            if (!sameField.mandatory) {
                continue;
            }

            boolean isFilled = false;
            switch (sameField.controlId) {
                case 29:
                    // After the first empty field, isEnabled is false, so later fields are no
                    // longer parsed and the result stays false.
                    if (isEnabled) {
                        SavedResponse savedResponse = sameField.getPrimaryResponse();
                        PersonRecord record = null;
                        // A non-empty control 29 value is parsed as JSON into a record, and any
                        // non-empty value counts as filled. An empty value leaves the record null.
                        if (savedResponse.value.length() > 0) {
                            JSONObject json = new JSONObject(savedResponse.value);
                            PersonRecord person = new PersonRecord();
                            person.setId(json.optInt("ID", 0));
                            person.setName(json.optString("Name", ""));
                            person.setZipCode(json.optString("ZipCode", ""));
                            person.jsonObject = json;
                            record = person;
                        }
                        isFilled = record != null;
                    }
                    break;

                case 8:
                    if (isEnabled) {
                        // Adds the same placeholder as flattenItems when the list is empty, so
                        // this check changes the field's responses.
                        if (sameField.savedResponses.isEmpty()) {
                            SavedResponse emptyResponse = new SavedResponse("", "");
                            sameField.savedResponses.clear();
                            sameField.savedResponses.add(emptyResponse);
                        }

                        ArrayList<OptionItem> options = new ArrayList<>();
                        for (SavedResponse savedResponse : sameField.savedResponses) {
                            String serialized = savedResponse.value;
                            if (StringHelpersKt.isBlank(serialized)) {
                                serialized = "{}";
                            }
                            options.add(OptionItem.CREATOR.fromJson(new JSONObject(serialized)));
                        }
                        // Filled when at least one option was parsed from the saved responses.
                        isFilled = !options.isEmpty();
                    }
                    break;

                default:
                    // Other controls count as filled when their primary value is non-blank.
                    isFilled = isEnabled && StringHelpersKt.isNotBlank(sameField.getPrimaryResponse().value);
            }

            if (!isFilled) {
                isEnabled = false;
            }
        }

        return isEnabled;
    }

    /**
     * Reads a checkbox-like field. A control 8 field counts as selected when the item value of its
     * first option, trimmed, equals "Yes" ignoring case. A control 23 field counts when its
     * primary value is exactly "1". Any other control reads as not selected. For example, a
     * control 8 field with first option "yes " is selected, and a control 23 field holding "true"
     * is not.
     */
    public final boolean isSameAddressChecked(
            GarvaVioField field) {
        boolean selected;
        switch (field.controlId) {

            case 8: {
                if (field.savedResponses.isEmpty()) {
                    SavedResponse emptyResponse = new SavedResponse("", "");
                    field.savedResponses.clear();
                    field.savedResponses.add(emptyResponse);
                }

                ArrayList<OptionItem> optionItems = new ArrayList<>();
                for (SavedResponse response : field.savedResponses) {
                    String serialized = response.value;
                    if (StringHelpersKt.isBlank(serialized)) {
                        serialized = "{}";
                    }
                    optionItems.add(OptionItem.CREATOR.fromJson(new JSONObject(serialized)));
                }

                // Only the first parsed option matters. When the list is empty the value is null,
                // and trimmedOrEmpty handles it.
                OptionItem firstOption = ListUtils.firstOrNull(optionItems);

                selected = StringChecks.equalsIgnoreCase(
                        StringHelpersKt.trimmedOrEmpty(firstOption != null ? firstOption.getItemValue() : null),
                        "Yes", true);
                break;
            }

            case 23:
                selected = Objects.equals(field.getPrimaryResponse().value, "1");
                break;

            default:
                selected = false;
        }

        return selected;
    }

    /**
     * Stores a picked Choice into a field under the field's control ID as text. Controls 1, 2, 3,
     * 5, 11 and 23 store the label as it is. Control 7 turns the label into a boolean, false by
     * default, and stores "1" or "0". Control 8 replaces its selection with the configured options
     * named in the label. Other controls are left unchanged.
     */
    public final void applyInputValue(
            GarvaVioField field,
            Choice choice) {
        switch (field.controlId) {

            case 1:
            case 2:
            case 3:
            case 5:
            case 11:
            case 23:
                field.setResponse(
                        String.valueOf(field.controlId),
                        choice.label
                );
                break;

            case 7: {
                boolean switchValue =
                        StringHelpersKt.booleanOrDefault(
                                choice.label,
                                false,
                                1
                        );
                field.setResponse(
                        String.valueOf(field.controlId),
                        switchValue ? "1" : "0"
                );
                break;
            }
            case 8: {
                // Split the comma separated selection into option keys
                List<String> selected = StringSearch.split(
                        choice.label,
                        new String[]{","},
                        false,
                        0, 6
                );

                // Options come from the field's configuration, so keys that match no configured
                // option are dropped. For example, with options A and C, the label "A,B" stores
                // only A.
                List<OptionItem> options =
                        field.fieldConfig != null ? field.fieldConfig.options : null;
                ArrayList<SavedResponse> updatedList = new ArrayList<>();

                for (String key : selected) {
                    OptionItem option = null;

                    if (options != null) {
                        for (OptionItem item : options) {
                            if (StringChecks.equalsIgnoreCase(item.getItemValue(), key, true)) {
                                option = item;
                                break;
                            }
                        }
                    }

                    // Each kept option is stored with its item value and its JSON text.
                    // flattenItems and syncDependentField later parse that JSON.
                    if (option != null) {
                        JSONObject json = option.getJsonObject();
                        updatedList.add(new SavedResponse(option.getItemValue(),
                                StringHelpersKt.trimmedOrEmpty(json != null ? json.toString() : null)));
                    }
                }

                // The old selection is replaced rather than merged. When no key matches, the list
                // ends up empty.
                field.savedResponses.clear();
                field.savedResponses.addAll(updatedList);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Rebuilds everything derived from the first form: the flattened fields, the adapter rows, the
     * address ID lists and pairs for templates 309 and 314, the field positions, and the enabled
     * state of the checkbox and billing fields. It then redraws the whole list. fieldLists must
     * hold at least one form, because get(0) throws IndexOutOfBoundsException on an empty list.
     */
    public final void refreshRenderingItems() {
        updateButtons();
        // Only the first FieldList is flattened and shown; later lists are used only by the
        // prefill pass and the Next-button check.
        FieldList firstForm = fieldLists.get(0);
        renderingItems.clear();
        ArrayList<GarvaVioField> fields = firstForm.items;
        renderingItems.addAll(flattenItems(this, fields, false, 2));
        adapterItems.clear();

        for (GarvaVioField field : renderingItems) {
            // Review mode is set on every field, so on any step other than NO_INDEX all rows
            // render as review.
            field.isReviewMode = currentStep != NO_INDEX;

            // Each control ID picks the delegate item for its row. Controls without a case here
            // are still in renderingItems but get no row.
            switch (field.controlId) {
                case 1:
                case 2:
                    adapterItems.add(new TextInputDelegate.Holder.Item(field));
                    break;
                case 3:
                    adapterItems.add(new FileAttachmentDelegate.Holder.Item(field));
                    break;
                case 5:
                    adapterItems.add(new SinglePhotoCaptureDelegate.SinglePhotoCaptureModule.ModuleData(field));
                    break;
                case 7:
                    // The item class for control 7 has to match the delegate that onViewCreated
                    // registered for the same module.
                    if (Objects.equals(moduleKey, "ABOUT_MY_HOME")) {
                        adapterItems.add(new AboutMyHomeDelegate.Holder.Item(field));
                    } else {
                        adapterItems.add(new SwitchFormDelegate.SwitchModule.ModuleData(field));
                    }
                    break;
                case 8:
                    adapterItems.add(new ChildFormDelegate.Holder.Item(field));
                    break;
                case 11:
                    adapterItems.add(new AddressDelegate.Holder.Item(field));
                    break;
                case 15:
                    adapterItems.add(new GarvaVioLabelDelegate.LabelModule.ModuleData(field, false));
                    break;
                case 23:
                    adapterItems.add(new CheckboxInputAdapter.CheckboxInputModule.CheckboxItemData(field));
                    break;
                case 25:
                    adapterItems.add(new DateInputDelegate.Holder.Item(field));
                    break;
                case 26:
                    adapterItems.add(new NumericInputDelegate.Holder.Item(field));
                    break;
                case 29:
                    adapterItems.add(new DynamicInputAdapter.DynamicInputModule.InputItemData(field));
                    break;
                default:
                    break;
            }
        }

        // All ID lists, pairs and positions are cleared first, so indexes from an earlier flatten
        // cannot survive. sameAddressCheckBoxPosition is not reset here.
        sameAddressPositions.clear();
        billingAddressPositions.clear();
        keyToValueMap.forwardMap.clear();
        keyToValueMap.reverseMap.clear();
        sameAddressFieldIds.clear();
        billingAddressFieldIds.clear();

        sameAddressCheckBoxId = Objects.equals(templateId, "309") ? 2345 : 2031;
        // Source field IDs: template 309 uses draftIds, template 314 uses presentationIds whatever
        // the dependant template, and any other template has none.
        sameAddressFieldIds.addAll(Objects.equals(templateId, "309")
                ? MessageTypeIds.draftIds
                : (Objects.equals(templateId, "314")
                ? (Objects.equals(dependantTemplateId, "367") ? MessageTypeIds.presentationIds : (Objects.equals(dependantTemplateId, "344") ? MessageTypeIds.presentationIds : MessageTypeIds.presentationIds))
                : new ArrayList<Integer>()));
        // Billing field IDs: template 309 uses archivedIds. Template 314 uses sharedIds when the
        // dependant template is "344" and pendingIds otherwise. Any other template has none.
        billingAddressFieldIds.addAll(Objects.equals(templateId, "309")
                ? MessageTypeIds.archivedIds
                : (Objects.equals(templateId, "314")
                ? (Objects.equals(dependantTemplateId, "367") ? MessageTypeIds.pendingIds : (Objects.equals(dependantTemplateId, "344") ? MessageTypeIds.sharedIds : MessageTypeIds.pendingIds))
                : new ArrayList<Integer>()));

        // Builds the billing-to-source ID pairs for the current template. Templates other than 309
        // and 314 get an empty map, so no values are copied.
        BidirectionalMap<Integer, Integer> addressMap;
        if (Objects.equals(templateId, "309")) {
            addressMap = new BidirectionalMap<>();
            addressMap.put(CommonHelpers.putAndReturn(1779, addressMap,
                    CommonHelpers.putAndReturn(2581, addressMap,
                    CommonHelpers.putAndReturn(1777, addressMap, CommonHelpers.putAndReturn(1776, addressMap, CommonHelpers.putAndReturn(1775, addressMap, 1789, 1791), 1790), 2582), 1792), 1794),
                    1781);
        } else if (Objects.equals(templateId, "314")) {
            addressMap = new BidirectionalMap<>();
            Integer zipFieldId = 1913;
            Integer cityFieldId = 1912;
            // With dependant template "344" the pairs are 2546 to 1911, 2547 to 1912 and 2548 to
            // 1913. The other branch uses the same city and zip source IDs with different billing
            // keys.
            if (Objects.equals(dependantTemplateId, "344")) {
                addressMap.put(2546, 1911);
                addressMap.put(2547, cityFieldId);
                addressMap.put(2548, zipFieldId);
            } else {
                addressMap.put(CommonHelpers.putAndReturn(1909, addressMap, CommonHelpers.putAndReturn(1908, addressMap, CommonHelpers.putAndReturn(1953, addressMap, 1961, 1962), 1964), 1967), 1956);
                addressMap.put(1965, cityFieldId);
                addressMap.put(1966, zipFieldId);
            }
        } else {
            addressMap = new BidirectionalMap<>();
        }

        // Both directions are copied into keyToValueMap, so onAttachmentClick can look up the
        // billing field for a changed source field.
        for (Map.Entry<Integer, Integer> entry : addressMap.forwardMap.entrySet()) {
            keyToValueMap.forwardMap.put(entry.getKey(), entry.getValue());
            keyToValueMap.reverseMap.put(entry.getValue(), entry.getKey());
        }

        int index = 0;
        Iterator<GarvaVioField> iterator = renderingItems.iterator();

        while (iterator.hasNext()) {
            int nextIndex = index + 1;
            GarvaVioField field = iterator.next();

            // The branches run in order, so an ID found in both lists is recorded only as a
            // source. A repeated control ID keeps the index of its last occurrence.
            if (sameAddressFieldIds.contains(field.controlId)) {
                sameAddressPositions.put(field.controlId, index);
            } else if (billingAddressFieldIds.contains(field.controlId)) {
                billingAddressPositions.put(field.controlId, index);
            } else if (field.controlId == sameAddressCheckBoxId) {
                sameAddressCheckBoxPosition = index;
            }
            index = nextIndex;
        }

        // Skipped when no checkbox was found. The checkbox stays usable while it is checked, so it
        // can be unchecked even after a required source field is cleared.
        if (sameAddressCheckBoxPosition != -1 && sameAddressCheckBoxPosition < renderingItems.size()) {
            GarvaVioField checkBoxField = renderingItems.get(sameAddressCheckBoxPosition);
            boolean isChecked = isSameAddressChecked(checkBoxField);
            // Enabled when every mandatory source field is filled or the box is already checked.
            checkBoxField.isEnabled = hasMissingRequiredFields() || isChecked;

            // While the box is checked, every billing field is disabled, so it shows the copied
            // values.
            for (Map.Entry<Integer, Integer> entry : billingAddressPositions.entrySet()) {
                int billingIndex = entry.getValue();
                if (billingIndex < renderingItems.size()) {
                    renderingItems.get(billingIndex).isEnabled = !isChecked;
                }
            }
        }

        // The whole list is redrawn because rows may have been added, removed or reordered.
        recyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Maps a request tag back to the method that sends that request, so calling it with a tag
     * sends the request again. A null or unknown tag does nothing.
     */
    public final void handleApiResponse(
            String tag) {
        if (tag == null) {
            return;
        }
        switch (tag) {

            case "GET_SERVICE_TOPIC":
            case "GET_CONNECT_ME_TOPIC":
                fetchTopics();
                break;

            // fetchTemplate checks moduleKey and savedFormId again, so for a service form without
            // a saved ID this sends nothing.
            case "GET_TEMPLATE_RESPONSE":
                fetchTemplate();
                break;

            case "GET_ABOUT_MY_HOME_TEMPLATE":
                fetchAboutMyHomeTemplate();
                break;

            case "GET_CHILD_FORM_TEMPLATE":
                fetchChildFormTemplates();
                break;

            case "SAVE_TEMPLATE_RESPONSE":
                submitAboutMyHome();
                break;

            // All four save and submit tags go through submitForm, which rebuilds the attachment
            // XML and uses isSubmitting to choose between save and submit.
            case "SAVE_SERVICE_REQUEST":
            case "SUBMIT_SERVICE_REQUEST":
            case "SAVE_CONNECT_ME_REQUEST":
            case "SUBMIT_CONNECT_ME_REQUEST":
                submitForm();
                break;

            default:
                break;
        }
    }

    /**
     * Saves connect-me answers without submitting them. The parameters come from
     * buildConnectMeParams, which may block while it loads settings, plus the full answers XML.
     */
    public final void saveConnectMe(FormSubmission formdata) {
        HashMap<String, Object> map = buildConnectMeParams(formdata);
        map.put("ResponseXML", buildResponseXml());

        showLoader();
        TemplateApiClient templateApi = viewModel.getTemplateApi();
        BaseApi.request(templateApi, "ContactUs/SaveInboxConnectMe", "SAVE_CONNECT_ME_REQUEST", map, null, null, false,
                false, 0, null, false, 1016, null);
    }

    /**
     * Saves service answers as a draft, using buildServiceRequestMap plus the full answers XML,
     * tagged SAVE_SERVICE_REQUEST.
     */
    public final void saveServiceRequest(FormSubmission formdata) {
        HashMap<String, Object> map = buildServiceRequestMap(formdata);
        map.put("ResponseXML", buildResponseXml());

        showLoader();
        TemplateApiClient templateApi = viewModel.getTemplateApi();
        BaseApi.request(templateApi, "Service/SaveServiceRequest", "SAVE_SERVICE_REQUEST", map, null, null, false,
                false, 0, null, false, 1016, null);
    }

    /**
     * Called once uploads finish. It writes one Attachment element per attachments entry, with an
     * empty path and type, the escaped upload reply as the name, and the field's code as
     * TCollectionID. For example, an entry with reply "a.jpg" and code 5 gives AttachmentName
     * a.jpg and TCollectionID 5. It then sends a save or submit for the two dynamic-form modules.
     * For other modules it only stores the XML.
     */
    public final void submitForm() {
        hideLoader();
        StringBuilder xmlBuilder = new StringBuilder();
        xmlBuilder.append("<DynamicAttachments>");
        // Throws NullPointerException when no attachment map exists, so callers must have run
        // collectFormData first.
        HashMap<String, ServiceResponse> attachmentMap = Objects.requireNonNull(this.attachments);

        // Entries appear in HashMap iteration order, not in the order the fields are shown.
        for (Map.Entry<String, ServiceResponse> entry : attachmentMap.entrySet()) {
            String key = entry.getKey();
            xmlBuilder.append("<Attachment><AttachmentPath></AttachmentPath><AttachmentName>");
            ServiceResponse current = Objects.requireNonNull(this.attachments).get(key);
            // An entry whose upload reply was never stored is written as the text "null" by
            // xmlText.
            xmlBuilder.append(xmlText(current != null ? current.response : null));
            xmlBuilder.append("</AttachmentName><AttachmentType>");
            xmlBuilder.append("</AttachmentType>");
            xmlBuilder.append("<TCollectionID>");
            ServiceResponse serviceResponse = Objects.requireNonNull(this.attachments).get(key);
            Integer code = null;
            if (serviceResponse != null) {
                code = serviceResponse.code;
            }
            // A null code is also written as the text "null" by StringBuilder.
            xmlBuilder.append(code);
            xmlBuilder.append("</TCollectionID></Attachment>");
        }

        // Stored on the field so that buildServiceRequestMap and buildConnectMeParams can send it
        // as AttachmentXML.
        this.attachmentXml = xmlBuilder.append("</DynamicAttachments>").toString();

        String cacheKey = moduleKey;

        // Neither about-home nor about-business is handled here, so this step sends nothing for
        // those modules.
        if (Objects.equals(cacheKey, "DYNAMIC_FORM_CONNECT_ME")) {
            if (this.isSubmitting) {
                saveConnectMe(Objects.requireNonNull(this.formSubmission));
            } else {
                submitConnectMe(Objects.requireNonNull(this.formSubmission));
            }
        } else if (Objects.equals(cacheKey, "DYNAMIC_FORM_SERVICE")) {
            if (this.isSubmitting) {
                saveServiceRequest(Objects.requireNonNull(this.formSubmission));
            } else {
                submitServiceRequest(Objects.requireNonNull(this.formSubmission));
            }
        }
    }

    /**
     * Loads the account list and caches the default account (or the first one) when none is cached yet.
     */
    private void ensureAccountLoaded() {
        if (AccountSession.currentAccount == null) {
            Object result = new ArrayList<>();
            // Runs the account query on a single-thread executor and waits on future.get, blocking
            // the caller until it ends. shutdown lets that thread end once its one task is done.
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future<?> future = service.submit(QueryTask.serviceTask);
            service.shutdown();
            // If the query is interrupted or fails, the error is logged and result stays the empty
            // list, so no account is cached and the next call tries again.
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            // The task's result is cast without checking, so it must be a list of AccountInfo.
            ArrayList<AccountInfo> accounts = (ArrayList<AccountInfo>) result;
            AccountInfo account = null;
            for (int i = 0; i < accounts.size(); i++) {
                if (accounts.get(i).isDefaultAccount()) {
                    account = accounts.get(i);
                    break;
                }
            }
            // Without a default account the first one is used. With an empty list the cache stays
            // null.
            if (account == null) {
                account = accounts.size() > 0 ? accounts.get(0) : null;
            }
            AccountSession.currentAccount = account;
        }
    }

    /**
     * Shows the success dialog on the child fragment manager. The status is upper-cased with the
     * default locale, so a status of "submitted" displays as "SUBMITTED". Confirming the dialog
     * finishes the host activity if there is one.
     */
    public final void showSuccessDialog(String status, String message, String transactionId) {
        SuccessArgsBuilder builder = new SuccessArgsBuilder();
        String upperStatus = status.toUpperCase(Locale.getDefault());
        builder.setStatusLabel(upperStatus);
        builder.setTransactionId(transactionId);
        SuccessArgsBuilder.setTransactionMessage(builder, message, 0, 2);
        Bundle bundle = builder.build();

        FragmentManager fragmentManager = getChildFragmentManager();
        OnConfirmListener listener = new OnConfirmListener() {
            @Override
            public void onConfirm() {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        };
        if (fragmentManager != null) {
            ServiceSuccessFragment dialog = new ServiceSuccessFragment();
            dialog.setArguments(bundle);
            dialog.model = listener;
            dialog.show(fragmentManager, "ServiceSuccessDialogFragment");
        }
    }

    /**
     * Sends about-home or about-business answers to AboutMyHome/SubmitAboutMyHomeOrBusiness,
     * tagged SAVE_TEMPLATE_RESPONSE. HomeInfoStatus falls back to "false" and ModuleID to an empty
     * string when the login data lacks them. Unlike the other builders, this one sends UtilityId
     * as the integer 0 and always includes SessionCode and UserID, even before login.
     */
    public final void submitAboutMyHome() {
        HashMap<String, Object> map = new HashMap<>();
        SessionManager session = SessionManager.INSTANCE;
        UserInfo statusUser = SessionManager.loginData;
        String homeInfoStatus;
        if (statusUser == null || (homeInfoStatus = statusUser.homeInfoStatus) == null) {
            homeInfoStatus = "false";
        }
        map.put("HomeInfoStatus", homeInfoStatus);

        UserInfo moduleUser = SessionManager.loginData;
        String moduleId;
        if (moduleUser == null || (moduleId = moduleUser.moduleIdHomeBusiness) == null) {
            moduleId = "";
        }
        map.put("ModuleID", moduleId);

        map.put("UtilityId", 0);
        map.put("TemplateTypeId", templateId);

        String sessionCode = session.getCachedLoginNumber();
        map.put("SessionCode", sessionCode == null ? "" : sessionCode);

        map.put("LanguageCode", AppHelpers.INSTANCE.getLanguageCode());

        // Only a preceding submitForm fills attachmentXml; on the direct path it is empty and the
        // key is left out.
        if (!TextUtils.isEmpty(attachmentXml)) {
            map.put("AttachmentXML", attachmentXml);
        }

        // Taken from the selected account, with an empty string when there is no account or no
        // number.
        String utilityAccountNumber = "";
        AccountInfo account = AppHelpers.INSTANCE.getSelectedAccount();
        if (account != null) {
            String accountNumber = account.getUtilityAccountNumber();
            if (accountNumber != null) {
                utilityAccountNumber = accountNumber;
            }
        }
        map.put("UtilityAccountNumber", utilityAccountNumber);

        // The full answers XML for renderingItems is built at send time, so it reflects the
        // current field values.
        map.put("ResponseXML", buildResponseXml());

        UserInfo currentUser = SessionManager.loginData;
        map.put("UserID", StringHelpersKt.trimmedOrEmpty(currentUser != null ? currentUser.userId : null));

        showLoader();
        TemplateApiClient templateApi = viewModel.getTemplateApi();
        BaseApi.request(templateApi, "AboutMyHome/SubmitAboutMyHomeOrBusiness", "SAVE_TEMPLATE_RESPONSE", map, null,
                null, false, false, 0, null, false, 1016, null);
    }

    /**
     * Submits connect-me answers, using buildConnectMeParams plus the answers XML, to
     * ContactUs/SetConnectMeRequest tagged SUBMIT_CONNECT_ME_REQUEST.
     */
    public final void submitConnectMe(FormSubmission formdata) {
        HashMap<String, Object> map = buildConnectMeParams(formdata);
        map.put("ResponseXML", buildResponseXml());

        showLoader();
        TemplateApiClient templateApi = viewModel.getTemplateApi();
        BaseApi.request(templateApi, "ContactUs/SetConnectMeRequest", "SUBMIT_CONNECT_ME_REQUEST", map, null, null,
                false, false, 0, null, false, 1016, null);
    }

    /**
     * Entry point for a final submit. It clears isSubmitting, captures the answers, then either
     * submits straight away when there are no attachments or uploads each attachment and leaves
     * the submit to submitForm.
     */
    public final void uploadAttachmentsAndSubmit() {
        this.isSubmitting = false;
        formSubmission = collectFormData();
        // With no attachments, the submit endpoint is chosen by module here and submitForm is
        // skipped. An unknown module sends nothing.
        if (this.attachments == null || attachments.isEmpty()) {
            switch (moduleKey) {
                case "DYNAMIC_FORM_SERVICE":
                    submitServiceRequest(Objects.requireNonNull(formSubmission));
                    return;
                case "DYNAMIC_FORM_CONNECT_ME":
                    submitConnectMe(Objects.requireNonNull(formSubmission));
                    return;
                case "ABOUT_MY_BUSINESS":
                case "ABOUT_MY_HOME":
                    submitAboutMyHome();
                    return;
                default:
                    return;
            }
        }

        showLoader();

        // Counts upload requests as they are sent, not replies as they arrive.
        final Counter attachmentUploadCount = new Counter();
        HashMap<String, ServiceResponse> attachmentMap = Objects.requireNonNull(attachments);

        for (Map.Entry<String, ServiceResponse> entry : attachmentMap.entrySet()) {
            final String key = entry.getKey();
            ServiceResponse value = entry.getValue();

            // Each attachment gets its own client and callback. The callback keeps its entry's key
            // so the reply lands on the right entry.
            new TemplateApiClient(new ApiCallback() {
                @Override
                public void onResult(
                        String tag,
                        Result<?> result) {
                    // Failed uploads and other tags are ignored, so they never lead to submitForm.
                    if (result instanceof Result.Success && Objects.equals(tag, "UPLOAD_ATTACHMENT")) {
                        HashMap<String, ServiceResponse> currentAttachments = attachments;
                        ServiceResponse response = currentAttachments != null ? currentAttachments.get(key) : null;

                        if (response != null) {
                            // Stores the server's reply for this file. submitForm writes it as the
                            // AttachmentName.
                            response.response = (String) ((Result.Success<?>) result).data;
                        }

                        int uploadCount = attachmentUploadCount.value;
                        HashMap<String, ServiceResponse> uploadedAttachments = attachments;
                        int attachmentCount = uploadedAttachments != null ? uploadedAttachments.size() : 0;

                        // A successful reply calls submitForm once the counter has reached the
                        // number of attachments.
                        if (uploadCount >= attachmentCount) {
                            submitForm();
                        }
                    }
                }
            }).uploadAttachment("UPLOAD_ATTACHMENT",
                    new File(value.path));
            // Bumped right after each upload is sent, so after the loop the counter equals the map
            // size.
            attachmentUploadCount.value++;
        }
    }

    /**
     * Submits service answers, using buildServiceRequestMap plus the answers XML, to
     * Service/SubmitServiceRequest tagged SUBMIT_SERVICE_REQUEST.
     */
    public final void submitServiceRequest(FormSubmission formdata) {
        HashMap<String, Object> map = buildServiceRequestMap(formdata);
        map.put("ResponseXML", buildResponseXml());

        showLoader();
        TemplateApiClient templateApi = viewModel.getTemplateApi();
        BaseApi.request(templateApi, "Service/SubmitServiceRequest", "SUBMIT_SERVICE_REQUEST", map, null, null, false,
                false, 0, null, false, 1016, null);
    }

    /**
     * Switches the form to the picked topic. It copies the topic's template ID, name and ID, shows
     * the name in the reason field, requests that template's controls and redraws the header. A
     * null item changes nothing.
     */
    public final void onTopicSelected(ReasonItem reasonItem) {
        if (reasonItem != null) {
            templateId = String.valueOf(reasonItem.templateId);
            templateName = reasonItem.name;
            topicId = reasonItem.id;
            if (reasonField != null) {
                reasonField.setText(templateName);
            }
            fetchAboutMyHomeTemplate();
            showHeader();
        }
    }

    /**
     * Shows btnNext, then labels buttons by module. About-home and about-business show
     * btnPrevious, label btnNext Cancel and label btnPrevious Submit. Service and connect-me forms
     * show btnPrevious labelled Next on the first step and Submit later, while btnNext becomes a
     * themed Save on the first step and Back after it. Unknown modules stop after showing btnNext.
     */
    public final void updateButtons() {
        SCMButton next = (SCMButton) findCachedView(R.id.btnNext);
        if (next != null) {
            StringHelpersKt.show(next);
        }

        switch (moduleKey) {
            case "DYNAMIC_FORM_SERVICE":
            case "DYNAMIC_FORM_CONNECT_ME":
                // Leaves the switch and continues to the step-based labels below; the other cases
                // return.
                break;

            case "ABOUT_MY_BUSINESS":
            case "ABOUT_MY_HOME": {
                SCMButton btnPrevious = (SCMButton) findCachedView(R.id.btnPrevious);
                if (btnPrevious != null) {
                    StringHelpersKt.show(btnPrevious);
                }
                SCMButton btnCancel = (SCMButton) findCachedView(R.id.btnNext);
                if (btnCancel != null) {
                    btnCancel.setText(getLocalizedString(R.string.ML_CANCEL));
                }
                SCMButton btnSubmit = (SCMButton) findCachedView(R.id.btnPrevious);
                if (btnSubmit == null) {
                    return;
                }
                btnSubmit.setText(getLocalizedString(R.string.ML_OTP_Btn_Submit));
                return;
            }

            default:
                return;
        }

        // From here on only the two dynamic-form modules run. btnPrevious carries the main forward
        // action.
        SCMButton btnPrevious = (SCMButton) findCachedView(R.id.btnPrevious);
        if (btnPrevious != null) {
            StringHelpersKt.show(btnPrevious);
        }
        SCMButton btnProceed = (SCMButton) findCachedView(R.id.btnPrevious);
        if (btnProceed != null) {
            btnProceed.setText(currentStep == NO_INDEX ? getLocalizedString(R.string.ML_UserRegistration_Btn_Next)
                    : getLocalizedString(R.string.ML_OTP_Btn_Submit));
        }

        // On the first step btnNext is a Save button coloured with the
        // mailing_address_update_color theme attribute.
        if (currentStep == NO_INDEX) {
            SCMButton btnNext = (SCMButton) findCachedView(R.id.btnNext);
            if (btnNext != null) {
                btnNext.setText(getLocalizedString(R.string.ML_Save));
            }
            SCMButton updateAccountInfoButton = (SCMButton) findCachedView(R.id.btnNext);
            if (updateAccountInfoButton != null) {
                Context context = getContext();
                // getContext is dereferenced directly, so this needs the fragment to be attached.
                TypedValue value = DefaultAccountObserver.newTypedValue(context);
                context.getTheme().resolveAttribute(R.attr.mailing_address_update_color, value, true);
                int type = value.type;
                // TypedValue types 28 to 31 are the color-int range. Any other attribute type
                // falls back to opaque white.
                updateAccountInfoButton.setTextColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.WHITE);
            }
        } else {
            // On later steps btnNext becomes Back and takes the tertiary text colour, using the
            // same colour-or-white rule.
            SCMButton btnNext = (SCMButton) findCachedView(R.id.btnNext);
            if (btnNext != null) {
                btnNext.setText(getLocalizedString(R.string.ML_Common_Navigation_back));
            }
            SCMButton updateAccountInfoButton = (SCMButton) findCachedView(R.id.btnNext);
            if (updateAccountInfoButton != null) {
                Context context = getContext();
                TypedValue value = DefaultAccountObserver.newTypedValue(context);
                context.getTheme().resolveAttribute(R.attr.scmTextColorTertiary, value, true);
                int type = value.type;
                updateAccountInfoButton.setTextColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.WHITE);
            }
        }

        // The topic picker can be changed only on the first step and only when there is more than
        // one topic to choose from.
        if (reasonField != null) {
            boolean enabled = currentStep == NO_INDEX && visibleItems.size() > 1;
            reasonField.inputLayout.setEnabled(enabled);
        }
    }

    /**
     * Builds the toolbar. Service forms and any other module show the template name, with a cross
     * icon before login and a back arrow after it. Connect-me always shows the localized Contact
     * Us title with the default icon.
     */
    @Override
    public ToolbarData createHeader() {
        ToolbarData toolBarData;
        if (Objects.equals(moduleKey, "DYNAMIC_FORM_SERVICE")) {
            String title = templateName;
            String imageResName = isPreLogin
                    ? GlobalAccess.getAppContext().getResources().getString(R.string.scm_cross_icon)
                    : GlobalAccess.getAppContext().getResources().getString(R.string.scm_arrow_left);
            toolBarData = buildHeaderWithBack(this, title, imageResName, null, false, 12, null);
        } else if (Objects.equals(moduleKey, "DYNAMIC_FORM_CONNECT_ME")) {
            toolBarData = buildHeaderWithBack(this, getLocalizedString(R.string.ML_CONTACT_US), null, null, false, 14, null);
        } else {
            String title = templateName;
            String imageResName = isPreLogin
                    ? GlobalAccess.getAppContext().getResources().getString(R.string.scm_cross_icon)
                    : GlobalAccess.getAppContext().getResources().getString(R.string.scm_arrow_left);
            toolBarData = buildHeaderWithBack(this, title, imageResName, null, false, 12, null);
        }

        return toolBarData;
    }

    /**
     * Connects the view models' LiveData streams to observers scoped to this fragment. The same
     * observer class is reused for several streams, told apart by its integer argument.
     */
    @Override
    public void setObservers() {
        viewModel.templateResultData.observe(this, new ResultObserver(this, 0));
        viewModel.formDataData.observe(this, new FormDataObserver(this, 0));
        viewModel.formItemData.observe(this, new FormItemObserver(this, 0));
        viewModel.messageData.observe(this, new MessageObserver(this, 0));
        viewModel.submitResultData.observe(this, new ResultObserver(this, 1));
        serviceViewModel.topicData.observe(this, new FormDataObserver(this, 1));
        viewModel.formItemUpdateData.observe(this, new FormItemObserver(this, 1));
        viewModel.messageUpdateData.observe(this, new MessageObserver(this, 1));

        // One ResultObserver instance receives resultData from both view models.
        ResultObserver observer = new ResultObserver(this, 2);
        viewModel.resultData.observe(this, observer);
        serviceViewModel.resultData.observe(this, observer);
    }

    /**
     * Handles a change on a field in the same-address group. A change to the checkbox copies every
     * paired source into its billing field when checked, then enables or disables and redraws each
     * billing row. A change to a source field updates the checkbox's enabled state, copies that
     * one value when the box is checked, and redraws the checkbox row.
     */
    @Override
    public void onAttachmentClick(
            GarvaVioField formField,
            int i) {
        // Nothing happens until a rebuild has set a checkbox ID and found the checkbox in
        // renderingItems.
        if (sameAddressCheckBoxId == -1) {
            return;
        }
        if (sameAddressCheckBoxPosition == -1 || sameAddressCheckBoxPosition >= this.renderingItems.size()) {
            return;
        }
        int controlId = formField.controlId;
        if (controlId == sameAddressCheckBoxId) {
            boolean sameAddress = isSameAddressChecked(formField);
            // Values are copied without redrawing each row, because the loop below redraws every
            // billing row anyway.
            if (sameAddress) {
                for (Map.Entry<Integer, Integer> entry : keyToValueMap.forwardMap.entrySet()) {
                    syncDependentField(entry.getKey(), entry.getValue(), false);
                }
            }

            // The billing rows follow the checkbox: disabled while it is checked, enabled once it
            // is cleared.
            for (Map.Entry<Integer, Integer> entry : billingAddressPositions.entrySet()) {
                int adapterIndex = entry.getValue();
                if (adapterIndex < this.renderingItems.size()) {
                    this.renderingItems.get(adapterIndex).isEnabled = !sameAddress;
                    recyclerViewAdapter.notifyItemChanged(adapterIndex);
                }
            }
        } else if (sameAddressFieldIds.contains(controlId) && sameAddressCheckBoxPosition < renderingItems.size()) {
            // The checkbox's enabled state is recomputed whenever a source field changes.
            GarvaVioField checkBoxField = renderingItems.get(sameAddressCheckBoxPosition);
            boolean sameAddress = isSameAddressChecked(checkBoxField);
            checkBoxField.isEnabled = hasMissingRequiredFields() || sameAddress;
            // Runs only for a field whose control ID is 8 when billingAddressFieldIds also
            // contains 8. It records the first option's child form ID as the dependant template,
            // which changes the billing IDs and pairs on the next rebuild.
            if (formField.controlId == 8 && billingAddressFieldIds.contains(formField.controlId)) {
                if (formField.savedResponses.isEmpty()) {
                    SavedResponse emptyResponse = new SavedResponse("", "");
                    formField.savedResponses.clear();
                    formField.savedResponses.add(emptyResponse);
                }

                ArrayList<OptionItem> optionItems = new ArrayList<>();
                for (SavedResponse response : formField.savedResponses) {
                    String serialized = response.value;
                    if (StringHelpersKt.isBlank(serialized)) {
                        serialized = "{}";
                    }
                    optionItems.add(OptionItem.CREATOR.fromJson(new JSONObject(serialized)));
                }

                OptionItem firstOption = ListUtils.firstOrNull(optionItems);
                if (firstOption != null) {
                    dependantTemplateId = String.valueOf(firstOption.getChildFormId());
                }
            }
            if (sameAddress) {
                // The reverse map gives the billing field paired with this source, or -1 when
                // there is none. syncDependentField acts only when that ID is a key of
                // billingAddressPositions.
                Integer billingId = keyToValueMap.reverseMap.get(formField.controlId);
                syncDependentField(billingId != null ? billingId : -1, formField.controlId, true);
            }
            // Only the checkbox row is redrawn here; syncDependentField has already redrawn the
            // billing row.
            recyclerViewAdapter.notifyItemChanged(sameAddressCheckBoxPosition);
        }
    }

    /**
     * Reads the launch arguments into fields, trimming the text values. For about-home and
     * about-business it loads the account, blocking if needed, and stores a true flag in
     * preferences under a key ending with the account's utility account number.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        this.templateId = StringHelpersKt.trimmedOrEmpty(arguments != null ? arguments.getString("com.pelnelio.scm.TEMPLATE_ID", "") : null);
        Bundle arguments1 = getArguments();
        this.templateName = StringHelpersKt.trimmedOrEmpty(arguments1 != null ? arguments1.getString("com.pelnelio.scm.TEMPLATE_NAME", "") : null);
        Bundle arguments2 = getArguments();
        this.savedFormId = StringHelpersKt.trimmedOrEmpty(arguments2 != null ? arguments2.getString("com.pelnelio.scm.SAVED_FORM_ID", "") : null);
        Bundle arguments3 = getArguments();
        this.topicId = arguments3 != null ? arguments3.getInt("com.pelnelio.scm.TOPIC_ID", 0) : 0;
        // A positive topic ID becomes its text form, so 7 gives "7", and 0 or less gives an empty
        // string.
        this.preselectedTopicId = this.topicId > 0 ? String.valueOf(this.topicId) : "";
        Bundle arguments4 = getArguments();
        this.promotionId = arguments4 != null ? arguments4.getInt("com.pelnelio.scm.PROMOTION_ID", 0) : 0;
        Bundle arguments5 = getArguments();
        // TOPIC_TYPE defaults to "0", which fetchTopics still sends because it is non-blank.
        this.topicType = StringHelpersKt.trimmedOrEmpty(arguments5 != null ? arguments5.getString("com.pelnelio.scm.TOPIC_TYPE", "0") : null);
        Bundle arguments6 = getArguments();
        this.subject = StringHelpersKt.trimmedOrEmpty(arguments6 != null ? arguments6.getString("com.pelnelio.scm.SUBJECT", "") : null);
        Bundle arguments7 = getArguments();
        // The current moduleKey is the default, so a missing argument or bundle keeps
        // "DYNAMIC_FORM_CONNECT_ME".
        String module = arguments7 != null ? arguments7.getString("com.pelnelio.scm.KEY_MODULE_ID", moduleKey) : null;
        this.moduleKey = module == null ? moduleKey : module;
        Bundle arguments8 = getArguments();
        this.isPreLogin = arguments8 != null ? arguments8.getBoolean("com.pelnelio.scm.IS_PRE_LOGIN", false) : false;
        if (Objects.equals(moduleKey, "ABOUT_MY_BUSINESS") || Objects.equals(moduleKey, "ABOUT_MY_HOME")) {
            ensureAccountLoaded();
            AccountInfo account = AccountSession.currentAccount;
            PreferenceStore.putValue(CommonHelpers.concat("com.pelnelio.scm_mobile.ABOUT_HOME_BUSINESS_OPENED_",
                    StringHelpersKt.trimmedOrEmpty(account != null ? account.getUtilityAccountNumber() : null)),
                    Boolean.TRUE, null, 4);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.smart_form_fragment, container, false);
    }

    /**
     * The cached views belong to the destroyed hierarchy, so they are dropped and findCachedView
     * looks them up again in the new one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    /**
     * Sets up the screen. It builds the reason picker controller, shows the picker only when no
     * template ID was given, configures the RecyclerView, registers one delegate per control ID
     * and wires the two buttons. It then requests the template when both its ID and name were
     * given, and the topic list otherwise.
     */
    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = this.getContext();
        // Without a context the controller is not created and reasonField stays null, which every
        // later use checks.
        if (context != null) {
            ExSCMTextView reasonView = (ExSCMTextView) findCachedView(R.id.eltReason);
            InputFieldController controller = new InputFieldController(context, reasonView);
            controller.setHintFromResource(R.string.ML_Common_Reason);
            String endIcon = GlobalAccess.getAppContext().getResources().getString(R.string.scm_arrow_right);
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, value, true);
            int type = value.type;
            // The icon takes the theme's primary text colour when the attribute resolves to a
            // colour integer, and opaque white otherwise.
            int iconColor = type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.WHITE;
            InputFieldController.withEndIcon(controller, endIcon, null, iconColor, IconDrawable.SMALL_SIZE, 2);
            controller.setClickAction(new DispatchingClickListener(this, 21));
            reasonField = controller;
        }

        // With a template already chosen the topic picker is hidden; otherwise the user picks a
        // topic first.
        if (StringHelpersKt.isNotBlank(templateId)) {
            ExSCMTextView reasonView = (ExSCMTextView) findCachedView(R.id.eltReason);
            if (reasonView != null) {
                StringHelpersKt.hide(reasonView);
            }
        } else {
            ExSCMTextView reasonView = (ExSCMTextView) findCachedView(R.id.eltReason);
            if (reasonView != null) {
                StringHelpersKt.show(reasonView);
            }
        }

        RecyclerView formList = (RecyclerView) findCachedView(R.id.rcvDynamicForms);
        if (formList != null) {
            formList.setHasFixedSize(true);
        }

        RecyclerView formList1 = (RecyclerView) findCachedView(R.id.rcvDynamicForms);
        if (formList1 != null) {
            formList1.setLayoutManager(new LinearLayoutManager(this.getContext()));
        }

        RecyclerView formList2 = (RecyclerView) findCachedView(R.id.rcvDynamicForms);
        if (formList2 != null) {
            CommonHelpers.setDefaultItemAnimator(formList2);
        }

        // Keys are control IDs. Control 7's delegate has to match the item class
        // refreshRenderingItems creates for the same module.
        ViewTypeRegistry typeRegistry = new ViewTypeRegistry<>();
        typeRegistry.register(15, new GarvaVioLabelDelegate());
        typeRegistry.register(1, new TextInputDelegate(this));
        typeRegistry.register(7, Objects.equals(moduleKey, "ABOUT_MY_HOME") ? new AboutMyHomeDelegate() : new SwitchFormDelegate());
        FragmentManager childFragmentManager = this.getChildFragmentManager();
        typeRegistry.register(8, new ChildFormDelegate(childFragmentManager, renderingListener, this));
        FragmentManager attachmentFragmentManager = this.getChildFragmentManager();
        typeRegistry.register(3, new FileAttachmentDelegate(attachmentFragmentManager));
        typeRegistry.register(11, new AddressDelegate(this));
        typeRegistry.register(29, new DynamicInputAdapter(this));
        typeRegistry.register(23, new CheckboxInputAdapter(this));
        typeRegistry.register(25, new DateInputDelegate());
        typeRegistry.register(26, new NumericInputDelegate());
        AttachmentListener attachmentListener = new AttachmentListener(this);
        typeRegistry.register(5, new SinglePhotoCaptureDelegate(attachmentListener));
        // The adapter is given adapterItems itself, so refreshRenderingItems rebuilds that same
        // list and then notifies the adapter.
        recyclerViewAdapter = new DelegateAdapter(adapterItems, typeRegistry);

        RecyclerView formList3 = (RecyclerView) findCachedView(R.id.rcvDynamicForms);
        if (formList3 != null) {
            formList3.setAdapter(recyclerViewAdapter);
        }

        SCMButton previousButton = (SCMButton) findCachedView(R.id.btnPrevious);
        if (previousButton != null) {
            previousButton.setOnClickListener(new ClickDispatcher(this, 4));
        }

        SCMButton nextButton = (SCMButton) findCachedView(R.id.btnNext);
        if (nextButton != null) {
            nextButton.setOnClickListener(new ScreenClickListener(this, 28));
        }

        // A template needs both an ID and a name to skip the topic step; a missing name leads to a
        // topic request.
        if (StringHelpersKt.isNotBlank(templateId) && StringHelpersKt.isNotBlank(templateName)) {
            fetchAboutMyHomeTemplate();
        } else {
            fetchTopics();
        }
    }

    /**
     * Requests the last queued child template while any remain, tagged GET_CHILD_FORM_TEMPLATE.
     * Once the queue is empty it finishes setup. It sets the disclaimer, converts database-backed
     * lookups, prefills fields from the login data and the current time, rebuilds the rows,
     * requests the stored answers, and shows Next only when the last form has fields.
     */
    public final void fetchChildFormTemplates() {
        if (!childTemplateIds.isEmpty()) {
            this.childTemplateId = ListUtils.lastOrNull(childTemplateIds);
            showLoader();
            HashMap<String, Object> query = new HashMap<>();
            query.put("TemplateTypeId", childTemplateId);
            viewModel.getTemplateApi().getControlDetails("GET_CHILD_FORM_TEMPLATE", query);
        } else {
            // The disclaimer is hidden first and shown again only for the service module, with the
            // service request text.
            LinearLayout llDisclaimerContainer = (LinearLayout) findCachedView(R.id.llDisclaimerContainer);
            if (llDisclaimerContainer != null) {
                StringHelpersKt.hide(llDisclaimerContainer);
            }

            if (Objects.equals(this.moduleKey, "DYNAMIC_FORM_SERVICE")) {
                LinearLayout llDisclaimerContainer2 = (LinearLayout) findCachedView(R.id.llDisclaimerContainer);
                if (llDisclaimerContainer2 != null) {
                    StringHelpersKt.show(llDisclaimerContainer2);
                }

                TextView tvDisclaimer = (SCMTextView) findCachedView(R.id.tvDisclaimer);
                if (tvDisclaimer != null) {
                    tvDisclaimer.setText(getLocalizedString(R.string.ML_ServiceRequestDisclaimer));
                }
            }

            for (FieldList fieldList : this.fieldLists) {
                for (GarvaVioField field : fieldList.items) {
                    // A control 8 field marked readFromDatabase becomes control 29. That changes
                    // its delegate, how it is flattened, how it is validated and how it is copied.
                    if (field.controlId == 8) {
                        ui2.FormField lookupConfig = field.fieldConfig;
                        if (lookupConfig != null && lookupConfig.readFromDatabase) {
                            field.controlId = 29;
                        }
                    }

                    // Profile prefills apply only to logged-in users. Fields with a date type are
                    // handled below either way.
                    SessionManager session = SessionManager.INSTANCE;
                    if (session.hasXsrfToken()) {
                        ui2.FormField keyConfig = field.fieldConfig;
                        String fieldKey = keyConfig != null ? keyConfig.fieldType : null;
                        if (fieldKey != null) {
                            switch (fieldKey) {
                                // UserID, UserName and Account are marked prefilled even when the
                                // stored value is empty. Subject, SSN, Email and Phone are marked
                                // only when a value is present.
                                case "UserID": {
                                    String responseId = String.valueOf(field.controlId);
                                    String value = "";
                                    UserInfo loginData = session.getLoginData();
                                    if (loginData != null && loginData.userId != null) {
                                        value = loginData.userId;
                                    }
                                    field.setResponse(responseId, value);
                                    field.isPrefilled = true;
                                    break;
                                }
                                case "Subject":
                                    field.setResponse(String.valueOf(field.controlId), this.subject);
                                    if (StringHelpersKt.isNotBlank(this.subject)) {
                                        field.isPrefilled = true;
                                    }
                                    break;
                                case "UserName": {
                                    String responseId = String.valueOf(field.controlId);
                                    String value = "";
                                    UserInfo loginData = session.getLoginData();
                                    if (loginData != null && loginData.userName != null) {
                                        value = loginData.userName;
                                    }
                                    field.setResponse(responseId, value);
                                    field.isPrefilled = true;
                                    break;
                                }
                                case "SSN": {
                                    String responseId = String.valueOf(field.controlId);
                                    UserInfo loginData = session.getLoginData();
                                    field.setResponse(responseId, StringHelpersKt.trimmedOrEmpty(loginData != null ? loginData.ssn : null));
                                    UserInfo currentData = session.getLoginData();
                                    if (StringHelpersKt.isNotBlank(currentData != null ? currentData.ssn : null)) {
                                        field.isPrefilled = true;
                                    }
                                    break;
                                }
                                case "Email": {
                                    String responseId = String.valueOf(field.controlId);
                                    String value = "";
                                    UserInfo loginData = session.getLoginData();
                                    if (loginData != null && loginData.email != null) {
                                        value = loginData.email;
                                    }
                                    field.setResponse(responseId, value);
                                    UserInfo currentData = session.getLoginData();
                                    if (StringHelpersKt.isNotBlank(currentData != null ? currentData.email : null)) {
                                        field.isPrefilled = true;
                                    }
                                    break;
                                }
                                case "Phone": {
                                    int phoneFieldId = field.controlId;
                                    // Control 1804 takes the alternate contact number; every other
                                    // Phone field takes the primary number.
                                    boolean isMobileField = phoneFieldId == 1804;
                                    String responseId = String.valueOf(phoneFieldId);
                                    String value = "";
                                    if (isMobileField) {
                                        UserInfo loginData = session.getLoginData();
                                        value = StringHelpersKt.trimmedOrEmpty(loginData != null ? loginData.alternateContactNumber : null);
                                    } else {
                                        UserInfo loginData = session.getLoginData();
                                        if (loginData != null && loginData.primaryContactNumber != null) {
                                            value = loginData.primaryContactNumber;
                                        }
                                    }
                                    field.setResponse(responseId, value);
                                    if (StringHelpersKt.isNotBlank(field.getPrimaryResponse().value)) {
                                        field.isPrefilled = true;
                                    }
                                    break;
                                }
                                case "Account": {
                                    String responseId = String.valueOf(field.controlId);
                                    ensureAccountLoaded();
                                    String value = "";
                                    AccountInfo account = AccountSession.currentAccount;
                                    if (account != null && account.getUtilityAccountNumber() != null) {
                                        value = account.getUtilityAccountNumber();
                                    }
                                    field.setResponse(responseId, value);
                                    ui2.FormField accountConfig = field.fieldConfig;
                                    if (accountConfig != null) {
                                        // The account field is locked after it is filled with the
                                        // cached account's utility account number.
                                        accountConfig.enabled = false;
                                    }
                                    field.isPrefilled = true;
                                    break;
                                }
                                default:
                                    break;
                            }
                        }

                        // The second switch matches specific control IDs and also sets their field
                        // type. The type switch above has already run for this field, so the new
                        // type takes effect only in later passes and in collectFormData.
                        int profileFieldId = field.controlId;
                        switch (profileFieldId) {
                            case 1187: {
                                UserInfo loginData = session.getLoginData();
                                field.setResponse(String.valueOf(profileFieldId), StringHelpersKt.trimmedOrEmpty(loginData != null ? loginData.primaryContactNumber : null));
                                if (field.fieldConfig != null) {
                                    field.fieldConfig.setFieldType("Phone");
                                }
                                UserInfo currentData = session.getLoginData();
                                if (StringHelpersKt.isNotBlank(currentData != null ? currentData.primaryContactNumber : null)) {
                                    field.isPrefilled = true;
                                }
                                break;
                            }
                            case 1804: {
                                UserInfo loginData = session.getLoginData();
                                field.setResponse(String.valueOf(profileFieldId), StringHelpersKt.trimmedOrEmpty(loginData != null ? loginData.alternateContactNumber : null));
                                if (field.fieldConfig != null) {
                                    field.fieldConfig.setFieldType("Phone");
                                }
                                UserInfo currentData = session.getLoginData();
                                if (StringHelpersKt.isNotBlank(currentData != null ? currentData.alternateContactNumber : null)) {
                                    field.isPrefilled = true;
                                }
                                break;
                            }
                            case 1182: {
                                UserInfo loginData = session.getLoginData();
                                field.setResponse(String.valueOf(profileFieldId), StringHelpersKt.trimmedOrEmpty(loginData != null ? loginData.firstName : null));
                                UserInfo currentData = session.getLoginData();
                                if (StringHelpersKt.isNotBlank(currentData != null ? currentData.firstName : null)) {
                                    field.isPrefilled = true;
                                }
                                break;
                            }
                            case 1183: {
                                UserInfo loginData = session.getLoginData();
                                field.setResponse(String.valueOf(profileFieldId), StringHelpersKt.trimmedOrEmpty(loginData != null ? loginData.lastName : null));
                                UserInfo currentData = session.getLoginData();
                                if (StringHelpersKt.isNotBlank(currentData != null ? currentData.lastName : null)) {
                                    field.isPrefilled = true;
                                }
                                break;
                            }
                            case 1184: {
                                UserInfo loginData = session.getLoginData();
                                field.setResponse(String.valueOf(profileFieldId), StringHelpersKt.trimmedOrEmpty(loginData != null ? loginData.email : null));
                                if (field.fieldConfig != null) {
                                    field.fieldConfig.setFieldType("Email");
                                }
                                UserInfo currentData = session.getLoginData();
                                if (StringHelpersKt.isNotBlank(currentData != null ? currentData.email : null)) {
                                    field.isPrefilled = true;
                                }
                                break;
                            }
                            case 1185: {
                                UserInfo loginData = session.getLoginData();
                                field.setResponse(String.valueOf(profileFieldId), StringHelpersKt.trimmedOrEmpty(loginData != null ? loginData.ssn : null));
                                if (field.fieldConfig != null) {
                                    field.fieldConfig.setFieldType("SSN");
                                }
                                UserInfo currentData = session.getLoginData();
                                if (StringHelpersKt.isNotBlank(currentData != null ? currentData.ssn : null)) {
                                    field.isPrefilled = true;
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }

                    ui2.FormField typeConfig = field.fieldConfig;
                    if (StringHelpersKt.isNotBlank(typeConfig != null ? typeConfig.dateFieldType : null)) {
                        String inputType = field.fieldConfig != null ? field.fieldConfig.dateFieldType : null;

                        if (Objects.equals(inputType, "DateOfBirth")) {
                            session.hasXsrfToken();
                        } else if (Objects.equals(inputType, "DateField")) {
                            ui2.FormField dateConfig = field.fieldConfig;
                            // Only date fields marked currentDateTime get the current moment: a
                            // date when dateOnly is set, otherwise a time.
                            if (dateConfig != null && dateConfig.currentDateTime) {
                                if (dateConfig.dateOnly) {
                                    String responseId = String.valueOf(field.controlId);
                                    DateUtils2 formatter = DateUtils2.instance;
                                    Date now = new Date();
                                    // When the translation cache is empty it is loaded on a
                                    // single-thread executor, and this waits for it. Failures are
                                    // logged, and the format then falls back to "MMMM d, yyyy".
                                    if (LanguageCache.translations.isEmpty()) {
                                        ExecutorService service = Executors.newSingleThreadExecutor();
                                        Future<?> future = service.submit(QueryTask.metricTask);
                                        service.shutdown();
                                        try {
                                            future.get();
                                        } catch (InterruptedException e) {
                                            ErrorLogger.log(e);
                                        } catch (ExecutionException e) {
                                            ErrorLogger.log(e);
                                        }
                                    }
                                    String dateFormat = LanguageCache.translations.get("DateFormat");
                                    if (dateFormat == null) {
                                        dateFormat = "MMMM d, yyyy";
                                    }
                                    field.setResponse(responseId, formatter.formatDate(now, dateFormat));
                                } else {
                                    // The time uses "HH:mm" for a 24-hour clock and "h:mm aa"
                                    // otherwise.
                                    boolean is24Hour = dateConfig.use24HourClock;
                                    String timeFormat = is24Hour ? "HH:mm" : "h:mm aa";
                                    field.setResponse(String.valueOf(field.controlId), DateUtils2.instance.formatDate(new Date(), timeFormat));
                                }

                                field.isPrefilled = true;
                            }
                        }
                    }
                }
            }

            // Rows are rebuilt before the stored answers are requested, so the list already exists
            // when they arrive.
            refreshRenderingItems();
            fetchTemplate();
            // The lastOrNull result is non-null because the list was checked for emptiness first.
            // Next is hidden when there are no forms or the last form has no fields.
            if (!fieldLists.isEmpty() && !ListUtils.lastOrNull(fieldLists).items.isEmpty()) {
                SCMButton btnNext2 = (SCMButton) findCachedView(R.id.btnNext);
                if (btnNext2 != null) {
                    StringHelpersKt.show(btnNext2);
                }
            } else {
                SCMButton btnNext2 = (SCMButton) findCachedView(R.id.btnNext);
                if (btnNext2 != null) {
                    StringHelpersKt.hide(btnNext2);
                }
            }
        }
    }

    /**
     * Queues the child form IDs offered by control 8 fields. A field counts only when its config
     * has hasOptionState and hasItems set and a non-null options list. Option IDs of 0 or less are
     * skipped, and repeated IDs are added again. Only the given list is scanned, so child forms
     * nested inside child forms are not collected here.
     */
    public final void collectChildTemplateIds(ArrayList<GarvaVioField> fields) {
        for (GarvaVioField field : fields) {
            if (field.controlId != 8) {
                continue;
            }

            ui2.FormField config = field.fieldConfig;
            if (config == null || !config.hasOptionState) {
                continue;
            }

            if (!config.hasItems) {
                continue;
            }

            List<OptionItem> options = config.options;

            if (options == null) {
                continue;
            }

            for (OptionItem option : options) {
                if (option.getChildFormId() > 0) {
                    childTemplateIds.add(String.valueOf(option.getChildFormId()));
                }
            }
        }
    }

    /**
     * Both view models are scoped to this fragment, so they are tied to its lifetime. This must
     * run before setObservers or any fetch reads them.
     */
    @Override
    public void initViewModel() {
        this.viewModel = new ViewModelProvider(this).get(GarvaVioViewModel.class);
        this.serviceViewModel = new ViewModelProvider(this).get(ServiceTrackingViewModel.class);
    }

    /**
     * Copies the source field identified by sourceId into the billing field identified by
     * targetId. Both IDs must have recorded positions and both indexes must lie within
     * renderingItems; otherwise nothing happens. The copy depends on the source's control type,
     * and notify decides whether the target row is redrawn.
     */
    public final void syncDependentField(
            int targetId,
            int sourceId,
            boolean notify) {
        if (this.sameAddressPositions.containsKey(sourceId) && this.billingAddressPositions.containsKey(targetId)) {
            Integer sourceIndex = this.sameAddressPositions.get(sourceId);
            Integer targetIndex = this.billingAddressPositions.get(targetId);
            int size = this.renderingItems.size();
            if (sourceIndex != null && targetIndex != null && sourceIndex < size && targetIndex < size) {
                GarvaVioField sourceField = this.renderingItems.get(sourceIndex);
                GarvaVioField targetField = this.renderingItems.get(targetIndex);
                switch (sourceField.controlId) {
                    case 8: {
                        // As in flattenItems, an empty source list gets a placeholder response
                        // first, which changes the source field.
                        if (sourceField.savedResponses.isEmpty()) {
                            SavedResponse emptyResponse = new SavedResponse("", "");
                            sourceField.savedResponses.clear();
                            sourceField.savedResponses.add(emptyResponse);
                        }
                        ArrayList<OptionItem> options = new ArrayList<>();
                        for (SavedResponse response : sourceField.savedResponses) {
                            String serialized = response.value;
                            if (StringHelpersKt.isBlank(serialized)) {
                                serialized = "{}";
                            }
                            options.add(OptionItem.CREATOR.fromJson(new JSONObject(serialized)));
                        }
                        // A control 8 target receives every source option with its JSON. Any other
                        // target receives only the label text for the first option's ML key.
                        if (targetField.controlId == 8) {
                            ArrayList<SavedResponse> copiedResponses = new ArrayList<>();
                            for (OptionItem option : options) {
                                JSONObject json = option.getJsonObject();
                                copiedResponses.add(new SavedResponse(option.getItemValue(),
                                        StringHelpersKt.trimmedOrEmpty(json != null ? json.toString() : null)));
                            }
                            targetField.savedResponses.clear();
                            targetField.savedResponses.addAll(copiedResponses);
                        } else {
                            String responseId = String.valueOf(targetField.controlId);
                            OptionItem firstItem = ListUtils.firstOrNull(options);
                            targetField.setResponse(responseId, AppHelpers.Helper.getLabelText(
                                    StringHelpersKt.trimmedOrEmpty(firstItem != null ? firstItem.getMlKey() : null)));
                        }
                        break;
                    }
                    // A control 29 source is parsed into a record. An empty value gives a null
                    // record, and the target then receives trimmedOrEmpty of null.
                    case 29: {
                        SavedResponse savedResponse = sourceField.getPrimaryResponse();
                        PersonRecord record;
                        if (savedResponse.value.length() > 0) {
                            JSONObject json = new JSONObject(savedResponse.value);
                            record = new PersonRecord();
                            record.setId(json.optInt("ID", 0));
                            record.setName(json.optString("Name", ""));
                            record.setZipCode(json.optString("ZipCode", ""));
                            record.jsonObject = json;
                        } else {
                            record = null;
                        }

                        // A control 29 target receives the whole JSON text. Any other target
                        // receives the zip code, or the name when the zip is blank: for ZipCode ""
                        // and Name "Main", it gets "Main".
                        if (targetField.controlId == 29) {
                            String responseId = String.valueOf(targetField.controlId);
                            JSONObject json;
                            String serialized;
                            if (record != null && (json = record.jsonObject) != null) {
                                serialized = json.toString();
                            } else {
                                serialized = null;
                            }
                            targetField.setResponse(responseId, StringHelpersKt.trimmedOrEmpty(serialized));
                        } else {
                            String responseId = String.valueOf(targetField.controlId);
                            String displayValue;
                            if (StringHelpersKt.isNotBlank(record != null ? record.getZipCode() : null)) {
                                displayValue = record != null ? record.getZipCode() : null;
                            } else {
                                displayValue = record != null ? record.getName() : null;
                            }
                            targetField.setResponse(responseId, StringHelpersKt.trimmedOrEmpty(displayValue));
                        }
                        break;
                    }
                    // All other sources copy their primary value unchanged into the target's
                    // response.
                    default:
                        targetField.setResponse(String.valueOf(targetField.controlId), sourceField.getPrimaryResponse().value);
                }

                // onAttachmentClick passes false when copying every pair, because it redraws the
                // billing rows itself afterwards.
                if (notify) {
                    recyclerViewAdapter.notifyItemChanged(targetIndex);
                }
            }
        }
    }

    /**
     * Builds the connect-me request parameters from the answers, session, account and app
     * settings. It differs from the service map in several ways: SaveId is always present,
     * IsUpdate marks a reopened form, and the account number is sent as a long. The utility
     * account number comes from the cached account, and a blocking settings query supplies the
     * time offset.
     */
    public final HashMap<String, Object> buildConnectMeParams(FormSubmission submission) {
        HashMap<String, Object> map = new HashMap<>();
        // Sent even when empty. IsUpdate is 1 only when the saved form ID is non-blank.
        map.put("SaveId", savedFormId);
        map.put("IsUpdate", !StringHelpersKt.isBlank(savedFormId) ? 1 : 0);
        map.put("TopicId", topicId);
        map.put("Subject", StringHelpersKt.isNotBlank(submission.subject) ? submission.subject : templateName);
        if (StringHelpersKt.isBlank(submission.fromEmail)
                && SessionManager.INSTANCE.hasXsrfToken()) {
            UserInfo loginData = SessionManager.INSTANCE.getLoginData();
            map.put("FromEMail", StringHelpersKt.trimmedOrEmpty(loginData != null ? loginData.email : null));
        } else {
            map.put("FromEMail", submission.fromEmail);
        }
        String messageBody = submission.messageBody;
        map.put("MessageBody", messageBody == null || StringChecks.isBlank(messageBody) ? "New" : submission.messageBody);
        map.put("Longitude", String.valueOf(0.0));
        map.put("Latitude", String.valueOf(0.0));
        // A collected account answer wins. Otherwise a logged-in user's cached account is loaded,
        // blocking if needed, and used.
        if (StringHelpersKt.isNotBlank(submission.utilityAccountNumber)) {
            map.put("UtilityAccountNumber", submission.utilityAccountNumber);
        } else if (SessionManager.INSTANCE.hasXsrfToken()) {
            ensureAccountLoaded();
            AccountInfo account = AccountSession.currentAccount;
            map.put("UtilityAccountNumber", StringHelpersKt.trimmedOrEmpty(account != null ? account.getUtilityAccountNumber() : null));
        }
        // IsShow is a Boolean here, while the service map sends the text "0".
        map.put("IsShow", Boolean.FALSE);
        map.put("Reason", templateName);
        map.put("UtilityId", "0");
        map.put("IsBillingQuery", "0");
        map.put("TemplateTypeId", templateId);
        map.put("CustomerName", submission.userName);
        // Set to true for both the save and submit connect-me calls.
        map.put("IsRequestForSubmit", Boolean.TRUE);

        // Loads app settings on a single-thread executor and waits for them, which blocks the
        // calling thread.
        UtilityDataQuery settingsQuery = new UtilityDataQuery(0);
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future<?> future = service.submit(settingsQuery);
        service.shutdown();
        Object result;
        try {
            // An interrupted or failed settings query is logged and leaves settings null, so
            // Offset falls back to 0.
            result = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            result = null;
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
            result = null;
        }
        AppSettings settings = (AppSettings) result;
        map.put("Offset", StringHelpersKt.toIntOrDefault(settings != null ? settings.getTimeOffset() : null, 0, 1));
        map.put("PromotionId", promotionId);
        // Topic types "3" and "4" give 1; any other value, including the default "0", gives 0.
        map.put("IsDrMode", Objects.equals(topicType, "3") || Objects.equals(topicType, "4") ? 1 : 0);
        SessionManager session = SessionManager.INSTANCE;
        if (session.hasXsrfToken()) {
            map.put("SessionCode", StringHelpersKt.trimmedOrEmpty(session.getCachedLoginNumber()));
            UserInfo currentUser = SessionManager.loginData;
            map.put("UserID", StringHelpersKt.trimmedOrEmpty(currentUser != null ? currentUser.userId : null));
        }
        AccountInfo selectedAccount = AppHelpers.INSTANCE.getSelectedAccount();
        // AccountNumber is sent whether or not the user is logged in, with 0 when there is no
        // selected account.
        map.put("AccountNumber", StringHelpersKt.toLongOrDefault(selectedAccount != null ? selectedAccount.getAccountNumber() : null, 0L, 1));
        map.put("UserSignature", "");
        map.put("LanguageCode", AppHelpers.INSTANCE.getLanguageCode());
        map.put("IsPreLogin", !session.hasXsrfToken());
        if (!TextUtils.isEmpty(attachmentXml)) {
            map.put("AttachmentXML", attachmentXml);
        }
        return map;
    }

    /**
     * Builds the answers document. Fields that are not child fields go first, in rendering order,
     * under one Template with IsParent 1. Child fields are grouped by parentTemplateId, and each
     * group gets its own Template with IsParent 0. For example, a parent field 12 holding "A & B"
     * gives <Response><TCollectionID>12</TCollectionID><TCollectionValue>A &amp;
     * B</TCollectionValue></Response>.
     */
    public final String buildResponseXml() {
        // Child groups are kept in a HashMap, so their Template elements come out in hash order,
        // not in rendering order.
        HashMap<Integer, ArrayList<GarvaVioField>> childTemplateSet = new HashMap<>();
        StringBuilder builder = new StringBuilder().append("<TemplateResponse>").append("<Template>").append("<TemplateTypeID>");
        builder.append(this.templateId);
        builder.append("</TemplateTypeID>").append("<IsParent>1</IsParent>").append("<ResponseDetail>");

        for (GarvaVioField field : this.renderingItems) {
            // Child fields are held back and grouped by parent template, so the parent Template
            // holds only non-child fields.
            if (field.child) {
                ArrayList<GarvaVioField> childFields = childTemplateSet.get(field.parentTemplateId);
                if (childFields == null) {
                    childFields = new ArrayList<>(0);
                }
                childFields.add(field);
                childTemplateSet.put(field.parentTemplateId, childFields);
                continue;
            }
            // Parent fields write their primary response value, while child fields below use
            // getValue.
            String value = field.getPrimaryResponse().value;
            builder.append("<Response>");
            builder.append("<TCollectionID>");
            builder.append(field.collectionId);
            builder.append("</TCollectionID>");
            builder.append("<TCollectionValue>");
            builder.append(xmlText(value));
            builder.append("</TCollectionValue>");
            builder.append("</Response>");
        }

        builder.append("</ResponseDetail>");
        builder.append("</Template>");
        // Child Templates are added after the parent Template closes, so the root always starts
        // with the parent.
        if (!childTemplateSet.isEmpty()) {
            for (Map.Entry<Integer, ArrayList<GarvaVioField>> entry : childTemplateSet.entrySet()) {
                int templateType = entry.getKey();
                ArrayList<GarvaVioField> fields = entry.getValue();

                builder.append("<Template>");
                builder.append("<TemplateTypeID>");
                builder.append(templateType);
                builder.append("</TemplateTypeID>");
                builder.append("<IsParent>0</IsParent>");
                builder.append("<ResponseDetail>");

                for (GarvaVioField childField : fields) {
                    String value = childField.getValue();
                    builder.append("<Response>");
                    builder.append("<TCollectionID>");
                    builder.append(childField.collectionId);
                    builder.append("</TCollectionID>");
                    builder.append("<TCollectionValue>");
                    builder.append(xmlText(value));
                    builder.append("</TCollectionValue>");
                    builder.append("</Response>");
                }
                builder.append("</ResponseDetail>");
                builder.append("</Template>");
            }
        }

        return builder.append("</TemplateResponse>").toString();
    }

    /**
     * Converts a value to text for XML. String.valueOf turns null into "null", and
     * TextUtils.htmlEncode escapes markup, so "<x>" becomes "&lt;x&gt;".
     */
    private static String xmlText(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Drops every cached view, so the next lookups go back to the current view hierarchy.
     */
    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Returns the view with the given ID, caching each successful lookup in the current hierarchy.
     * It returns null when there is no root view or no match, and nothing is cached in that case,
     * so a later call searches again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        // A miss in the cache falls through to findViewById on the fragment's root view.
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                // Only views that were found are stored, so a view that appears later can still be
                // found.
                if (view != null) {
                    viewCache.put(id, view);
                    return view;
                }
            }
            // Reached only when the lookup failed, so the caller gets null.
            view = null;
        }
        return view;
    }
}
