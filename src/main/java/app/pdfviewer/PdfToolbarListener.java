/*
 * Closes the PDF viewer screen when a toolbar control is clicked, with one action code that first
 * removes the viewed PDF file from storage.
 */
package app.pdfviewer;

import android.app.Activity;
import android.view.View;

import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class PdfToolbarListener implements View.OnClickListener {

    public final PDFViewerActivity activity;

    /**
     * Fixed at construction; only the value 0 triggers deletion before closing.
     */
    public final int action;

    public PdfToolbarListener(PDFViewerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    // Action 0 also deletes the shown file before closing; any other action only closes.
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                PDFViewerActivity viewer = activity;
                // Fails fast if the listener was built with a null activity.
                Intrinsics.checkNotNullParameter(viewer, "this$0");
                String str = viewer.pdfPath;
                // With no path set, nothing is deleted but the screen still closes.
                if (str != null) {
                    File file = new File(str);
                    if (file.exists()) {
                        // The boolean result of delete is ignored, so a failed delete still goes
                        // on to finish the activity.
                        file.delete();
                    }
                }
                viewer.finish();
                return;
            default:
                Activity current = activity;
                Intrinsics.checkNotNullParameter(current, "this$0");
                current.finish();
                return;
        }
    }
}
