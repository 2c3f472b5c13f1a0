/*
 * Holds one list row's nested RecyclerView for attachments, found once by the id rcvAttachments
 * when the holder is built, so binding code reuses it.
 */
package app.attachments.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

public final class AttachmentListViewHolder extends RecyclerView.ViewHolder {

    public final RecyclerView attachmentList;

    public AttachmentListViewHolder(View view) {
        super(view);
        RecyclerView attachmentList = (RecyclerView) view.findViewById(R.id.rcvAttachments);
        this.attachmentList = attachmentList;
    }

}
