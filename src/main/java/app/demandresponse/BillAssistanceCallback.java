/*
 * Reacts to a form validation result for the energy assistance screen. Errors are ignored. On
 * success it builds a bottom sheet from the owner fragment's layout inflater and activity, then
 * shows it. The sheet's cancel icon gets a SortDialogClickListener, the bill assistance row a
 * ClickHandler bound to the dialog and fragment, and the learn more row the shared
 * LearnMoreClickListener. Each view lookup is null-checked, so a layout that lacks one of these
 * ids leaves that control without a handler instead of throwing.
 */
package app.demandresponse;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;

import java.util.List;

import account.session.ThemeHelper;

import app.adapter.ClickHandler;

import form.validation.FormValidator;

import help.LearnMoreClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class BillAssistanceCallback implements FormValidator.ValidationListener {
    public final EnergyAssistanceFragment owner;

    public BillAssistanceCallback(EnergyAssistanceFragment energyAssistanceFragment) {
        this.owner = energyAssistanceFragment;
    }

    @Override
    public void onValidationErrors(List<String> list) {
        // Only the null check runs here; validation errors show no sheet and no message.
        Intrinsics.checkNotNullParameter(list, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "values");
        EnergyAssistanceFragment energyAssistanceFragment = this.owner;
        // The view is inflated with a null parent because the dialog becomes its parent at
        // setContentView below.
        View inflate = energyAssistanceFragment.getLayoutInflater().inflate(R.layout.energy_assistance_bottom_sheet, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026tance_bottom_sheet, null)");
        FragmentActivity activity = energyAssistanceFragment.getActivity();
        // The fragment must still be attached when validation succeeds; a detached fragment
        // returns a null activity and this check throws.
        Intrinsics.checkNotNull(activity);
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.NewDialog);
        Window window = dialog.getWindow();
        // A transparent window background lets the sheet layout's own background and shape show
        // through instead of the default window fill.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setContentView(inflate);
        dialog.show();
        // After setContentView the dialog's findViewById searches the inflated sheet, so these
        // lookups find the sheet's own controls.
        IconTextView cancelButton = (IconTextView) dialog.findViewById(R.id.btnCancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new SortDialogClickListener(dialog, 1));
        }
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.layoutBillAssistance);
        LinearLayout linearLayout2 = (LinearLayout) dialog.findViewById(R.id.layoutLearnMore);
        TextView iconTextView = (IconTextView) dialog.findViewById(R.id.billIcon);
        if (iconTextView != null) {
            ThemeHelper.INSTANCE.loadThemeColor();
            // Both icons get the same fixed color parsed from a hex string, not a color read from
            // the theme.
            iconTextView.setTextColor(Color.parseColor("#0077DA"));
        }
        TextView iconTextView2 = (IconTextView) dialog.findViewById(R.id.learnMoreIcon);
        if (iconTextView2 != null) {
            ThemeHelper.INSTANCE.loadThemeColor();
            iconTextView2.setTextColor(Color.parseColor("#0077DA"));
        }
        if (linearLayout != null) {
            // The row handler holds both the dialog and the fragment, so a tap can act on either
            // one.
            linearLayout.setOnClickListener(new ClickHandler(dialog, energyAssistanceFragment, 17));
        }
        if (linearLayout2 != null) {
            linearLayout2.setOnClickListener(LearnMoreClickListener.INSTANCE);
        }
    }
}
