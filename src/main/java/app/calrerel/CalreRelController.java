/*
 * Shows a bottom sheet that lists five localized application status labels and lets the user close
 * it. The constructor takes the sheet's behavior, close icon and status list from the sheet view.
 * setup() fills the list, connects auto-close and the close icon to collapsing, then expands the
 * sheet. expand() and open() both just call setup(), so every open builds a fresh adapter and
 * re-registers the listeners. onBackPressed() collapses an expanded sheet, so the screen only
 * receives back when the sheet is not expanded.
 */
package app.calrerel;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.address.ChooserUtils;
import app.demandresponse.WaysToSaveAdapter;
import app.energy.data.StatusLabel;
import payment.ClickDispatcher;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import account.session.AppHelpers;

public final class CalreRelController {
    public final IconTextView closeIcon;
    public final SheetCollapseListener collapseListener;
    public final Context context;
    public final BottomSheetBehavior<View> sheetBehavior;
    public final RecyclerView statusList;

    /**
     * The controller of a status sheet whose behavior is the one attached to the sheet view.
     */
    public CalreRelController(Context context, View view) {
        this(context, view, null, 4);
    }

    /**
     * The behavior comes from the view only when the defaults mask has bit 4 set. With that bit
     * clear it stays null and the not-null check throws, so callers must set bit 4, as the
     * two-argument constructor does.
     */
    public CalreRelController(Context context, View view, BottomSheetBehavior bottomSheetBehavior, int defaults) {
        BottomSheetBehavior behavior;
        // Bit 4 of the default mask takes the behavior attached to the view.
        if ((defaults & 4) != 0) {
            // from() requires the view to be a CoordinatorLayout child that has a
            // BottomSheetBehavior, and throws otherwise.
            behavior = BottomSheetBehavior.from(view);
            Intrinsics.checkNotNullExpressionValue(behavior, "from(\n        bottomSheetView\n    )");
        } else {
            behavior = null;
        }
        Intrinsics.checkNotNullParameter(behavior, "behavior");
        this.context = context;
        this.sheetBehavior = behavior;
        // Either lookup returns null when the id is missing from the sheet layout, and setup()
        // checks both before use.
        this.closeIcon = (IconTextView) view.findViewById(R.id.crossIcon);
        this.statusList = (RecyclerView) view.findViewById(R.id.rcvApplicationStatus);
        // The listener keeps a reference back to this controller so it can reach sheetBehavior
        // when the sheet auto-closes.
        this.collapseListener = new SheetCollapseListener(this);
    }

    /**
     * Calling this again is how the sheet reopens: each call replaces the adapter and the
     * close-icon listener rather than adding to them.
     */
    public final void setup() {
        BottomSheetBehavior<View> bottomSheetBehavior = this.sheetBehavior;
        // Only this behavior subclass receives the close listener and the interaction flag; a
        // plain BottomSheetBehavior gets neither.
        if (bottomSheetBehavior instanceof AutoCloseBottomSheetBehavior) {
            AutoCloseBottomSheetBehavior autoCloseBottomSheetBehavior = (AutoCloseBottomSheetBehavior) bottomSheetBehavior;
            autoCloseBottomSheetBehavior.closeListener = this.collapseListener;
            autoCloseBottomSheetBehavior.interactionEnabled = true;
        }
        // Five labels in display order, each paired with an int that is passed to the adapter; the
        // first two share 1, the third has 2 and the last two share 3.
        ArrayList<StatusLabel> arrayList = new ArrayList<>();
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        arrayList.add(new StatusLabel(helper.getLocalizedResourceString(R.string.ML_Applied), 1));
        arrayList.add(new StatusLabel(helper.getLocalizedResourceString(R.string.ML_PRE_INSPECTION), 1));
        arrayList.add(new StatusLabel(helper.getLocalizedResourceString(R.string.ML_Authorized), 2));
        arrayList.add(new StatusLabel(helper.getLocalizedResourceString(R.string.ML_POST_INSPECTION), 3));
        arrayList.add(new StatusLabel(helper.getLocalizedResourceString(R.string.ML_Approvepayment), 3));
        RecyclerView recyclerView = this.statusList;
        // The list may be absent from the layout. Each step re-reads and null-checks it, so a
        // missing list skips list setup while the sheet still expands.
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        recyclerView = this.statusList;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        }
        recyclerView = this.statusList;
        if (recyclerView != null) {
            ChooserUtils.setDefaultItemAnimator(recyclerView);
        }
        WaysToSaveAdapter waysToSaveAdapter = new WaysToSaveAdapter(this.context, arrayList);
        RecyclerView recyclerView2 = this.statusList;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(waysToSaveAdapter);
        }
        // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully once its list is
        // ready.
        this.sheetBehavior.setState(3);
        IconTextView iconTextView = this.closeIcon;
        if (iconTextView != null) {
            iconTextView.setOnClickListener(new ClickDispatcher(this, 12));
        }
    }

    /**
     * Opens the status sheet: fills its list and expands it.
     */
    public final void expand() {
        setup();
    }

    /**
     * Back while the sheet is expanded collapses it and consumes the back press; otherwise back is
     * left to the screen.
     */
    public final boolean onBackPressed() {
        // Collapsed, hidden and dragging states return false and leave the sheet as it is.
        if (this.sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            this.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return true;
        }
        return false;
    }

    /**
     * The same as expand(), under the name the status button's dispatcher uses.
     */
    public final void open() {
        expand();
    }
}
