/*
 * Reacts to the two actions on an enlisted saving tip. onDeleteClick opens the enlist detail
 * activity with the tip as the "data" extra and starts it for a result with enlistRequestCode, so
 * the fragment reloads its goal when that screen returns. onDetailClick shows a bottom-sheet
 * confirmation built from the delete-dialog layout. Its cancel and yes buttons get listeners that
 * hold the dialog, and the yes listener also holds the fragment and the tip.
 */
package app.demandresponse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.efficiency.view.EnlistDetailViewActivity;

import java.util.Objects;

import app.chooser2.ActionClickListener;
import app.dashboard.tiles.TipsDelegate;
import app.energy.data.BudgetMyBillItem;
import kotlin.jvm.internal.Intrinsics;

public final class EnlistItemListener implements TipsDelegate.TipClickListener {
    public final WaysToSaveFragment fragment;

    public EnlistItemListener(WaysToSaveFragment waysToSaveFragment) {
        this.fragment = waysToSaveFragment;
    }

    @Override // app.dashboard.tiles.TipsDelegate.TipClickListener
    public void onDeleteClick(BudgetMyBillItem budgetMyBillItem) {
        Intrinsics.checkNotNullParameter(budgetMyBillItem, "item");
        WaysToSaveFragment waysToSaveFragment = this.fragment;
        // Throws NullPointerException if the listener was built with a null fragment, before any
        // Intent is created.
        Objects.requireNonNull(waysToSaveFragment);
        Intent intent = new Intent(waysToSaveFragment.getActivity(), EnlistDetailViewActivity.class);
        intent.putExtra("data", budgetMyBillItem);
        WaysToSaveFragment waysToSaveFragment2 = this.fragment;
        WaysToSaveFragment waysToSaveFragment3 = this.fragment;
        // enlistRequestCode (1001) sends the result into the branch of onActivityResult that can
        // switch back to the Annual tab and always reloads the goal.
        waysToSaveFragment2.startActivityForResult(intent, waysToSaveFragment3.enlistRequestCode);
    }

    @Override // app.dashboard.tiles.TipsDelegate.TipClickListener
    public void onDetailClick(BudgetMyBillItem budgetMyBillItem) {
        Intrinsics.checkNotNullParameter(budgetMyBillItem, "item");
        WaysToSaveFragment waysToSaveFragment = this.fragment;
        int i = WaysToSaveFragment.DEFAULT_TAB;
        // Inflating with a null parent means the layout root's own layout params are ignored, and
        // the dialog decides the content's size.
        View inflate = waysToSaveFragment.getLayoutInflater().inflate(R.layout.enlist_item_delete_dialog, (ViewGroup) null);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…item_delete_dialog, null)");
        // Throws if the fragment has no activity, so the dialog is never built for a detached
        // fragment.
        Intrinsics.checkNotNull(waysToSaveFragment.getActivity());
        BottomSheetDialog dialog = new BottomSheetDialog(waysToSaveFragment.getActivity(), R.style.NewDialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // With a transparent window background, only the inflated layout's own background is
            // drawn.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setContentView(inflate);
        dialog.show();
        // The buttons are looked up after setContentView. If the layout lacks either id, the
        // lookup returns null and that button simply gets no listener.
        SCMTextView sCMTextView = (SCMTextView) dialog.findViewById(R.id.btnCancel);
        SCMTextView sCMTextView2 = (SCMTextView) dialog.findViewById(R.id.btnYes);
        if (sCMTextView != null) {
            sCMTextView.setOnClickListener(new DialogDismissListener(dialog, 0));
        }
        if (sCMTextView2 != null) {
            sCMTextView2.setOnClickListener(new ActionClickListener(waysToSaveFragment, dialog, budgetMyBillItem, 1));
        }
    }
}
