/*
 * Handles the submit click on the notification preference screen. At position 0 it checks each
 * channel whose switch is on, running that channel's validators against the view's context. If all
 * of them pass it calls submitPreferences; otherwise it notifies every channel adapter of a data
 * change and does not submit. Any other position skips validation and submits at once. The
 * validator lists, adapters and cached switch views all belong to the fragment, and the adapters
 * must be set before a failing validation reaches them.
 */
package alerts;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMSwitchButton;

import app.notifications.model.ModuleFeatureFlags;
import kotlin.jvm.internal.Intrinsics;
import app.data.BaseValidator;
import account.session.StringHelpersKt;

/**
 * Click handler of {@link NotificationPreferenceFragment} that submits the preferences,
 * validating the enabled channels first when {@link #position} is 0.
 */
public final class NotificationSwitchListener implements View.OnClickListener {
    /** 0 = validate the enabled channels before submitting, otherwise submit directly. */
    public final int position;
    public final NotificationPreferenceFragment fragment;

    public NotificationSwitchListener(NotificationPreferenceFragment fragment, int position) {
        this.position = position;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        boolean allValid;
        switch (this.position) {
            case 0: {
                NotificationPreferenceFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ModuleFeatureFlags.isModuleSupported(fragment.categoryId);
                SCMSwitchButton emailSwitch = (SCMSwitchButton) fragment.findCachedView(R.id.switchEmailNotification);
                // A switch missing from the cached views yields null here instead of a Boolean,
                // and isTrue decides how that counts.
                boolean emailChecked = StringHelpersKt.isTrue(emailSwitch != null ? Boolean.valueOf(emailSwitch.isChecked()) : null);
                if (emailChecked) {
                    allValid = true;
                    for (BaseValidator validator : fragment.emailPrefs) {
                        Context context = view.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "it.context");
                        // isValid is evaluated before allValid, so every validator in the list
                        // runs even after one has failed. Swapping the operands would
                        // short-circuit and skip the later validators.
                        allValid = validator.isValid(context) && allValid;
                    }
                } else {
                    // With email off, validation starts from true, and only the text and IVR
                    // checks below can turn it false.
                    allValid = true;
                }
                ModuleFeatureFlags.isModuleEditable(fragment.categoryId);
                SCMSwitchButton textSwitch = (SCMSwitchButton) fragment.findCachedView(R.id.switchTextNotification);
                // Text and IVR validators run only when their switch is checked, so an unchecked
                // channel never affects allValid. For example, email on with one failing validator
                // and text off gives allValid false and no submit.
                boolean textChecked = StringHelpersKt.isTrue(textSwitch != null ? Boolean.valueOf(textSwitch.isChecked()) : null);
                if (textChecked) {
                    for (BaseValidator validator : fragment.textPrefs) {
                        Context context = view.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "it.context");
                        allValid = validator.isValid(context) && allValid;
                    }
                }
                ModuleFeatureFlags.isModuleAccessible(fragment.categoryId);
                SCMSwitchButton textSwitchForIvr = (SCMSwitchButton) fragment.findCachedView(R.id.switchIVRNotification);
                boolean ivrChecked = StringHelpersKt.isTrue(textSwitchForIvr != null ? Boolean.valueOf(textSwitchForIvr.isChecked()) : null);
                if (ivrChecked) {
                    for (BaseValidator validator : fragment.ivrPrefs) {
                        Context context = view.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "it.context");
                        allValid = validator.isValid(context) && allValid;
                    }
                }
                ModuleFeatureFlags.isModuleHidden(fragment.categoryId);
                // Only a fully valid form is submitted. On failure the method goes on to refresh
                // the adapters and returns without submitting.
                if (allValid) {
                    fragment.submitPreferences();
                    return;
                }
                RecyclerView.Adapter emailAdapter = fragment.emailAdapter;
                // Adapters are notified in the order email, text, IVR, WhatsApp. The first one
                // that is null throws UninitializedPropertyAccessException naming it, and the
                // adapters after it are not notified.
                if (emailAdapter != null) {
                    emailAdapter.notifyDataSetChanged();
                    RecyclerView.Adapter textAdapter = fragment.textAdapter;
                    if (textAdapter != null) {
                        textAdapter.notifyDataSetChanged();
                        RecyclerView.Adapter ivrAdapter = fragment.ivrAdapter;
                        if (ivrAdapter != null) {
                            ivrAdapter.notifyDataSetChanged();
                            RecyclerView.Adapter whatsAppAdapter = fragment.whatsAppAdapter;
                            if (whatsAppAdapter != null) {
                                whatsAppAdapter.notifyDataSetChanged();
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("whatsAppPreferenceAdapter");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("ivrPreferenceAdapter");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("textPreferenceAdapter");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("emailPreferenceAdapter");
                throw null;
            }
            // Any non-zero position submits straight away with no validation.
            default: {
                NotificationPreferenceFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.submitPreferences();
                return;
            }
        }
    }
}
