/*
 * Backs a RecyclerView in one of two modes set at construction. One mode is a list of opt-in
 * options, each row styled by whether it is opted in; the other is a thread of notification
 * messages whose rows show sender, date, an HTML body and a nested attachment list. The variant
 * field picks the branch in every callback. Both modes share the optionList and listener fields,
 * which each branch casts to the type its constructor stored. In option mode a row click goes to
 * an ItemClickListener given this adapter, the option and the holder; in message mode the
 * ResultListener is handed to each AttachmentAdapter.
 */
package app.dashboard.tiles;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.ArrayList;
import java.util.List;

import app.address.ItemClickListener;
import app.attachments.ui.AttachmentListViewHolder;
import app.callback.ResultListener;
import app.energy.data.OptInState;
import app.notification.NotificationMessage;
import androidx.core.content.ContextCompat;
import app.text.StringUtils;
import app.text.StringUtils2;
import attachments.AttachmentAdapter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Declared over the raw adapter type so one class can return two holder types: EmptyViewHolder
 * rows in variant 0 and AttachmentListViewHolder rows otherwise.
 */
public final class ContentAdapter extends RecyclerView.Adapter {
    /** 0 shows the option list, 1 shows the message thread. */
    public final int variant;

    /**
     * Holds a List of OptInState in variant 0 and an ArrayList of NotificationMessage in variant
     * 1. Every read casts it according to variant, so the two must never be mixed.
     */
    public Object optionList;

    /**
     * An OptionSelectListener in variant 0 and a ResultListener in variant 1. Only the message
     * branch reads it here; the option branch hands the whole adapter to ItemClickListener
     * instead.
     */
    public Object listener;

    /**
     * Option mode. It throws if the list is null, while a null listener is stored as given.
     */
    public ContentAdapter(List list, OptionSelectListener optionSelectListener) {
        this.variant = 0;
        Intrinsics.checkNotNullParameter(list, "optionList");
        this.optionList = list;
        this.listener = optionSelectListener;
    }

    /**
     * Message mode. The message list must not be null.
     */
    public ContentAdapter(ArrayList messages, ResultListener resultListener) {
        this.variant = 1;
        Intrinsics.checkNotNullParameter(messages, "messages");
        this.optionList = messages;
        this.listener = resultListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type argument is ignored, since every row of one adapter shares a layout.
        switch (this.variant) {
            case 0: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
                Intrinsics.checkNotNull(from);
                // The row is inflated with no parent, so the root layout attributes in option_row
                // are dropped and the RecyclerView supplies default layout params.
                View inflate = from.inflate(R.layout.option_row, (ViewGroup) null);
                Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context)!!.i….layout.option_row, null)");
                return new EmptyViewHolder(inflate);
            }
            default: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // Inflated against the parent without attaching, so the XML layout params apply
                // and RecyclerView adds the view itself.
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.message_thread_cell, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                return new AttachmentListViewHolder(view);
            }
        }
    }

    /**
     * Both sides of every branch set the same properties, because holders are recycled across
     * positions and would otherwise keep the previous item's colors, listener, attachments or
     * divider.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int variant = this.variant;
        // White is the fallback wherever a theme attribute does not resolve to a literal color.
        int defaultColor = Color.WHITE;
        switch (variant) {
            case 0: {
                RecyclerView.ViewHolder holder = (EmptyViewHolder) viewHolder;
                Intrinsics.checkNotNullParameter(holder, "holder");
                // The option is read by the holder's adapter position, not the position argument.
                // Its detail has each "%20" replaced by a space and is then trimmed, so "A%20B "
                // is shown as "A B".
                OptInState optInState = (OptInState) ((List) this.optionList).get(holder.getAdapterPosition());
                ((SCMTextView) holder.itemView.findViewById(R.id.option)).setText(StringUtils2.trim(StringUtils.replace$default(optInState.detail, "%20", " ", false, 4)).toString());
                ((LinearLayout) holder.itemView.findViewById(R.id.optionItemRow)).setOnClickListener(new ItemClickListener(this, optInState, holder, 2));
                // Opted-in rows get uiBackgroundColor text over the solid_blue_color_rectangle
                // drawable; other rows get endIconFontResColor text over
                // efficiency_survey_background.
                if (optInState.optedIn) {
                    TextView optionView = (SCMTextView) holder.itemView.findViewById(R.id.option);
                    Context context = ((SCMTextView) holder.itemView.findViewById(R.id.option)).getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.option.context");
                    TypedValue value = new TypedValue();
                    // With resolveRefs true, references are followed to the final value. A missing
                    // attribute, or one ending in something other than a literal color such as a
                    // resource file, leaves a non-color type, and the text falls back to white.
                    context.getTheme().resolveAttribute(R.attr.uiBackgroundColor, value, true);
                    int type = value.type;
                    // Only the color value types (28..31) hold a usable color.
                    optionView.setTextColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : defaultColor);
                    LinearLayout row = (LinearLayout) holder.itemView.findViewById(R.id.optionItemRow);
                    Context rowContext = ((LinearLayout) holder.itemView.findViewById(R.id.optionItemRow)).getContext();
                    row.setBackground(ContextCompat.getDrawable(rowContext, R.drawable.solid_blue_color_rectangle));
                } else {
                    TextView optionView = (SCMTextView) holder.itemView.findViewById(R.id.option);
                    Context context = ((SCMTextView) holder.itemView.findViewById(R.id.option)).getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.option.context");
                    TypedValue value = new TypedValue();
                    // Same resolution and white fallback as the opted-in branch, using
                    // endIconFontResColor.
                    context.getTheme().resolveAttribute(R.attr.endIconFontResColor, value, true);
                    int type = value.type;
                    optionView.setTextColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : defaultColor);
                    LinearLayout row = (LinearLayout) holder.itemView.findViewById(R.id.optionItemRow);
                    Context rowContext = ((LinearLayout) holder.itemView.findViewById(R.id.optionItemRow)).getContext();
                    row.setBackground(ContextCompat.getDrawable(rowContext, R.drawable.efficiency_survey_background));
                }
                return;
            }
            default: {
                // The cast relies on onCreateViewHolder having built an AttachmentListViewHolder.
                // Unlike option rows, the message is read by the position argument.
                AttachmentListViewHolder messageHolder = (AttachmentListViewHolder) viewHolder;
                Intrinsics.checkNotNullParameter(messageHolder, "holder");
                Object item = ((ArrayList) this.optionList).get(i);
                Intrinsics.checkNotNullExpressionValue(item, "messages[position]");
                NotificationMessage message = (NotificationMessage) item;
                ResultListener resultListener = (ResultListener) this.listener;
                // Each use of attachmentList is null-checked, so a holder without that view still
                // binds sender, date and body.
                boolean hasAttachments = !message.attachments.isEmpty();
                WebSettings settings = null;
                if (hasAttachments) {
                    RecyclerView attachmentList = messageHolder.attachmentList;
                    if (attachmentList != null) {
                        attachmentList.setHasFixedSize(true);
                    }
                    RecyclerView attachmentList2 = messageHolder.attachmentList;
                    if (attachmentList2 != null) {
                        // A fresh LinearLayoutManager is set on each bind because
                        // onViewDetachedFromWindow clears it when the row leaves the window.
                        attachmentList2.setLayoutManager(new LinearLayoutManager(messageHolder.itemView.getContext()));
                    }
                    RecyclerView attachmentList3 = messageHolder.attachmentList;
                    if (attachmentList3 != null) {
                        // Attachment callbacks go to the ResultListener given to the message
                        // constructor.
                        attachmentList3.setAdapter(new AttachmentAdapter(message.attachments, resultListener, false));
                    }
                } else {
                    RecyclerView attachmentList = messageHolder.attachmentList;
                    if (attachmentList != null) {
                        // Clearing the adapter keeps a recycled row from showing another message's
                        // attachments.
                        attachmentList.setAdapter(null);
                    }
                }
                // Sender and date are shown exactly as stored in the message, with no formatting.
                TextView senderView = (TextView) messageHolder.itemView.findViewById(R.id.tvMessageSender);
                if (senderView != null) {
                    senderView.setText(message.fromAddress);
                }
                TextView dateView = (TextView) messageHolder.itemView.findViewById(R.id.tvMessageDate);
                if (dateView != null) {
                    dateView.setText(message.createdDate);
                }
                WebView detailsView = (WebView) messageHolder.itemView.findViewById(R.id.wbMessageDetails);
                if (detailsView != null) {
                    // The row background shows through the message
                    // body.
                    detailsView.setBackgroundColor(Color.TRANSPARENT);
                }
                if (detailsView != null) {
                    // The body is loaded as HTML decoded as UTF-8. With a null base URL, the
                    // WebView treats the page as about:blank.
                    detailsView.loadDataWithBaseURL(null, message.body, "text/html", "utf-8", null);
                }
                if (detailsView != null) {
                    settings = detailsView.getSettings();
                }
                if (settings != null) {
                    // JavaScript is kept off for message bodies. settings stays null only when the
                    // row has no WebView.
                    settings.setJavaScriptEnabled(false);
                }
                // Only the first message gets the themed background, a visible divider and no
                // spacer.
                if (messageHolder.getAdapterPosition() == 0) {
                    View itemView = messageHolder.itemView;
                    Context context = itemView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                    TypedValue value = new TypedValue();
                    // Row 0 resolves uiBackgroundColor the same way as the option rows, falling
                    // back to white.
                    context.getTheme().resolveAttribute(R.attr.uiBackgroundColor, value, true);
                    int type = value.type;
                    itemView.setBackgroundColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : defaultColor);
                    View spaceView = messageHolder.itemView.findViewById(R.id.spaceView);
                    if (spaceView != null) {
                        spaceView.setVisibility(View.GONE);
                    }
                    View divider = messageHolder.itemView.findViewById(R.id.divider);
                    if (divider != null) {
                        divider.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Every other row is reset to transparent with the spacer shown and the
                    // divider hidden, undoing the first-row styling when a holder moves away from
                    // position 0.
                    messageHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                    View spaceView = messageHolder.itemView.findViewById(R.id.spaceView);
                    if (spaceView != null) {
                        spaceView.setVisibility(View.VISIBLE);
                    }
                    View divider = messageHolder.itemView.findViewById(R.id.divider);
                    if (divider != null) {
                        divider.setVisibility(View.GONE);
                    }
                }
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Both branches return the size of the same field, cast to the type the variant stored; an
        // empty list gives no rows.
        switch (this.variant) {
            case 0:
                return ((List) this.optionList).size();
            default:
                return ((ArrayList) this.optionList).size();
        }
    }

    /**
     * Message rows drop their nested adapter and layout manager when they leave the window, which
     * is why onBindViewHolder sets both again; option rows only get the default handling.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        switch (this.variant) {
            case 1: {
                AttachmentListViewHolder messageHolder = (AttachmentListViewHolder) viewHolder;
                Intrinsics.checkNotNullParameter(messageHolder, "holder");
                // The base handling runs before the nested list is cleared.
                super.onViewDetachedFromWindow(messageHolder);
                RecyclerView attachmentList = messageHolder.attachmentList;
                if (attachmentList != null) {
                    attachmentList.setAdapter(null);
                }
                RecyclerView attachmentList2 = messageHolder.attachmentList;
                if (attachmentList2 != null) {
                    attachmentList2.setLayoutManager(null);
                }
                return;
            }
            default:
                super.onViewDetachedFromWindow(viewHolder);
                return;
        }
    }
}
