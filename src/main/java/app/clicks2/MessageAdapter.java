/*
 * Renders notification messages as list rows for a delegating RecyclerView adapter. isForViewType
 * claims rows whose item is a MessageItem. onCreateViewHolder inflates the row and attaches the
 * MessageViews from the lazy delegate. onBindViewHolder looks up the row's views into that object,
 * fills the topic, subject, date, HTML body and View button, colours the row by displayMode and
 * read state, and wires click, long-click and attachment handlers to the MessageActionListener.
 * Binding can block on background tasks when the settings or label caches are empty, and rows
 * reflect listener or mode changes only when rebound.
 */
package app.clicks2;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.address.ChooserUtils;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import app.listeners.AttachmentClickHandler;
import logging.ErrorLogger;
import app.mediapicker.CommonHelpers;
import app.notification.NotificationMessage;
import prefs.PreferenceStore;
import app.query.QueryTask;
import common.Strings;

import account.session.DateUtils2;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.CircleView;
import com.pelnelio.scm.application.widget.IconTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

import runtime.LazyKt;

public final class MessageAdapter extends AdapterDelegate {
    /**
     * Read at each bind and captured by that row's handlers, so a new listener reaches a row only
     * after the row is rebound.
     */
    public MessageActionListener listener;
    /**
     * Supplies the MessageViews object that onCreateViewHolder gives to each new holder.
     */
    public final runtime.Lazy module$delegate;
    /**
     * 1 is the normal list: the checkbox is hidden and rows are coloured by read state. Any other
     * value shows the checkbox and hides the unread dot. A change takes effect for a row only at
     * its next bind.
     */
    public int displayMode = 1;

    /**
     * Mutable slots for one row's views. They stay null until onBindViewHolder looks them up from
     * the bound item view.
     */
    public static final class MessageViews {
        public IconTextView attachmentButton;
        public TextView attachmentIcon;
        public TextView dateView;
        public TextView detailView;
        public View itemView;
        public CheckBox selectCheckBox;
        public TextView subtitleView;
        public TextView titleView;
        public Button viewButton;

        /**
         * Wraps one message as a list item. Two items are equal when their messages are equal, and
         * an item hashes the same as its message.
         */
        public static final class MessageItem implements ListItem {
            public final NotificationMessage message;

            public MessageItem(NotificationMessage notificationMessage) {
                Intrinsics.checkNotNullParameter(notificationMessage, "message");
                this.message = notificationMessage;
            }

            @Override
            public boolean equals(Object object) {
                if (this == object) {
                    return true;
                }
                if (!(object instanceof MessageItem)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.message, ((MessageItem) object).message)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return this.message.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(message=" + this.message + ")";
            }
        }
    }

    public MessageAdapter(MessageActionListener messageActionListener) {
        this.listener = messageActionListener;
        this.module$delegate = LazyKt.lazy(ModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object object, int position) {
        // object is the adapter's whole item list and position must be a valid index into it; the
        // delegate claims the row only when that item is a MessageItem.
        List list = (List) object;
        Intrinsics.checkNotNullParameter(list, "items");
        return list.get(position) instanceof MessageViews.MessageItem;
    }

    @Override
    public void onBindViewHolder(Object object, int position, RecyclerView.ViewHolder viewHolder, List payloads) {
        List items = (List) object;
        CommonHelpers.checkNotNullParameters(items, "items", viewHolder, "holder", payloads, "payloads");
        MessageViewHolder holder = (MessageViewHolder) viewHolder;
        MessageViews.MessageItem item = (MessageViews.MessageItem) items.get(position);
        MessageActionListener listener = this.listener;
        // The mode and listener are copied once, so every handler wired below sees the same values
        // for this bind.
        int mode = this.displayMode;
        Intrinsics.checkNotNullParameter(item, "data");
        MessageViews module = holder.module;
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // Taken once here and passed to all three handlers, so clicks report the position as it
        // was at this bind.
        int adapterPosition = holder.getAdapterPosition();
        Objects.requireNonNull(module);
        // Every view is looked up again on each bind. The holder's MessageViews therefore points
        // at this row's views even if the same object served another row before.
        module.itemView = itemView;
        module.titleView = (TextView) itemView.findViewById(R.id.tvMessageTitle);
        View root = module.itemView;
        module.subtitleView = root != null ? (TextView) root.findViewById(R.id.tvMessageSubTitle) : null;
        root = module.itemView;
        module.dateView = root != null ? (TextView) root.findViewById(R.id.tvMessageDate) : null;
        root = module.itemView;
        module.detailView = root != null ? (TextView) root.findViewById(R.id.tvMessageDetail) : null;
        root = module.itemView;
        module.attachmentButton = root != null ? (IconTextView) root.findViewById(R.id.btnViewAttachment) : null;
        root = module.itemView;
        module.viewButton = root != null ? (Button) root.findViewById(R.id.btnViewMessage) : null;
        root = module.itemView;
        module.attachmentIcon = root != null ? (TextView) root.findViewById(R.id.icAttachment) : null;
        root = module.itemView;
        module.selectCheckBox = root != null ? (CheckBox) root.findViewById(R.id.cbMessage) : null;
        // The attachment icon is shown only for messages with attachments and hidden otherwise,
        // which also resets a recycled row.
        if (item.message.hasAttachments) {
            TextView attachmentIcon = module.attachmentIcon;
            if (attachmentIcon != null) {
                StringHelpersKt.show(attachmentIcon);
            }
        } else {
            TextView attachmentIcon = module.attachmentIcon;
            if (attachmentIcon != null) {
                StringHelpersKt.hide(attachmentIcon);
            }
        }
        TextView titleView = module.titleView;
        if (titleView != null) {
            titleView.setText(item.message.topic);
        }
        TextView subtitleView = module.subtitleView;
        if (subtitleView != null) {
            subtitleView.setText(item.message.subject);
        }
        TextView dateView = module.dateView;
        if (dateView != null) {
            NotificationMessage message = item.message;
            Objects.requireNonNull(message);
            DateUtils2 dateUtils = DateUtils2.INSTANCE;
            // createdDateDb is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss.SSS, and the result
            // sets the calendar that the three cases below compare against now.
            Date date = dateUtils.parseDate(message.createdDateDb, "yyyy-MM-dd'T'HH:mm:ss.SSS");
            Calendar created = Calendar.getInstance();
            created.setTime(date);
            Calendar now = Calendar.getInstance();
            boolean sameYear = now.get(Calendar.YEAR) == created.get(Calendar.YEAR);
            String dateText;
            // When the year and the day of year both match, only the time is shown: it is
            // formatted with hh:mm aa and passed through Strings.toUpperCaseDefault, for example
            // 09:05 PM.
            if (sameYear && now.get(Calendar.DAY_OF_YEAR) == created.get(Calendar.DAY_OF_YEAR)) {
                dateText = Strings.toUpperCaseDefault("getDefault()", dateUtils.formatDate(date, "hh:mm aa"), "this as java.lang.String).toUpperCase(locale)");
            } else if (sameYear && now.get(Calendar.DAY_OF_YEAR) - created.get(Calendar.DAY_OF_YEAR) == 1) {
                dateText = "Yesterday";
            } else {
                int currentYear = now.get(Calendar.YEAR);
                int createdYear = created.get(Calendar.YEAR);
                String fallbackFormat = "MMMM d, yyyy";
                // Both year branches produce the same text: the DateFormat setting when it is
                // present, otherwise MMMM d, yyyy.
                if (currentYear == createdYear) {
                    // Loads the settings when they are not cached yet.
                    if (LanguageCache.settings.isEmpty()) {
                        QueryTask settingsTask = QueryTask.settingsTask;
                        Object loaded = new ArrayList<>();
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(settingsTask);
                        service.shutdown();
                        try {
                            loaded = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    // A missing DateFormat key yields null, which selects the fallback pattern.
                    String format = LanguageCache.settings.get("DateFormat");
                    dateText = dateUtils.formatDate(date, format != null ? format : fallbackFormat);
                } else {
                    // Loads the settings when they are not cached yet.
                    if (LanguageCache.settings.isEmpty()) {
                        QueryTask settingsTask = QueryTask.settingsTask;
                        Object loaded = new ArrayList<>();
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(settingsTask);
                        service.shutdown();
                        try {
                            loaded = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    String format = LanguageCache.settings.get("DateFormat");
                    dateText = dateUtils.formatDate(date, format != null ? format : fallbackFormat);
                }
            }
            dateView.setText(dateText);
        }
        TextView detailView = module.detailView;
        if (detailView != null) {
            // The body is rendered as HTML; flag 0 is Html.FROM_HTML_MODE_LEGACY.
            detailView.setText(Html.fromHtml(item.message.body, 0));
        }
        Button viewButton = module.viewButton;
        if (viewButton != null) {
            String label = ChooserUtils.getLocalizedString(R.string.ML_View_Message, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            // The stored language code, EN when the preference is unset; it is passed to
            // LanguageLoadTask.
            String languageCode = (String) PreferenceStore.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
            // Loads the labels of the current language when they are not cached yet.
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                Object loaded = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                service.shutdown();
                try {
                    loaded = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            // The localized resource text is itself the lookup key. A non-empty translation
            // replaces it, while a missing or empty entry leaves the button showing the resource
            // text.
            String translated = LanguageCache.labels.get(label);
            if (!StringHelpersKt.isNullOrEmpty(translated)) {
                Intrinsics.checkNotNull(translated);
                label = translated;
            }
            viewButton.setText(label);
        }
        Button themedButton = module.viewButton;
        if (themedButton != null) {
            ThemeHelper.instance.loadThemeColor();
            // The text colour is the fixed value #0077DA, not a theme attribute like the row texts
            // below.
            themedButton.setTextColor(Color.parseColor("#0077DA"));
        }
        // In normal mode there is no checkbox, and the read state decides the text colours and the
        // unread dot.
        if (mode == 1) {
            CheckBox selectCheckBox = module.selectCheckBox;
            if (selectCheckBox != null) {
                StringHelpersKt.hide(selectCheckBox);
            }
            // Unread rows use the primary text colour and show the unread dot tinted with
            // scmButtonColor. Read rows use the tertiary colour and make the dot invisible.
            if (!item.message.isRead) {
                TextView title = module.titleView;
                if (title != null) {
                    Context context = itemView.getContext();
                    TypedValue value = Strings.newTypedValue(context, "itemView.context");
                    context.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, value, true);
                    int type = value.type;
                    // A colour is used only when the attribute resolves to a colour int,
                    // TypedValue types 28 to 31; anything else falls back to white.
                    title.setTextColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.WHITE);
                }
                TextView subtitle = module.subtitleView;
                if (subtitle != null) {
                    Context context = itemView.getContext();
                    TypedValue value = Strings.newTypedValue(context, "itemView.context");
                    context.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, value, true);
                    int type = value.type;
                    subtitle.setTextColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.WHITE);
                }
                TextView dateText = module.dateView;
                if (dateText != null) {
                    Context context = itemView.getContext();
                    TypedValue value = Strings.newTypedValue(context, "itemView.context");
                    context.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, value, true);
                    int type = value.type;
                    dateText.setTextColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.WHITE);
                }
                CircleView indicator = (CircleView) itemView.findViewById(R.id.indicatorUnRead);
                if (indicator != null) {
                    StringHelpersKt.show(indicator);
                }
                CircleView coloredIndicator = (CircleView) itemView.findViewById(R.id.indicatorUnRead);
                if (coloredIndicator != null) {
                    Context context = itemView.getContext();
                    TypedValue value = Strings.newTypedValue(context, "itemView.context");
                    context.getTheme().resolveAttribute(R.attr.scmButtonColor, value, true);
                    int type = value.type;
                    coloredIndicator.setColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.WHITE);
                }
            } else {
                TextView title = module.titleView;
                if (title != null) {
                    Context context = itemView.getContext();
                    TypedValue value = Strings.newTypedValue(context, "itemView.context");
                    context.getTheme().resolveAttribute(R.attr.scmTextColorTertiary, value, true);
                    int type = value.type;
                    title.setTextColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.WHITE);
                }
                TextView subtitle = module.subtitleView;
                if (subtitle != null) {
                    Context context = itemView.getContext();
                    TypedValue value = Strings.newTypedValue(context, "itemView.context");
                    context.getTheme().resolveAttribute(R.attr.scmTextColorTertiary, value, true);
                    int type = value.type;
                    subtitle.setTextColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.WHITE);
                }
                TextView dateText = module.dateView;
                if (dateText != null) {
                    Context context = itemView.getContext();
                    TypedValue value = Strings.newTypedValue(context, "itemView.context");
                    context.getTheme().resolveAttribute(R.attr.scmTextColorTertiary, value, true);
                    int type = value.type;
                    dateText.setTextColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.WHITE);
                }
                View indicator = itemView.findViewById(R.id.indicatorUnRead);
                if (indicator != null) {
                    StringHelpersKt.makeInvisible(indicator);
                }
            }
        } else {
            // Other modes show the checkbox and hide the dot but set no text colours, so a
            // recycled row keeps the colours from its previous bind.
            CheckBox selectCheckBox = module.selectCheckBox;
            if (selectCheckBox != null) {
                StringHelpersKt.show(selectCheckBox);
            }
            View indicator = itemView.findViewById(R.id.indicatorUnRead);
            if (indicator != null) {
                StringHelpersKt.makeInvisible(indicator);
            }
        }
        CheckBox selectCheckBox = module.selectCheckBox;
        if (selectCheckBox != null) {
            // The checked state follows message.isReply and is set in every mode, even when the
            // box is hidden.
            selectCheckBox.setChecked(item.message.isReply);
        }
        StringHelpersKt.applyClickFeedback(itemView);
        // Click and long-click handlers are replaced on each bind, so a recycled row never fires
        // for its previous message.
        itemView.setOnClickListener(new ClickHandler(mode, listener, item, adapterPosition));
        itemView.setOnLongClickListener(new LongClickHandler(item, listener, adapterPosition));
        IconTextView attachmentButton = module.attachmentButton;
        if (attachmentButton != null) {
            // The attachment button gets its handler in every case, whether or not the message has
            // attachments.
            attachmentButton.setOnClickListener(new AttachmentClickHandler(listener, item, adapterPosition, 5));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        MessageViews messageViews = (MessageViews) this.module$delegate.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(messageViews);
        View view = inflater.inflate(R.layout.notification_message_item_view, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026item_view, parent, false)");
        MessageViews module = (MessageViews) this.module$delegate.getValue();
        return new MessageViewHolder(view, module);
    }

    /**
     * Pairs an inflated row with the MessageViews object that onBindViewHolder fills and reads.
     */
    public static final class MessageViewHolder
    extends BaseViewHolder {
        public final MessageViews module;

        public MessageViewHolder(View view, MessageViews messageViews) {
            super(view);
            Intrinsics.checkNotNullParameter(messageViews, "module");
            this.module = messageViews;
        }
    }

    /**
     * Callbacks for a row's click, long-click and attachment actions; each receives a message and
     * a position.
     */
    public static interface MessageActionListener {
        public void onAttachmentClick(NotificationMessage message, int position);

        public void onMessageClick(NotificationMessage message, int position);

        public void onMessageLongClick(NotificationMessage message, int position);
    }

    /** Creates the shared {@link MessageViews} for the lazy module. */
    public static final class ModuleFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        /**
         * A single stateless instance serves as the lazy delegate's initializer; each invoke()
         * returns a new MessageViews whose view fields are all null.
         */
        public static final ModuleFactory INSTANCE = new ModuleFactory();

        @Override
        public Object invoke() {
            return new MessageViews();
        }

        public ModuleFactory() {
            // Arity 0 matches Function0, so invoke() takes no arguments.
            super(0);
        }
    }
}
