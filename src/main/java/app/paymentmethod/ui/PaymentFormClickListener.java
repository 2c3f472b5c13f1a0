/*
 * Click handler for BankDetailFragment with three actions chosen by mode. Mode 0 hides the
 * keyboard and opens an option picker for the account type, titled with a translated string. Mode
 * 1 opens the attachment viewer on a bundled routing number image. Any other mode reports the
 * fragment's payment method data to its selection listener and then calls returnResult.
 */
package app.paymentmethod.ui;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.StringHelpersKt;
import androidx.fragment.app.FragmentManager;
import app.address.OptionPicker;
import app.ui.BaseFragment;
import app.notification.MessageAttachment;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import tasks.LanguageLoadTask;
import bindings.FormBinding;
import payment.PaymentMethodSelectionListener;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentFormClickListener implements View.OnClickListener {
    public final int mode;
    public final BankDetailFragment fragment;

    public PaymentFormClickListener(BankDetailFragment bankDetailFragment, int mode) {
        this.mode = mode;
        this.fragment = bankDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                BankDetailFragment bankDetailFragment = this.fragment;
                Intrinsics.checkNotNullParameter(bankDetailFragment, "this$0");
                FormBinding formBinding = bankDetailFragment.binding;
                // The binding must be set. When it is null, the click throws the uninitialized
                // property error for binding instead of opening the picker.
                if (formBinding != null) {
                    ScrollView scrollView = formBinding.container;
                    Intrinsics.checkNotNullExpressionValue(scrollView, "binding.container");
                    view.getContext();
                    StringHelpersKt.hideKeyboard(scrollView);
                    OptionPicker.OptionPickerBuilder optionPickerBuilder = new OptionPicker.OptionPickerBuilder();
                    String title = GlobalAccess.getAppContext().getString(R.string.ML_Payment_SelectAccountType);
                    Intrinsics.checkNotNullExpressionValue(title, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    // The language code is read from preferences with EN as the default, and it is
                    // needed only when the translation cache has to be filled.
                    String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
                    // Load the translations synchronously when the cache is still empty
                    if (LanguageCache.translations.isEmpty()) {
                        // The load runs on a single-thread executor and future.get waits for it,
                        // so the title lookup below runs only after the load has finished or
                        // failed. shutdown lets the submitted task finish while refusing new ones.
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        Object result = new ArrayList<>(1);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(languageLoadTask);
                        service.shutdown();
                        try {
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    // Translations are keyed by the resource text itself. A missing or empty entry
                    // keeps the resource string as the title.
                    String translation = LanguageCache.translations.get(title);
                    if (!StringHelpersKt.isNullOrEmpty(translation)) {
                        Intrinsics.checkNotNull(translation);
                        title = translation;
                    }
                    optionPickerBuilder.setTitle(title);
                    // The picker is given the fragment's account type options, its selection
                    // handler and its current selection. The trailing arguments leave the
                    // remaining settings at their defaults.
                    OptionPicker.OptionPickerBuilder.configure$default(optionPickerBuilder, bankDetailFragment.accountTypeOptions, bankDetailFragment.optionSelectHandler, bankDetailFragment.selectedOption, null, 8, null);
                    FragmentManager childFragmentManager = bankDetailFragment.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                    optionPickerBuilder.show(childFragmentManager);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 1:
                BaseFragment baseFragment = this.fragment;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                MessageAttachment messageAttachment = new MessageAttachment();
                messageAttachment.attachmentType = 1;
                // The display name and the URI both point to the same bundled asset image, while
                // the file name carries the localized routing number label. The viewer is started
                // with the tapped view's context.
                messageAttachment.setDisplayName("file:///android_asset/routing.png");
                messageAttachment.uri = android.net.Uri.parse("file:///android_asset/routing.png");
                messageAttachment.setFileName(baseFragment.getLocalizedString(R.string.ML_Route_No));
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "it.context");
                AttachmentViewerActivity.start(context, messageAttachment);
                return;
            default:
                BankDetailFragment bankDetailFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(bankDetailFragment2, "this$0");
                // The listener is optional, and returnResult is called whether or not a listener
                // is set.
                PaymentMethodSelectionListener listener = bankDetailFragment2.actionListener;
                if (listener != null) {
                    listener.onPaymentMethodSelected(bankDetailFragment2.paymentMethodData);
                }
                bankDetailFragment2.returnResult();
                return;
        }
    }
}
