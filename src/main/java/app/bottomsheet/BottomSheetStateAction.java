/*
 * An accessibility command that moves a bottom sheet to a fixed state. Each instance pairs a
 * behavior with its target state.
 */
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
    public boolean perform(View child, AccessibilityViewCommand.CommandArguments arguments) {
        // The state is applied without checking it. The command always reports that it was
        // handled.
        behavior.setState(state);
        return true;
    }
}
