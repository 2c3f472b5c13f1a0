/*
 * Caches the three views of one attachment row: its image, its name text and its remove button.
 * All three are looked up by id once, in the constructor, so an adapter can bind each item without
 * repeated lookups.
 */
package app.attachments.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

public final class AttachmentViewHolder extends RecyclerView.ViewHolder {

    public static final int STABILITY = 0;

    public final SCMImageView attachmentImage;

    public final IconTextView removeButton;

    public final TextView attachmentName;

    /**
     * Each findViewById result is cast to the expected widget type, so a layout whose ids point to
     * other view types fails here with a ClassCastException.
     */
    public AttachmentViewHolder(View view) {
        super(view);
        IconTextView removeButton = (IconTextView) view.findViewById(R.id.btnRemoveAttachment);
        this.removeButton = removeButton;
        TextView attachmentName = (TextView) view.findViewById(R.id.tvAttachment);
        this.attachmentName = attachmentName;
        SCMImageView attachmentImage = (SCMImageView) view.findViewById(R.id.ivAttachment);
        this.attachmentImage = attachmentImage;
    }

}
