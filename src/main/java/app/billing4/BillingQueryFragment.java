/*
 * Shows a billing query form with a subject field, a comments field and an attachment row, and
 * sends the entered values through BillingQueryViewModel. onViewCreated wires the two
 * InputFieldController instances, the buttons and the attachment row. onItemsChanged refills the
 * attachment list from the picked media and rebuilds the attachment XML. onActionResult then
 * either sends the query or uploads the first attachment, depending on the action string it gets.
 * Views are found through findCachedView, which keeps them in viewCache179 until onDestroyView
 * clears the map. viewModel must be set by initViewModel before setObservers or onActionResult
 * run, and attachmentAdapter must be set before onItemsChanged, since each of these throws on an
 * unset field.
 */
package app.billing4;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.AppHelpers;
import account.session.StringHelpersKt;
import app.accountinfo.DefaultAccountObserver;
import app.address.ChooserUtils;
import attachments.AttachmentAdapter;
import app.clicks.ClickDispatcher;
import collections.ListUtils;
import app.directdebit.viewmodel.BillingQueryViewModel;
import app.form.InputFieldController;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import language.LanguageCache;
import runtime.Lazy;
import runtime.LazyKt;
import logging.ErrorLogger;
import model.MediaItem;
import app.mediapicker.DispatchingObserver;
import app.mediapicker.ObserverDispatcher;
import app.notification.MessageAttachment;
import app.notification2.AttachmentUploader;
import dd.PaymentViewModel;
import prefs.PreferenceStore;
import tasks.LanguageLoadTask;
import app.ui.BaseFragment;
import app.ui.ClickHandler;
import app.ui.ItemsListener;
import app.ui.LiveDataDispatcher;
import app.ui.ToolbarData;
import validation.FieldValidator;
import app.validation.RequiredValidator;

/**
 * Implements ItemsListener so that the selected MediaItem list arrives through onItemsChanged; the
 * fields below hold form state shared by view setup, attachment updates and submission.
 */
public final class BillingQueryFragment extends BaseFragment implements ItemsListener {
    /**
     * Set in onViewCreated only when the fragment has a host activity; it stays null otherwise,
     * which is why onActionResult reads it with a null check.
     */
    public InputFieldController billingSubjectInput;
    public InputFieldController commentsInput;
    public String pendingText;
    public BillingQueryViewModel viewModel;
    /**
     * Rebuilt from scratch on each onItemsChanged call. Its size decides whether btnNext is
     * enabled, and UPLOAD_ATTACHMENT uploads only its first entry.
     */
    public ArrayList<MessageAttachment> attachments = new ArrayList<>();
    public final Lazy adapterProvider = LazyKt.lazy(new AdapterProvider());
    public AttachmentAdapter attachmentAdapter;
    /**
     * Payload sent with attachmentId by sendBillingQuery; it is rebuilt in onViewCreated and in
     * onItemsChanged.
     */
    public String attachmentXml;
    /**
     * File name of the first picked attachment. It is null until onItemsChanged has added at least
     * one item, and the BILLING_QUERIES branch of onActionResult requires it to be non-null.
     */
    public String attachmentId;
    public static final int REQUEST_CODE = 0;
    /**
     * Maps view ids to views already found under the root view. findCachedView fills it lazily and
     * onDestroyView empties it, so views from a destroyed layout are not handed out again.
     */
    public Map<Integer, View> viewCache179 = new LinkedHashMap<>();

    /**
     * Function0 whose invoke builds a new AttachmentListener tied to the enclosing fragment; it is
     * passed to LazyKt.lazy as the factory for adapterProvider.
     */
    final class AdapterProvider extends Lambda implements Function0 {
        public AdapterProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new AttachmentListener(BillingQueryFragment.this);
        }
    }

    @Override
    public ToolbarData createHeader() {
        // The title starts as the resource text, and below it is replaced only by a non-blank
        // entry in LanguageCache.translations keyed by that same text.
        String title = ChooserUtils.getLocalizedString(R.string.ML_BILLING_Query,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // Reads the stored language code, with "EN" as the fallback value passed to the preference
        // read.
        String languageCode = (String) PreferenceStore.read$default("com.pelnelio.scm.language_code", "EN", null, 4);
        // While the translation cache is empty, LanguageLoadTask is started and this thread does
        // not wait for it. Until it completes, or if it fails (only logged), the lookup below
        // falls back to the resource string.
        if (LanguageCache.translations.isEmpty()) {
            // Load the translations in the background while the cache is still empty
            LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(loadTask);
            // shutdown does not cancel the submitted task; it lets the task run to the end and
            // then lets the single worker thread stop.
            service.shutdown();
            try {
                if (future.isDone()) {
                    result = future.get();
                }
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        String translated = LanguageCache.translations.get(title);
        // A missing or blank translation keeps the resource title.
        if (!StringHelpersKt.isBlank(translated)) {
            Intrinsics.checkNotNull(translated);
            title = translated;
        }
        return BaseFragment.buildHeaderWithBack$default(this, title, null, null, false, 14, null);
    }

    /**
     * Subscribes to three LiveData streams of the same view model with this fragment as the
     * lifecycle owner, so updates arrive only while the fragment is active and stop when it is
     * destroyed.
     */
    @Override
    public void setObservers() {
        BillingQueryViewModel billingQueryViewModel = this.viewModel;
        if (billingQueryViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        billingQueryViewModel.hideProgressDialog.observe(this, new ObserverDispatcher(this, 4));
        BillingQueryViewModel billingQueryViewModel2 = this.viewModel;
        if (billingQueryViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        billingQueryViewModel2.billingQueryResult.observe(this, new LiveDataDispatcher(this, 3));
        // resultData is declared on PaymentViewModel, and this assignment compiles only because
        // BillingQueryViewModel is a subtype of it.
        PaymentViewModel paymentViewModel = this.viewModel;
        if (paymentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        paymentViewModel.resultData.observe(this, new DispatchingObserver(this, 3));
    }

    @Override
    public void onItemsChanged(ArrayList<MediaItem> arrayList) {
        // Earlier picks are dropped: the list is replaced by the new items, each converted by
        // MessageAttachment.CREATOR.fromMedia.
        this.attachments.clear();
        Iterator<MediaItem> it = arrayList.iterator();
        while (it.hasNext()) {
            this.attachments.add(MessageAttachment.CREATOR.fromMedia(it.next()));
            // Index 0 is read on every pass, so attachmentId always ends as the first item's file
            // name. For an empty list the loop never runs, and attachmentId keeps its previous
            // value.
            this.attachmentId = this.attachments.get(0).fileName;
        }
        // attachmentId goes between the AttachmentName tags, and the path and type elements are
        // left empty.
        this.attachmentXml = DefaultAccountObserver.concatenate("<DynamicAttachments><Attachment><AttachmentPath></AttachmentPath><AttachmentName>", this.attachmentId, "</AttachmentName><AttachmentType></AttachmentType></Attachment></DynamicAttachments>");
        AttachmentAdapter attachmentAdapter = this.attachmentAdapter;
        if (attachmentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("attachmentAdapter");
            throw null;
        }
        // The adapter is notified first. updateAttachmentLabel then refreshes the label and
        // enables or disables btnNext from the new list size.
        attachmentAdapter.notifyDataSetChanged();
        updateAttachmentLabel();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_billing_queries, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so the cache is cleared after the super
        // call; the next onViewCreated fills it again.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        SCMButton sCMButton = (SCMButton) findCachedView(R.id.btnNext);
        if (sCMButton != null) {
            String localizedString = getLocalizedString(R.string.ML_OTP_Btn_Submit);
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
            // The submit label is upper-cased with the device's default locale, so for example
            // "Submit" is shown as "SUBMIT".
            String upperCase = localizedString.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
            sCMButton.setText(upperCase);
        }
        SCMButton sCMButton2 = (SCMButton) findCachedView(R.id.btnNext);
        if (sCMButton2 != null) {
            // Submit is enabled only while at least one attachment is held; updateAttachmentLabel
            // keeps this in step after each pick.
            sCMButton2.setEnabled(this.attachments.size() > 0);
        }
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        SCMTextView sCMTextView = (SCMTextView) findCachedView(R.id.tvAddAttachment);
        // This throws if the layout has no tvAddAttachment view, unlike the button lookups above,
        // which skip a null result.
        Intrinsics.checkNotNullExpressionValue(sCMTextView, "tvAddAttachment");
        helper.underlineText(sCMTextView);
        // Both input controllers need the host activity. When there is none, neither is created
        // and both input fields stay null.
        if (getActivity() != null) {
            FragmentActivity activity = getActivity();
            Intrinsics.checkNotNull(activity);
            ExSCMEditText exSCMEditText = (ExSCMEditText) findCachedView(R.id.eltBillingSubject);
            Intrinsics.checkNotNullExpressionValue(exSCMEditText, "eltBillingSubject");
            InputFieldController inputFieldController = new InputFieldController(activity, exSCMEditText);
            inputFieldController.configureInputType(1, 1);
            inputFieldController.withValidations(new FieldValidator[]{
                    new RequiredValidator(helper.getLocalizedResourceString(R.string.ML_PLEASE_ENTER_SUBJECT), true)});
            inputFieldController.setItemHint(helper.getLocalizedResourceString(R.string.ML_ConnectMe_TxtSubject));
            this.billingSubjectInput = inputFieldController;
            FragmentActivity activity2 = getActivity();
            Intrinsics.checkNotNull(activity2);
            ExSCMEditText exSCMEditText2 = (ExSCMEditText) findCachedView(R.id.eltBillingComments);
            Intrinsics.checkNotNullExpressionValue(exSCMEditText2, "eltBillingComments");
            InputFieldController inputFieldController2 = new InputFieldController(activity2, exSCMEditText2);
            inputFieldController2.configureInputType(9, 1);
            String string = getString(R.string.ML_PLEASE_ENTER_COMMENTS);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.ML_PLEASE_ENTER_COMMENTS)");
            inputFieldController2.withValidations(new FieldValidator[]{new RequiredValidator(string, true)});
            inputFieldController2.setItemHint(getLocalizedString(R.string.ML_CONNECTME_Lbl_Comments));
            // withMaxLength(500) caps the comments input, and the lines below let the EditText
            // show between 4 and 6 visible lines.
            inputFieldController2.withMaxLength(500);
            this.commentsInput = inputFieldController2;
            EditText editText = inputFieldController2.editText;
            if (editText != null) {
                editText.setMinLines(4);
            }
            InputFieldController inputFieldController3 = this.commentsInput;
            EditText editText2 = inputFieldController3 != null ? inputFieldController3.editText : null;
            if (editText2 != null) {
                editText2.setMaxLines(6);
            }
        }
        // Built from attachmentId when the view is created. onItemsChanged rebuilds this string
        // after it updates attachmentId.
        this.attachmentXml = DefaultAccountObserver.concatenate("<DynamicAttachments><Attachment><AttachmentPath></AttachmentPath><AttachmentName>", this.attachmentId, "</AttachmentName><AttachmentType></AttachmentType></Attachment></DynamicAttachments>");
        SCMButton sCMButton3 = (SCMButton) findCachedView(R.id.btnNext);
        if (sCMButton3 != null) {
            sCMButton3.setOnClickListener(new ClickHandler(this, 9));
        }
        SCMButton sCMButton4 = (SCMButton) findCachedView(R.id.btnCancel);
        if (sCMButton4 != null) {
            sCMButton4.setOnClickListener(new ClickDispatcher(this, 8));
        }
        RelativeLayout relativeLayout2 = (RelativeLayout) findCachedView(R.id.llAddAttachment);
        if (relativeLayout2 != null) {
            StringHelpersKt.applyHighlightBackground(relativeLayout2);
        }
        RelativeLayout relativeLayout3 = (RelativeLayout) findCachedView(R.id.llAddAttachment);
        if (relativeLayout3 != null) {
            relativeLayout3.setOnClickListener(new app.clicks.ClickHandler(this, 7));
        }
        AppCompatImageView appCompatImageView = (AppCompatImageView) findCachedView(R.id.attachmentInfoIcon);
        if (appCompatImageView != null) {
            appCompatImageView.setOnClickListener(new app.mediapicker.ClickDispatcher(this, 5));
        }
    }

    /**
     * Dispatches on the action name: "BILLING_QUERIES" submits the form, "UPLOAD_ATTACHMENT"
     * uploads the first attachment, and any other string, null included, does nothing.
     */
    public final void onActionResult(String str) {
        if (Intrinsics.areEqual(str, "BILLING_QUERIES")) {
            dismissKeyboard();
            BillingQueryViewModel billingQueryViewModel = this.viewModel;
            if (billingQueryViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            InputFieldController inputFieldController = this.billingSubjectInput;
            // When a controller is null, String.valueOf receives a null value and sends the
            // four-letter text "null" in place of the field's text.
            String valueOf = String.valueOf(inputFieldController != null ? inputFieldController.getText() : null);
            InputFieldController inputFieldController2 = this.commentsInput;
            String valueOf2 = String.valueOf(inputFieldController2 != null ? inputFieldController2.getText() : null);
            String str2 = this.attachmentId;
            // attachmentId is null until onItemsChanged adds an item, so checkNotNull throws if a
            // submission comes before any attachment is picked.
            Intrinsics.checkNotNull(str2);
            String str3 = this.attachmentXml;
            Intrinsics.checkNotNull(str3);
            billingQueryViewModel.sendBillingQuery(valueOf, valueOf2, str2, str3);
        } else if (Intrinsics.areEqual(str, "UPLOAD_ATTACHMENT")) {
            BillingQueryViewModel billingQueryViewModel2 = this.viewModel;
            if (billingQueryViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // The first attachment's fileName is used as the file path to upload.
            File file = new File(ListUtils.first(this.attachments).fileName);
            ((AttachmentUploader) billingQueryViewModel2.contactRepository.getValue()).uploadAttachment("UPLOAD_ATTACHMENT", file);
        }
    }

    @Override
    public void clearViewCache() {
        this.viewCache179.clear();
    }

    /**
     * Returns the cached view for an id, or else looks it up under getView() and caches it. When
     * there is no root view or no view with that id, it returns null without caching, so a later
     * call tries the lookup again.
     */
    public View findCachedView(int i) {
        View view = this.viewCache179.get(Integer.valueOf(i));
        if (view == null) {
            View root = getView();
            if (root == null || (view = root.findViewById(i)) == null) {
                return null;
            }
            this.viewCache179.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Sets tvAddAttachment to the add text while the list is empty and to the edit text otherwise,
     * underlines it, and then syncs the enabled state of btnNext with the list.
     */
    public final void updateAttachmentLabel() {
        if (this.attachments.isEmpty()) {
            SCMTextView sCMTextView = (SCMTextView) findCachedView(R.id.tvAddAttachment);
            if (sCMTextView != null) {
                String label = ChooserUtils.getLocalizedString(R.string.ML_AddAttachment,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.read$default("com.pelnelio.scm.language_code", "EN", null, 4);
                if (LanguageCache.translations.isEmpty()) {
                    // Load the translations synchronously while the cache is still empty
                    LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(loadTask);
                    service.shutdown();
                    try {
                        // Blocks until the load task finishes or fails. A failure is only logged,
                        // and the resource text is used.
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String translated = LanguageCache.translations.get(label);
                if (!StringHelpersKt.isBlank(translated)) {
                    Intrinsics.checkNotNull(translated);
                    label = translated;
                }
                sCMTextView.setText(label);
            }
        } else {
            SCMTextView sCMTextView2 = (SCMTextView) findCachedView(R.id.tvAddAttachment);
            if (sCMTextView2 != null) {
                // With attachments present, the edit label comes straight from the app resources
                // and skips the translation cache lookup used in the empty case.
                String string = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.edit_attachment);
                Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
                sCMTextView2.setText(string);
            }
        }
        SCMTextView sCMTextView3 = (SCMTextView) findCachedView(R.id.tvAddAttachment);
        // This throws if tvAddAttachment is absent, since both branches above only skip the text
        // update in that case.
        Intrinsics.checkNotNullExpressionValue(sCMTextView3, "tvAddAttachment");
        SpannableString spannableString = new SpannableString(sCMTextView3.getText().toString());
        // The underline spans the whole text from 0 to its length; for example, a 14-character
        // label gets a span over 0 to 14.
        spannableString.setSpan(new UnderlineSpan(), 0, sCMTextView3.getText().toString().length(), 0);
        sCMTextView3.setText(spannableString);
        SCMButton sCMButton = (SCMButton) findCachedView(R.id.btnNext);
        if (sCMButton == null) {
            return;
        }
        sCMButton.setEnabled(this.attachments.size() > 0);
    }

    @Override
    public void initViewModel() {
        // A ViewModelProvider scoped to this fragment returns the same BillingQueryViewModel
        // across configuration changes; this must run before any read of viewModel.
        this.viewModel = new ViewModelProvider(this).get(BillingQueryViewModel.class);
    }
}
