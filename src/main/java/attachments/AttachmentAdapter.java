/*
 * Shows a list of message attachments in a RecyclerView, one attachment_cell row each, with the
 * file name underlined and a thumbnail. A remove button is shown only when removable is set. Row
 * clicks go to the shared ResultListener through ClickHandler with code 18, and remove clicks go
 * through ActionClickListener with code 22. Listeners are set on bind, cleared on detach and set
 * again on attach, so a row off screen holds no click handler.
 */
package attachments;

import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

import java.util.ArrayList;

import app.actions.ActionClickListener;
import app.actions.ClickHandler;
import app.address.ChooserUtils;
import app.callback.ResultListener;
import app.notification.MessageAttachment;
import kotlin.jvm.internal.Intrinsics;
import account.session.StringHelpersKt;
import app.attachments.ui.AttachmentViewHolder;

public final class AttachmentAdapter extends RecyclerView.Adapter<AttachmentViewHolder> {
    /**
     * The caller's list is kept by reference, so a caller that changes it must then call the
     * adapter's notify methods. Otherwise the size and positions read here go out of step.
     */
    public final ArrayList<MessageAttachment> attachments;
    public ResultListener listener;
    public boolean removable;

    public AttachmentAdapter(ArrayList<MessageAttachment> attachments, ResultListener listener, boolean removable) {
        Intrinsics.checkNotNullParameter(attachments, "attachments");
        this.attachments = attachments;
        this.listener = listener;
        this.removable = removable;
    }

    @Override
    public int getItemCount() {
        return this.attachments.size();
    }

    @Override
    public void onBindViewHolder(AttachmentViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        MessageAttachment messageAttachment = attachments.get(position);
        Intrinsics.checkNotNullExpressionValue(messageAttachment, "attachments[position]");
        MessageAttachment attachment = messageAttachment;
        ResultListener resultListener = listener;
        // The button is made visible only after its listener is attached. When not removable it is
        // hidden and no listener is set here.
        if (removable) {
            IconTextView iconTextView = holder.removeButton;
            if (iconTextView != null) {
                iconTextView.setOnClickListener(new ActionClickListener(resultListener, attachment, 22));
            }
            iconTextView = holder.removeButton;
            if (iconTextView != null) {
                StringHelpersKt.show(iconTextView);
            }
        } else {
            IconTextView iconTextView = holder.removeButton;
            if (iconTextView != null) {
                StringHelpersKt.hide(iconTextView);
            }
        }
        TextView textView = holder.attachmentName;
        if (textView != null) {
            textView.setText((CharSequence) attachment.fileName);
        }
        // The name is read back from the view into a SpannableString so the underline can be
        // applied before the text is set again.
        textView = holder.attachmentName;
        if (textView != null) {
            TextView _this = (TextView) textView;
            SpannableString spannableString = new SpannableString(_this.getText().toString());
            ChooserUtils.applyUnderlineSpan(_this, spannableString, new UnderlineSpan(), 0, 0);
            _this.setText((CharSequence) spannableString);
        }
        SCMImageView sCMImageView = holder.attachmentImage;
        // A local file Uri takes precedence over attachmentUrl. If there is neither, or the URL is
        // blank, no image load starts.
        Uri filePickerUri = attachment.uri;
        if (filePickerUri != null) {
            if (sCMImageView != null) {
                SCMImageView.loadImage(sCMImageView, filePickerUri, 0, 0, null, null, 30, null);
            }
        } else if (StringHelpersKt.isNotBlank(attachment.attachmentUrl)) {
            if (sCMImageView != null) {
                Uri parse = Uri.parse(attachment.attachmentUrl);
                Intrinsics.checkNotNullExpressionValue(parse, "parse(attachment.attachmentUrl)");
                SCMImageView.loadImage(sCMImageView, parse, 0, 0, null, null, 30, null);
            }
        }
        View view = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        StringHelpersKt.applyHighlightForeground(view);
        holder.itemView.setOnClickListener(new ClickHandler(resultListener, attachment, 18));
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        int layout = R.layout.attachment_cell;
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = from.inflate(layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new AttachmentViewHolder(view);
    }

    @Override
    public void onViewDetachedFromWindow(AttachmentViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewDetachedFromWindow(holder);
        // Clearing the listeners releases their hold on the listener and the attachment while the
        // row is off screen.
        IconTextView iconTextView = holder.removeButton;
        if (iconTextView != null) {
            iconTextView.setOnClickListener(null);
        }
        holder.itemView.setOnClickListener(null);
    }

    /**
     * Restores the click listeners cleared on detach, since a cached row can be reattached
     * without being bound again.
     */
    @Override
    public void onViewAttachedToWindow(AttachmentViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewAttachedToWindow(holder);
        // NO_POSITION means the holder's item is no longer in the adapter, so the list lookup is
        // skipped instead of being given -1.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        MessageAttachment attachment = attachments.get(position);
        IconTextView iconTextView = holder.removeButton;
        // Attaching only rewires clicks; whether the button is shown is still left to
        // onBindViewHolder.
        if (removable && iconTextView != null) {
            iconTextView.setOnClickListener(new ActionClickListener(listener, attachment, 22));
        }
        holder.itemView.setOnClickListener(new ClickHandler(listener, attachment, 18));
    }

    // Bit 4 of defaultsMask means "removable" was not given and defaults to true
    public AttachmentAdapter(ArrayList<MessageAttachment> attachments, ResultListener listener, boolean removable, int defaultsMask) {
        // For example, a mask of 4 makes removable true even when false is passed, while a mask of
        // 0 keeps the value given.
        this(attachments, listener, (defaultsMask & 4) != 0 ? true : removable);
    }
}
