/*
 * Keeps the attachment sheet's mode field matched to its settled bottom-sheet state, and steps in
 * while the sheet is being dragged.
 */
package app.messagedetail;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

import account.session.StringHelpersKt;

public final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final AttachmentSheet owner;

    public SheetStateCallback(AttachmentSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onSlide(View view, float offset) {
        // Only a drag whose slide offset is strictly between 0.5 and 0.85 is handled. If the sheet
        // is not visible, was last expanded (mode 3), and has a listener reporting no attachments,
        // it is snapped back to expanded. Its AutoClose behavior then stops taking interaction
        // until something sets interactionEnabled to true again.
        if(offset > 0.5F && offset < 0.85F) {
            AttachmentSheet sheet = this.owner;
            if(!sheet.visible && sheet.mode == 3) {
                AttachmentSheet.AttachmentSheetListener listener = sheet.listener;
                if(listener != null && !listener.hasAttachments()) {
                    this.owner.behavior.setState(3);
                    BottomSheetBehavior<View> behavior = this.owner.behavior;
                    if(behavior instanceof AutoCloseBottomSheetBehavior) {
                        ((AutoCloseBottomSheetBehavior) behavior).interactionEnabled = false;
                    }
                }
            }
        }
    }

    @Override
    public void onStateChanged(View view, int state) {
        // Only the settled expanded (3) and collapsed (4) states are recorded; dragging, settling
        // and hidden states leave mode unchanged.
        if(state != 3 && state != 4) {
            return;
        }

        this.owner.mode = state;
        // Collapsing also hides the keyboard opened from the sheet view.
        if(state == 4) {
            StringHelpersKt.hideKeyboard(this.owner.bottomSheetView);
        }
    }
}
