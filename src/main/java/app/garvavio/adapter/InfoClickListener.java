/*
 * Click handler for a form field's info icon. It shows an alert dialog titled with the localized
 * Common_Message text, whose message comes from the field's infoTextKey. The key goes through
 * trimmedOrEmpty, is resolved with getControlTextFallback, is converted from HTML and is shown as
 * a String. Both switch branches run identical steps, so every mode value yields the same dialog.
 */
package app.garvavio.adapter;

import android.app.Activity;
import android.view.View;

import account.session.AppHelpers;
import account.session.ScmAlertDialog;
import account.session.StringHelpersKt;
import com.pelnelio.nisource.R;
import app.form.InputFieldController;
import kotlin.jvm.internal.Intrinsics;
import ui2.FormField;
import ui2.GarvaVioField;

public final class InfoClickListener implements View.OnClickListener {
    public final InputFieldController itemContentView;
    public final GarvaVioField registrationData;
    public final int mode;

    /**
     * mode only selects a branch in onClick, and both branches behave the same.
     */
    public InfoClickListener(InputFieldController itemContentView, GarvaVioField registrationData, int mode) {
        this.mode = mode;
        this.itemContentView = itemContentView;
        this.registrationData = registrationData;
    }

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0: {
                InputFieldController contentView = this.itemContentView;
                GarvaVioField formField = this.registrationData;
                Intrinsics.checkNotNullParameter(contentView, "$itemContentView");
                Intrinsics.checkNotNullParameter(formField, "$registrationData");
                ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
                // The controller's context must be an Activity, or this cast throws
                // ClassCastException.
                Activity activity = (Activity) contentView.context;
                AppHelpers.Helper helper = AppHelpers.INSTANCE;
                String title = helper.getLocalizedResourceString(R.string.Common_Message);
                FormField fieldConfig = formField.fieldConfig;
                // A null fieldConfig passes a null key to trimmedOrEmpty before the text lookup.
                ScmAlertDialog.DialogFactory.show(dialogFactory, String.valueOf(helper.fromHtml(helper.getControlTextFallback(StringHelpersKt.trimmedOrEmpty(fieldConfig == null ? null : fieldConfig.infoTextKey)))), activity, title, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32760);
                return;
            }
            // Any mode other than 0 lands here and repeats the steps of case 0.
            default: {
                InputFieldController contentView = this.itemContentView;
                GarvaVioField formField = this.registrationData;
                Intrinsics.checkNotNullParameter(contentView, "$itemContentView");
                Intrinsics.checkNotNullParameter(formField, "$registrationData");
                ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
                Activity activity = (Activity) contentView.context;
                AppHelpers.Helper helper = AppHelpers.INSTANCE;
                String title = helper.getLocalizedResourceString(R.string.Common_Message);
                FormField fieldConfig = formField.fieldConfig;
                ScmAlertDialog.DialogFactory.show(dialogFactory, String.valueOf(helper.fromHtml(helper.getControlTextFallback(StringHelpersKt.trimmedOrEmpty(fieldConfig == null ? null : fieldConfig.infoTextKey)))), activity, title, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32760);
                return;
            }
        }
    }
}
