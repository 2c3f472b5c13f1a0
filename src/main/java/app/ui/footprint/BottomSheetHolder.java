package app.ui.footprint;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;

import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetHolder {
    public final BottomSheetBehavior<View> behavior;
    public final IconTextView closeIcon;
    public final AutoCloseListener closeListener;

    /**
     * Only bit 2 of behaviorArg matters; when it is clear, behaviorRef is used exactly as passed.
     */
    /**
     * The holder of a sheet whose behavior is the one attached to the sheet view.
     */
    public BottomSheetHolder(View sheetView) {
        this(sheetView, null, 2);
    }

    public BottomSheetHolder(View sheetView, BottomSheetBehavior behaviorRef, int behaviorArg) {
        // Bit 2 set: no behavior was passed, so take the one attached to the sheet view.
        if ((behaviorArg & 2) != 0) {
            BottomSheetBehavior defaultBehavior = BottomSheetBehavior.from(sheetView);
            Intrinsics.checkNotNullExpressionValue(defaultBehavior, "from(bottomSheetView)");
            behaviorRef = defaultBehavior;
        }
        BottomSheetBehavior<View> behavior = (BottomSheetBehavior<View>) behaviorRef;
        Intrinsics.checkNotNullParameter(behavior, "behavior");
        this.behavior = behavior;
        this.closeIcon = sheetView.findViewById(R.id.crossIcon);
        // Built last, after behavior is assigned, so the listener never sees an unset behavior.
        this.closeListener = new AutoCloseListener(this);
    }
}
