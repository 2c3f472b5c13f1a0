package app.registration4;

import android.app.Activity;
import android.view.View;

import account.session.ScmAlertDialog;
import app.account.model.FormField;
import spans.SpanHelper;

/**
 * Opens the help dialog of the deposit row when its inline info icon is tapped. The message is the
 * help text of the form field last bound to the module; the dialog is shown only when the tapped
 * view's context is itself an Activity.
 */
public final class DepositInfoTooltipListener implements SpanHelper.SpanClickCallback {
    public final DepositInfoAdapterDelegate.DepositInfoModule module;

    public DepositInfoTooltipListener(DepositInfoAdapterDelegate.DepositInfoModule module) {
        this.module = module;
    }

    @Override
    public void onSpanClick(View widget, String span) {
        DepositInfoAdapterDelegate.DepositInfoModule.DepositInfoData item = module.boundItem;
        FormField field = item != null ? item.data : null;
        if (field != null && widget.getContext() instanceof Activity) {
            // Every argument after the activity takes its default (mask bits 2 to 14): the
            // translated title, an OK button, a non-cancelable dialog.
            ScmAlertDialog.DialogFactory.show2(ScmAlertDialog.factory, field.helpMessage, (Activity) widget.getContext(), null,
                    false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
        }
    }
}
