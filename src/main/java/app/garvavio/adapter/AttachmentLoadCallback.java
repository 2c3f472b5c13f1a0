/*
 * Applies the result of a media pick to one attachment row. onItemsChanged reads just the first
 * MediaItem, reveals the row's container and file-name view, and loads the item's uri into the
 * preview. It shows the display name and records the file name as the field's response under the
 * controlId string. It works on the view fields of a SinglePhotoCaptureModule filled in by
 * SinglePhotoCaptureDelegate.b(), and a new instance is passed to Listener.onFilePicked on each
 * click of the add-attachment view.
 */
package app.garvavio.adapter;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

import java.util.ArrayList;

import app.notification.MessageAttachment;
import app.ui.ItemsListener;
import model.MediaItem;
import ui2.GarvaVioField;

public final class AttachmentLoadCallback implements ItemsListener {
    public final SinglePhotoCaptureDelegate.SinglePhotoCaptureModule module;
    public final GarvaVioField attachment;
    public final SinglePhotoCaptureDelegate.Listener listener;

    public AttachmentLoadCallback(SinglePhotoCaptureDelegate.SinglePhotoCaptureModule module,
                                  GarvaVioField data,
                                  SinglePhotoCaptureDelegate.Listener pickerListener) {
        this.module = module;
        this.attachment = data;
        this.listener = pickerListener;
    }

    @Override
    public void onItemsChanged(ArrayList<MediaItem> items) {
        LinearLayout llAttach = module.attachContainerView;
        if (llAttach != null) {
            llAttach.setVisibility(View.VISIBLE);
        }
        TextView tvFileName = module.fileNameView;
        if (tvFileName != null) {
            tvFileName.setVisibility(View.VISIBLE);
        }
        SCMImageView imgAttach = module.imageView;
        if (imgAttach != null) {
            SCMImageView.loadImage(imgAttach, items.get(0).uri, 0, 0, null, null, 30, null);
        }
        TextView tvTest = module.fileNameView;
        if (tvTest != null) {
            tvTest.setText(items.get(0).displayName);
        }

        // The stored response is the item's fileName, while the label shows displayName, so the
        // two can differ.
        attachment.setResponse(String.valueOf(attachment.controlId), items.get(0).fileName);

        ImageView imgAttachment = module.imageView;
        if (imgAttachment != null) {
            SinglePhotoCaptureDelegate.Listener pickerListener = listener;
            imgAttachment.setOnClickListener(v -> pickerListener.onMediaPicked(
                    new MessageAttachment(items.get(0).displayName, items.get(0).fileName)));
        }

        // Runs after the name is set above because the span wraps whatever text the view holds
        // now; done earlier it would underline the previous name.
        SCMTextView scmTextView2 = module.fileNameView;
        if (scmTextView2 != null) {
            SpannableString text = new SpannableString(scmTextView2.getText().toString());
            text.setSpan(new UnderlineSpan(),
                         0,
                         scmTextView2.getText().toString().length(),
                         0);
            scmTextView2.setText(text);
        }
    }
}
