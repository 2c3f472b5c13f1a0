package app.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public class BottomSheetStateAction implements AccessibilityViewCommand  {

    public final BottomSheetBehavior behavior;
    public final int state;

    public BottomSheetStateAction(BottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public boolean a(View child, AccessibilityViewCommand.a_2 arguments) {
        // Applies the stored state on every call, ignoring the view and arguments, and always
        // reports the action as handled.
        behavior.F(state);
        return true;
    }
}
