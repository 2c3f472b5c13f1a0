/*
 * A factory passed to the sheet's lazy attachmentListener; each invoke builds a new
 * SheetAttachmentListener bound to the same sheet.
 */
package app.messagedetail;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SheetListenerProvider extends Lambda implements Function0 {
    public final AttachmentSheet sheet;

    @Override
    public final Object invoke() {
        return new SheetAttachmentListener(this.sheet);
    }

    public SheetListenerProvider(AttachmentSheet attachmentSheet) {
        super(0);
        this.sheet = attachmentSheet;
    }
}
