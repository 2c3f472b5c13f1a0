/*
 * Handles choices from the PDF viewer's action popup: Save and Share each record a distinct
 * pending action on the viewer activity, ask it to download the PDF, then close the popup.
 */
package app.pdfviewer;

import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity;

import kotlin.jvm.internal.Intrinsics;

import menu.MenuItem;
import menu.PopupMenu;

public final class OptionSelectListener implements PopupMenu.ActionPopupListener {

    public final PopupMenu dialog;

    public final PDFViewerActivity activity;

    public OptionSelectListener(PDFViewerActivity activity, PopupMenu dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // areEqual is null-safe, so an item whose id is null matches neither branch instead of
        // throwing.
        String id = item.id;
        // The pending action is set before downloadPdfFile so the call sees it. Any other id leaves
        // the popup open.
        if (Intrinsics.areEqual(id, "Save")) {
            activity.pendingAction = 1;
            PDFViewerActivity.downloadPdfFile(activity);
            dialog.dismiss();
        } else if (Intrinsics.areEqual(id, "Share")) {
            activity.pendingAction = 2;
            PDFViewerActivity.downloadPdfFile(activity);
            dialog.dismiss();
        }
    }
}
