/*
 * Runs one of thirty click actions, each bound to a different screen object passed in as the
 * target. Values 0 to 28 of caseIndex each pick their own branch, and any other value falls to the
 * last branch, which expects a report-payment fragment. The handler holds no state of its own:
 * each branch casts the target, then reads and writes that object's fields, views and callbacks.
 * Several branches build a FormValidator, attach a listener and hand it field validations, and a
 * few run a query on a single-thread executor and block until it finishes. The target's runtime
 * type must match the index, or the cast throws ClassCastException on the first click.
 */
package app.clicks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.mediapicker.ui.camera.CameraActivity;
import com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.OptionItemImpl;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.bottomnavigation.SCMBottomNavigationView;
import com.pelnelio.scm.application.widget.monthdatepicker.views.MonthPicker;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;

import app.account2.AccountInfo;
import app.account2.AppSettings;

import app.account4.AccountSettings;

import assistance.NeedHelpPayingFragment;

import app.notification.MessageAttachment;

import attachments.AttachmentAdapter;
import app.billing.view.AttachmentViewModel;

import app.ui.BaseActivity;
import app.ui.BaseFragment;
import app.ui.BaseMapFragment;

import app.billing4.BudgetMyBillFragment;
import androidx.fragment.app.Fragment;
import app.billing4.AutoPayCallbackAdapter;
import app.billing4.AutoPayStepOneFragment;
import app.billing4.BillPaymentStepOneFragment;
import app.billing4.BillingQueryFragment;
import app.billing4.DatePickerListener;
import app.billing4.DirectDebitStep1Fragment;
import app.billing4.EBillStep1Fragment;
import app.billing4.EditAutoPayAlertDialog;
import app.billing4.FormSubmitListener;
import billing.HideShowDao;
import app.billing4.PaymentAmountDialogFragment;
import app.billing4.PaymentDateDialogFragment;
import app.billing4.PaymentDetailsFragment;
import app.billing4.PaymentValuesListener;
import app.billing4.PreLoginPayBillStepTwoFragment;
import app.billing4.ReviewAutoPayDetailsFragment;
import app.billing4.ReviewPayBillFragment;

import ui.navigation.NavItemData;
import ui.navigation.NavigationItemView;

import app.elnelio.UnEnrollElneLioDialog;

import callbacks.ActionCallback;

import account.session.DateUtils2;
import account.session.ScmAlertDialog;
import account.session.SessionManager;
import account.session.StringHelpersKt;

import app.billing2.BillingAccount;
import app.billing2.DatedAmount;
import app.billing2.PaymentAccount;


import dialogs.DialogHost;

import filter.FilterFragment;

import app.form.InputFieldController;

import tasks.LanguageLoadTask;

import app.data.OnConfirmListener;

import language.LanguageCache;

import logging.ErrorLogger;

import model.MediaItem;

import app.mediapicker.MediaPickerViewModel;

import app.helper.AppHelper;

import app.address.OptionPicker;

import app.paybill2.AuthTermsValidationListener;
import app.paybill2.BankInfoFragment;
import app.paybill2.PayBillReviewFragment;

import app.paybill.PayBillSuccessDialogFragment;

import app.payment.PaymentLocation;
import app.payment.PaymentMethodState;

import app.locationsearch.PaymentLocationDetailFragment;
import app.locationsearch.PaymentLocationFragment;
import app.locationsearch.PaymentLocationMapFragment;

import prefs.PreferenceStore;

import app.query.QueryTask;
import app.query.UtilityDataQuery;

import ui.RateAppDialog;

import refs.Callback;

import app.click.PaymentMethodSelectListener;
import app.click.ReportPaymentFragment;

import session.AccountSession;

import form.validation.FieldValidation;
import form.validation.FormValidator;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Click listener shared by several screens; the case index selects which screen's action runs.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Fixed at construction. It picks the branch, and therefore the type that target is cast to.
     * There is no check up front, so a wrong pairing only fails when the view is clicked.
     */
    public final int caseIndex;
    /**
     * The screen, dialog or widget the chosen branch acts on. The handler keeps a strong reference
     * to it for as long as the listener is attached.
     */
    public final Object target;

    /**
     * Stores the pair without checking it. A null obj is only caught by the null check at the
     * start of each branch, which throws when the click arrives.
     */
    public ClickHandler(Object obj, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = obj;
    }

    /**
     * Every branch first checks that the cast target is non-null and throws otherwise. Branches
     * end with break, so no case falls through into the next.
     */
    @Override
    public final void onClick(View view) {
        switch (this.caseIndex){
            case 0: {
                CameraActivity activity = (CameraActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A package URI built from the app's own package name makes the settings action
                // open this app's details page.
                Uri fromParts = Uri.fromParts("package", activity.getPackageName(), null);
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", fromParts);
                intent.addCategory("android.intent.category.DEFAULT");
                // Starts the settings screen in a task of its own, separate from the app's
                // activities.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The settings screen is not kept in the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // Together with the no-history flag above, this keeps the settings page out of the
                // recent-apps list once the user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                activity.startActivity(intent);
                break;
            }
            case 1: {
                MediaPickerActivity activity = (MediaPickerActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                MediaPickerViewModel mediaPickerViewModel = activity.viewModel;
                // The view model is set later than construction; a click before it is assigned
                // throws instead of continuing with null.
                if (mediaPickerViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The list returned by the LiveData is modified in place, so removed entries also
                // disappear from the view model's current value.
                ArrayList<MediaItem> selectedItems = (ArrayList) mediaPickerViewModel.getSelectedImages().getValue();
                if (selectedItems != null && !selectedItems.isEmpty()) {
                    // Drops selected items whose file no longer exists on disk. After a removal,
                    // index is decremented so the element that shifted into that slot is checked
                    // next. Example: with [a, b, c] and a missing, a is removed, the list becomes
                    // [b, c], index goes to -1 and then back to 0, and b is checked.
                    for (int index = 0; index < selectedItems.size(); index++) {
                        String path = selectedItems.get(index).fileName;
                        if (!new File(path).exists()) {
                            selectedItems.remove(index);
                            index--;
                        }
                    }
                    activity.updateItems(selectedItems);
                } else {
                    // A null or empty selection still refreshes the activity, with an empty list.
                    activity.updateItems(new ArrayList<>());
                }
                break;
            }
            case 2: {
                BaseActivity activity = (BaseActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The store URL resource is formatted with this app's package name, so the link
                // points at this app's own listing.
                String string = activity.getString(R.string.play_store_url, activity.getPackageName());
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.play_store_url, packageName)");
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(string));
                // Restricts the view intent to the store app. resolveActivity returns null when no
                // such app can handle it; in that case an alert asks the user to update manually
                // instead.
                intent.setPackage("com.android.vending");
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                } else {
                    ScmAlertDialog.DialogFactory.show(ScmAlertDialog.factory, "Please go to play store and update the app.", activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
                }
                break;
            }
            case 3: {
                Callback dialogRef = (Callback) this.target;
                Intrinsics.checkNotNullParameter(dialogRef, "$dialog");
                // Records today's date, formatted as two-digit month, two-digit day and four-digit
                // year, under DISPLAY_COUNT when the rating dialog is dismissed from this button.
                PreferenceStore.save("DISPLAY_COUNT", DateUtils2.INSTANCE.formatCurrentDate("MM-dd-yyyy"), null, 4);
                // The dialog sits in a mutable reference that can still be empty; dismiss is only
                // called when a dialog was stored.
                RateAppDialog rateAppDialog = (RateAppDialog) dialogRef.value;
                if (rateAppDialog != null) {
                    rateAppDialog.dismiss();
                }
                break;
            }
            case 4: {
                SCMBottomNavigationView navigationView = (SCMBottomNavigationView) this.target;
                Intrinsics.checkNotNullParameter(navigationView, "this$0");
                // The clicked view's tag is the key into itemsById. A click on a view whose tag is
                // not registered falls through and does nothing.
                Object tag = view.getTag();
                if (navigationView.itemsById.containsKey(tag)) {
                    NavItemData navItemData = navigationView.itemsById.get(tag);
                    boolean selected = true;
                    // With no listener registered, selected stays true, so any known item is
                    // accepted as the new selection.
                    if (navigationView.itemSelectionListener != null) {
                        NavItemData currentItem = navigationView.selectedItem;
                        // Reselection is reported only when there is a current item, the clicked
                        // item exists, the current id equals the tag and a view is registered for
                        // it. Every other case goes to onItemSelected.
                        if (currentItem == null || navItemData == null || !Intrinsics.areEqual(currentItem.id, tag) || !navigationView.viewsById.containsKey(tag)) {
                            if (navItemData != null) {
                                SCMBottomNavigationView.OnItemSelectionListener onItemSelectionListener = navigationView.itemSelectionListener;
                                Intrinsics.checkNotNull(onItemSelectionListener);
                                // The listener's boolean decides whether the click takes effect.
                                // False leaves the current selection in place.
                                selected = onItemSelectionListener.onItemSelected(navItemData);
                            }
                        } else {
                            SCMBottomNavigationView.OnItemSelectionListener reselectionListener = navigationView.itemSelectionListener;
                            Intrinsics.checkNotNull(reselectionListener);
                            selected = reselectionListener.onItemReselected(navItemData);
                        }
                    }
                    NavItemData previousItem = navigationView.selectedItem;
                    // Runs only when moving between two different items. The previous view gets
                    // the opposite of selected and the clicked view gets selected. Example:
                    // current A, click B, listener returns false: A is set checked, B is set
                    // unchecked, and selectedItem stays A further down.
                    if (previousItem != null && navItemData != null && !Intrinsics.areEqual(previousItem.id, navItemData.id)) {
                        ConcurrentHashMap<String, NavigationItemView> viewsById = navigationView.viewsById;
                        NavItemData selectedItem = navigationView.selectedItem;
                        Intrinsics.checkNotNull(selectedItem);
                        NavigationItemView previousView = viewsById.get(selectedItem.id);
                        if (previousView != null) {
                            previousView.setChecked(!selected);
                        }
                        NavigationItemView clickedView = navigationView.viewsById.get(navItemData.id);
                        if (clickedView != null) {
                            clickedView.setChecked(selected);
                        }
                    }
                    if (selected) {
                        // On the very first selection there is no previous item, so the block
                        // above was skipped. The clicked view is checked here instead.
                        if (navigationView.selectedItem == null) {
                            NavigationItemView itemView = navigationView.viewsById.get(navItemData != null ? navItemData.id : null);
                            if (itemView != null) {
                                itemView.setChecked(selected);
                            }
                        }
                        // Updated only when the selection was accepted, so a rejected click never
                        // changes which item counts as current.
                        navigationView.selectedItem = navItemData;
                        String.valueOf(navItemData);
                        Intrinsics.checkNotNull(GlobalAccess.getInstance());
                    }
                }
                break;
            }
            case 5: {
                MonthPicker monthPicker = (MonthPicker) this.target;
                Intrinsics.checkNotNullParameter(monthPicker, "this$0");
                MonthPicker.Callback callback = monthPicker.listener;
                // The listener must be set before the picker is clickable; a null listener makes
                // this check throw.
                Intrinsics.checkNotNull(callback);
                callback.onChanged();
                break;
            }
            case 6: {
                FilterFragment fragment = (FilterFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Data loading is started before the account list is rebuilt below.
                fragment.loadData();
                QueryTask task = QueryTask.serviceTask;
                Object result = new ArrayList<>();
                // The query runs on a one-off single-thread executor. Calling shutdown right after
                // submit lets the thread end once the task finishes, without cancelling the task.
                ExecutorService executor = Executors.newSingleThreadExecutor();

                Future future = executor.submit(task);

                executor.shutdown();

                try {
                    // get blocks this thread until the query completes. On interruption or failure
                    // the error is logged and result keeps the empty list, so the loop below runs
                    // zero times.
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                ArrayList serviceAddresses = (ArrayList) result;
                ArrayList updatedAddresses = new ArrayList();
                int size = serviceAddresses.size();
                // Marks an account as default only when both its customer number and its account
                // number match the fragment's settings, ignoring case. Every other entry gets "0"
                // and false. Example: with settings C1/A2 and entries C1/A1, C1/A2 and C2/A2, only
                // the second becomes default.
                for (int index = 0; index < size; index++) {
                    Object item = serviceAddresses.get(index);
                    Intrinsics.checkNotNullExpressionValue(item, "serviceAddress.get(i)");
                    AccountInfo info = (AccountInfo) item;
                    String customerNumber = info.getCustomerNumber();
                    AccountSettings accountSettings = fragment.accountSettings;
                    // accountSettings must be non-null. A null value throws on the first entry,
                    // before anything is saved.
                    Intrinsics.checkNotNull(accountSettings);
                    if (StringsKt.equals(customerNumber, accountSettings.customerNumber, true)) {
                        String accountNumber = info.getAccountNumber();
                        AccountSettings currentSettings = fragment.accountSettings;
                        Intrinsics.checkNotNull(currentSettings);
                        if (StringsKt.equals(accountNumber, currentSettings.accountNumber, true)) {
                            AccountSettings appSettings = fragment.accountSettings;
                            Intrinsics.checkNotNull(appSettings);
                            info.setDefaultAccountNumber(appSettings.accountNumber);
                            info.setDefaultAccount(true);
                        } else {
                            info.setDefaultAccountNumber("0");
                            info.setDefaultAccount(false);
                        }
                    } else {
                        info.setDefaultAccountNumber("0");
                        info.setDefaultAccount(false);
                    }
                    updatedAddresses.add(info);
                }
                // The stored session list is replaced only when there is at least one entry, so a
                // failed query leaves the previous accounts untouched.
                if (updatedAddresses.size() > 0) {
                    AccountSession.clear();
                    AccountSession.save(updatedAddresses);
                }
                break;
            }
            case 7: {
                BillingQueryFragment fragment = (BillingQueryFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The attachment list is wired up lazily on the first click; later clicks reuse
                // the same adapter.
                if (fragment.attachmentAdapter == null) {
                    RecyclerView recyclerView = (RecyclerView) fragment.findCachedView(R.id.rcvBillingQueriesAttachments);
                    if (recyclerView != null) {
                        Context context = ((RecyclerView) fragment.findCachedView(R.id.rcvBillingQueriesAttachments)).getContext();
                        // The layout manager is installed before the adapter is attached further
                        // down.
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    }
                    ArrayList<MessageAttachment> attachments = fragment.attachments;
                    AttachmentViewModel attachmentViewModel = (AttachmentViewModel) fragment.adapterProvider.getValue();
                    // The adapter is given the fragment's attachments list object and the view
                    // model from adapterProvider.
                    fragment.attachmentAdapter = new AttachmentAdapter(attachments, attachmentViewModel, false, 4);
                    RecyclerView recyclerView2 = (RecyclerView) fragment.findCachedView(R.id.rcvBillingQueriesAttachments);
                    if (recyclerView2 != null) {
                        AttachmentAdapter attachmentAdapter = fragment.attachmentAdapter;
                        if (attachmentAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("attachmentAdapter");
                            throw null;
                        }
                        recyclerView2.setAdapter(attachmentAdapter);
                    }
                }
                // Runs on every click, whether or not the adapter was just created.
                fragment.showAttachmentChooser(fragment);
                break;
            }
            case 8: {
                BudgetMyBillFragment fragment = (BudgetMyBillFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "it.context");
                // The validator takes its context from the clicked view rather than from the
                // fragment.
                FormValidator formValidator = new FormValidator(context, null);

                HideShowDao hideShowDao = new HideShowDao(fragment);

                // The listener is attached before setValidations is called; this branch does
                // nothing else, so any follow-up comes through HideShowDao.
                formValidator.listener = hideShowDao;
                InputFieldController inputFieldController = fragment.manualSetController;
                // manualSetController must already exist, or this check throws before validation
                // runs.
                Intrinsics.checkNotNull(inputFieldController);
                formValidator.setValidations(inputFieldController.layoutValidator);
                break;
            }
            case 9: {
                DirectDebitStep1Fragment fragment = (DirectDebitStep1Fragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (view != null) {
                    view.getContext();
                    // Hides the soft keyboard before the date picker opens over the form.
                    StringHelpersKt.hideKeyboard(view);
                }
                Intrinsics.checkNotNullExpressionValue(view.getContext(), "it.context");
                // The picker's initial date defaults to now and is replaced only when the field
                // holds non-blank text.
                Date dateOfBirth = new Date();
                String maskedText = null;
                InputFieldController dateOfBirthField = fragment.dateOfBirthField;
                if (dateOfBirthField != null) {
                    maskedText = dateOfBirthField.getMaskedText();
                }
                if (StringHelpersKt.isNotBlank(maskedText)) {
                    InputFieldController currentField = fragment.dateOfBirthField;
                    String dateText = currentField != null ? currentField.getMaskedText() : "";
                    String dateFormat = fragment.dateFormat;
                    Intrinsics.checkNotNullParameter(dateFormat, "dateFormat");
                    // The field text is parsed with the fragment's dateFormat, so it must follow
                    // that pattern for the parse to match.
                    dateOfBirth = DateUtils2.INSTANCE.parseDate(dateText, dateFormat);
                }
                Date maxDate = new Date();
                DateUtils2 dateUtils2 = DateUtils2.INSTANCE;
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                DatePickerListener datePickerListener = new DatePickerListener(fragment, 0);
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                // maxDate is also now. The chosen date comes back through a DatePickerListener
                // bound to the fragment.
                DateUtils2.showDatePickerWithDefaults(dateUtils2, childFragmentManager, datePickerListener, "Date of Birth", null, maxDate, dateOfBirth, null, 64);
                break;
            }
            case 10: {
                EBillStep1Fragment fragment = (EBillStep1Fragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Customer number and post code are always validated. Exactly one of the
                // date-of-birth and abnField validations is added, depending on the radio button.
                ArrayList<FieldValidation> validations = new ArrayList<>();
                InputFieldController customerNumberField = fragment.customerNumberField;
                Intrinsics.checkNotNull(customerNumberField);
                validations.add(customerNumberField.layoutValidator);
                InputFieldController postCodeField = fragment.postCodeField;
                Intrinsics.checkNotNull(postCodeField);
                validations.add(postCodeField.layoutValidator);
                // When the date-of-birth radio is checked the date field is validated; otherwise
                // abnField is used. Whichever field is chosen must be non-null.
                if (((SCMRadioButton) fragment.findCachedView(R.id.rbDateOfBirth)).isChecked()) {
                    InputFieldController dateOfBirthField = fragment.dateOfBirthField;
                    Intrinsics.checkNotNull(dateOfBirthField);
                    validations.add(dateOfBirthField.layoutValidator);
                } else {
                    InputFieldController abnField = fragment.abnField;
                    Intrinsics.checkNotNull(abnField);
                    validations.add(abnField.layoutValidator);
                }
                Context context = fragment.getContext();
                // getContext is null once the fragment is detached, and this check then throws.
                Intrinsics.checkNotNull(context);
                FormValidator formValidator = new FormValidator(context, null);

                FormSubmitListener submitListener = new FormSubmitListener(fragment);

                // The submit listener is attached before the list is handed over, so results reach
                // the fragment through FormSubmitListener.
                formValidator.listener = submitListener;
                formValidator.setValidationList(validations);
                break;
            }
            case 11: {
                EditAutoPayAlertDialog dialog = (EditAutoPayAlertDialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                DialogHost dialogHost = dialog.dialogHost;
                // The host, if any, is told about the close before the dialog is dismissed. Case
                // 19 sets that host to an AutoPayCallbackAdapter.
                if (dialogHost != null) {
                    dialogHost.onClose();
                }
                dialog.dismiss();
                break;
            }
            case 12: {
                AutoPayStepOneFragment fragment = (AutoPayStepOneFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ActionCallback actionCallback = fragment.parentHost;
                // The parent host is optional; without one the click has no effect.
                if (actionCallback != null) {
                    actionCallback.onAction();
                }
                break;
            }
            case 13: {
                PaymentDetailsFragment fragment = (PaymentDetailsFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                OptionPicker.Builder builder = new OptionPicker.Builder();
                builder.setTitle("Select auto pay date");
                // The picker shows the fragment's auto-pay options with its current choice
                // preselected, and reports the pick to optionListener.
                OptionPicker.Builder.configure$default(builder, fragment.autoPayOptions, fragment.optionListener, fragment.selectedOption, null, 8, null);
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                builder.show(childFragmentManager);
                break;
            }
            case 14: {
                Fragment fragment = (Fragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The title starts as the untranslated resource string and is used as the lookup
                // key into the translation cache.
                String title = GlobalAccess.getGlobalAppContext().getString(R.string.ML_CommonTermsAndConditions);
                Intrinsics.checkNotNullExpressionValue(title, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                // The language code comes from preferences, defaulting to "EN" when none is saved.
                String languageCode = (String) PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
                // Only when the translation cache is empty is a load task run and awaited; errors
                // are logged, and the lookup below then finds nothing.
                if (LanguageCache.translations.isEmpty()) {
                    LanguageLoadTask query = new LanguageLoadTask(languageCode, 3);
                    Object loaded = new ArrayList<>(1);
                    ExecutorService executor = Executors.newSingleThreadExecutor();

                    Future future2 = executor.submit(query);

                    executor.shutdown();

                    try {
                        loaded = future2.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String translated = LanguageCache.translations.get(title);
                // A missing or blank translation leaves the resource string as the title.
                if (!StringHelpersKt.isBlank(translated)) {
                    Intrinsics.checkNotNull(translated);
                    title = translated;
                }
                UtilityDataQuery query1 = new UtilityDataQuery(0);

                ExecutorService executor1 = Executors.newSingleThreadExecutor();

                // The settings query runs on its own one-off executor; get below blocks until it
                // completes.
                Future future5 = executor1.submit(query1);

                executor1.shutdown();

                Object settings = null;
                try {
                    settings = future5.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                // A failed query leaves settings null. In that case, or when no policy URL is set,
                // privacy stays the empty default passed to the browser.
                AppSettings appSettings = (AppSettings) settings;
                String privacy = "";
                if (appSettings != null) {
                    String policyUrl = appSettings.getPrivacyPolicy();
                    if (policyUrl != null) {
                        privacy = policyUrl;
                    }
                }
                SCMBrowserActivity.Companion companion = SCMBrowserActivity.Companion;
                Context context = fragment.getContext();
                Intrinsics.checkNotNull(context);
                // getContext must be non-null. The policy page opens in the in-app browser with
                // the translated title.
                companion.openUrl(context, privacy, title, true);
                break;
            }
            case 15: {
                BillPaymentStepOneFragment fragment = (BillPaymentStepOneFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ActionCallback actionCallback = fragment.actionCallback;
                if (actionCallback != null) {
                    actionCallback.onAction();
                }
                break;
            }
            case 16: {
                PaymentAmountDialogFragment fragment = (PaymentAmountDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // isCr must be set before this option can be clicked, or the null check throws.
                Boolean isCr = fragment.isCr;
                Intrinsics.checkNotNull(isCr);
                // Switches to method 2 only when isCr is false and method 2 is not already chosen.
                // Repeated clicks cause no redraw.
                if (!isCr.booleanValue() && fragment.selectedMethod != 2) {
                    fragment.selectedMethod = 2;
                    fragment.updateRadioButtons();
                }
                break;
            }
            case 17: {
                PaymentDateDialogFragment fragment = (PaymentDateDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Same guard as the amount dialog: option 2 is selected and the options redrawn
                // only when it was not already chosen.
                if (fragment.selectedOption != 2) {
                    fragment.selectedOption = 2;
                    fragment.updateOptionSelection();
                }
                break;
            }
            case 18: {
                PreLoginPayBillStepTwoFragment fragment = (PreLoginPayBillStepTwoFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Activity activity = fragment.getActivity();
                Context applicationContext = activity != null ? activity.getApplicationContext() : null;
                // Throws when the fragment has no activity; otherwise the validator uses the
                // application context.
                Intrinsics.checkNotNull(applicationContext);
                FormValidator formValidator = new FormValidator(applicationContext, null);
                // Results of the five field checks below reach the fragment through
                // PaymentValuesListener.
                formValidator.listener = new PaymentValuesListener(fragment);
                InputFieldController primaryPhoneField = fragment.primaryPhoneField;
                Intrinsics.checkNotNull(primaryPhoneField);
                FieldValidation phoneValidation = primaryPhoneField.layoutValidator;
                InputFieldController emailField = fragment.emailField;
                Intrinsics.checkNotNull(emailField);
                FieldValidation emailValidation = emailField.layoutValidator;
                InputFieldController totalAmountField = fragment.totalAmountField;
                Intrinsics.checkNotNull(totalAmountField);
                FieldValidation totalAmountValidation = totalAmountField.layoutValidator;
                InputFieldController paymentModeField = fragment.paymentModeField;
                Intrinsics.checkNotNull(paymentModeField);
                FieldValidation paymentModeValidation = paymentModeField.layoutValidator;
                InputFieldController amountToPayField = fragment.amountToPayField;
                Intrinsics.checkNotNull(amountToPayField);
                // Phone, email, total amount, payment mode and amount-to-pay are validated
                // together. Each controller must be non-null, and the checks above throw in that
                // order.
                formValidator.setValidations(phoneValidation, emailValidation, totalAmountValidation, paymentModeValidation, amountToPayField.layoutValidator);
                break;
            }
            case 19: {
                ReviewAutoPayDetailsFragment fragment = (ReviewAutoPayDetailsFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // First gate: the auto-pay terms box must be checked, or an alert is shown and
                // nothing else happens.
                if (!((SCMCheckBox) fragment.findCachedView(R.id.cbAutoPayTermsAndConditions)).isChecked()) {
                    ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
                    String localizedString = fragment.getLocalizedString(R.string.ML_AutoPay_AcceptTermsNCondition);
                    FragmentActivity requireActivity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    ScmAlertDialog.DialogFactory.show(dialogFactory, localizedString, requireActivity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
                } else {
                    PaymentMethodState paymentMethodState = fragment.autoPayData;
                    // Second gate, applied only when auto-pay is selected. If the dashboard's
                    // payment plan amount is above zero, the payment terms box must also be
                    // checked. A null at any level of the chain counts as 0.0 and skips this
                    // check. Example: amount 25.0 with the box unchecked shows the alert.
                    if (StringHelpersKt.isTrue(paymentMethodState != null ? Boolean.valueOf(paymentMethodState.isSelected) : null)) {
                        SessionManager sessionManager = SessionManager.INSTANCE;
                        BillingAccount billingAccount = sessionManager.getDashboardData();
                        PaymentAccount account;
                        DatedAmount paymentPlan;
                        Double amount;
                        if (billingAccount != null && (account = billingAccount.account) != null && (paymentPlan = account.paymentPlan) != null) {
                            amount = paymentPlan.amount;
                        } else {
                            amount = null;
                        }
                        if (StringHelpersKt.doubleValueOrZero(amount) > 0.0 && !((SCMCheckBox) fragment.findCachedView(R.id.cbPaymentTermsAndConditions)).isChecked()) {
                            ScmAlertDialog.DialogFactory dialogFactory2 = ScmAlertDialog.factory;
                            String localizedString2 = fragment.getLocalizedString(R.string.ML_AutoPay_AcceptTermsNCondition);
                            FragmentActivity requireActivity2 = fragment.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                            ScmAlertDialog.DialogFactory.show(dialogFactory2, localizedString2, requireActivity2, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
                            // Leaves the whole switch, so neither the edit dialog nor the review
                            // callback runs after this alert.
                            break;
                        }
                    }
                    Boolean isLoading = null;
                    PaymentMethodState paymentMethodState2 = fragment.autoPayData;
                    if (paymentMethodState2 != null) {
                        isLoading = paymentMethodState2.isLoading;
                    }
                    // While auto-pay data is loading, a non-cancelable edit dialog is shown
                    // instead of finishing the review. Its host adapter is what the dialog's close
                    // button notifies.
                    if (StringHelpersKt.isTrue(isLoading)) {
                        AutoPayCallbackAdapter autoPayCallbackAdapter = new AutoPayCallbackAdapter(fragment);
                        Bundle bundle = new Bundle();
                        EditAutoPayAlertDialog editAutoPayAlertDialog = new EditAutoPayAlertDialog();
                        editAutoPayAlertDialog.setArguments(bundle);
                        editAutoPayAlertDialog.dialogHost = autoPayCallbackAdapter;
                        editAutoPayAlertDialog.setCancelable(false);
                        editAutoPayAlertDialog.show(fragment.getChildFragmentManager(), "EditAutoPayDialogFragment");
                    } else {
                        // Otherwise the review is reported complete, if a callback is registered.
                        ReviewAutoPayDetailsFragment.ReviewCallback reviewCallback = fragment.reviewCallback;
                        if (reviewCallback != null) {
                            reviewCallback.onReviewComplete();
                        }
                    }
                }
                break;
            }
            case 20: {
                ReviewPayBillFragment fragment = (ReviewPayBillFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ReviewPayBillFragment.ReviewPayBillCallback reviewPayBillCallback = fragment.getCallback10();
                if (reviewPayBillCallback != null) {
                    // The terms action is forwarded only when the fragment has a callback set.
                    reviewPayBillCallback.onTermsAction();
                }
                break;
            }
            case 21: {
                DialogFragment dialog = (UnEnrollElneLioDialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                break;
            }
            case 22: {
                NeedHelpPayingFragment fragment = (NeedHelpPayingFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Submission is handled entirely by the fragment.
                fragment.submit();
                break;
            }
            case 23: {
                PayBillSuccessDialogFragment fragment = (PayBillSuccessDialogFragment) this.target;
                PayBillSuccessDialogFragment.Companion companion = PayBillSuccessDialogFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AppHelper moduleDispatcher = AppHelper.instance;
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "it.context");
                Bundle bundle = new Bundle();
                // Passes "Power" as the category to the module opened below.
                bundle.putString("com.pelnelio.scm.CATEGORY", "Power");
                // Navigation happens first, then the dialog is dismissed, and only after that is
                // the payment listener confirmed.
                moduleDispatcher.navigateToModule(context, "PREF_DETAIL", bundle);
                fragment.dismissDialog();
                OnConfirmListener onConfirmListener = fragment.paymentListener;
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
                break;
            }
            case 24: {
                BaseFragment fragment = (BankInfoFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                MessageAttachment messageAttachment = new MessageAttachment();
                // Builds an in-memory attachment that points at an image bundled in the app's
                // assets. The asset path is used as the display name and the localized
                // routing-number label as the file name.
                messageAttachment.attachmentType = 1;
                messageAttachment.setDisplayName("file:///android_asset/routing.png");
                messageAttachment.uri = Uri.parse("file:///android_asset/routing.png");
                messageAttachment.setFileName(fragment.getLocalizedString(R.string.ML_Route_No));
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "it.context");
                // Opens the viewer activity with the clicked view's context.
                AttachmentViewerActivity.start(context, messageAttachment);
                break;
            }
            case 25: {
                PayBillReviewFragment fragment = (PayBillReviewFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Activity activity = fragment.getActivity();
                Context applicationContext = activity != null ? activity.getApplicationContext() : null;
                Intrinsics.checkNotNull(applicationContext);
                FormValidator formValidator = new FormValidator(applicationContext, null);
                AuthTermsValidationListener authTermsValidationListener = new AuthTermsValidationListener(fragment);
                formValidator.listener = authTermsValidationListener;
                InputFieldController firstNameValidator = fragment.firstNameValidator;
                Intrinsics.checkNotNull(firstNameValidator);
                FieldValidation firstNameValidation = firstNameValidator.layoutValidator;
                InputFieldController lastNameValidator = fragment.lastNameValidator;
                Intrinsics.checkNotNull(lastNameValidator);
                FieldValidation lastNameValidation = lastNameValidator.layoutValidator;
                InputFieldController emailValidator = fragment.emailValidator;
                Intrinsics.checkNotNull(emailValidator);
                formValidator.setValidations(firstNameValidation, lastNameValidation, emailValidator.layoutValidator);
                break;
            }
            case 26: {
                PaymentLocationDetailFragment fragment = (PaymentLocationDetailFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PaymentLocation paymentLocation = fragment.location;
                PaymentLocation paymentLocation2 = fragment.location;
                // No website to open when it is empty or marked as not available
                if (Intrinsics.areEqual(paymentLocation != null ? paymentLocation.website : null, "")
                        || Intrinsics.areEqual(paymentLocation2 != null ? paymentLocation2.website : null, "NA")) {
                    break;
                }
                String website = null;
                PaymentLocation paymentLocation3 = fragment.location;
                if (paymentLocation3 != null) {
                    website = paymentLocation3.website;
                }
                Uri data = Uri.parse("http://" + website);
                fragment.startActivity(new Intent("android.intent.action.VIEW", data));
                break;
            }
            case 27: {
                PaymentLocationFragment fragment = (PaymentLocationFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Clears the list selection by passing null, then sends the map callback false, no
                // selected location and the full list of locations.
                fragment.notifyListCallback(null);
                fragment.notifyMapCallback(false, null, fragment.getPaymentLocations());
                break;
            }
            case 28: {
                BaseMapFragment fragment = (PaymentLocationMapFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Asks the map fragment for a fresh device location.
                fragment.requestCurrentLocation();
                break;
            }
            default: {
                ReportPaymentFragment fragment = (ReportPaymentFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Builds four fixed payment-method options, each with an uppercase id and a
                // display label.
                ArrayList<OptionItem> options = new ArrayList<>();

                if (Intrinsics.areEqual("utilityone", "utilityone")) {
                    OptionItemImpl savingDollars = new OptionItemImpl("PAY STATION", "Pay Station", null, false, 12);
                    OptionItemImpl paymentsPhone = new OptionItemImpl("PAYMENTUS PHONE", "Paymentus Phone", null, false, 12);
                    OptionItemImpl paymentsWebSiriteName = new OptionItemImpl("PAYMENTUS WEBSITE", "Paymentus Website",null, false, 12);
                    OptionItemImpl other = new OptionItemImpl("OTHER", "Other",null, false, 12);
                    options.add(savingDollars);
                    options.add(paymentsPhone);
                    options.add(paymentsWebSiriteName);
                    options.add(other);
                } else {
                    OptionItemImpl payStation = new OptionItemImpl("PAY STATION", "Pay Station",null, false, 12);
                    OptionItemImpl internet = new OptionItemImpl("INTERNET", "Internet",null, false, 12);
                    OptionItemImpl payMentus = new OptionItemImpl("PAYMENTUS", "Paymentus",null, false, 12);
                    OptionItemImpl paymentsOther = new OptionItemImpl("OTHER", "Other",null, false, 12);
                    options.add(payStation);
                    options.add(internet);
                    options.add(payMentus);
                    options.add(paymentsOther);
                }
                Object matchingOption = null;
                // Preselects the first option whose id equals the field's masked text exactly,
                // case included. With no match or no field, selectedItem stays null and nothing is
                // preselected.
                for (Object option : options) {
                    String value = ((OptionItem) option).getOptionId();
                    InputFieldController paymentMethodField = fragment.paymentMethodField;
                    if (Intrinsics.areEqual(value, paymentMethodField != null ? paymentMethodField.getMaskedText() : null)) {
                        matchingOption = option;
                        break;
                    }
                }
                OptionItem selectedItem = (OptionItem) matchingOption;
                OptionPicker.Builder builder = new OptionPicker.Builder();
                builder.setTitle(fragment.getLocalizedString(R.string.ML_Report_A_Payment_Method));
                // Chooses picker style 2 for this list.
                builder.style = 2;
                PaymentMethodSelectListener paymentMethodSelectListener = new PaymentMethodSelectListener(fragment);
                // The chosen method comes back through PaymentMethodSelectListener, bound to the
                // fragment.
                OptionPicker.Builder.configure$default(builder, options, paymentMethodSelectListener, selectedItem, null, 8, null);
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                builder.show(childFragmentManager);
                break;
            }
        }
    }
}
