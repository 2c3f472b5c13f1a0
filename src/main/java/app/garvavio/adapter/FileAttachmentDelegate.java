/*
 * Binds a title and an underlined link text for each document field. The link text is the config's
 * hyperlink name, or the field's trimmed label name when that name is blank. The click handler
 * reads the URL from the config captured at bind time. A non-blank URL opens the in-app browser,
 * titled with the field label. Otherwise a success dialog is built with the field label as its
 * status and the text found through the config's info key as its message, and it is shown through
 * the fragment manager with a PlainDialogCallback.
 */
package app.garvavio.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import java.util.List;

import account.session.AppHelpers;
import account.session.StringHelpersKt;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.dialogs.PlainDialogCallback;
import app.success2.SuccessArgsBuilder;
import app.success2.SuccessDialogFragment;
import ui2.FormField;
import ui2.GarvaVioField;

/**
 * Adapter delegate of the form's document fields (control 3): the field's title and the linked
 * document's name. A tap on the name opens the document in the in-app browser; a document field
 * without an address shows its information text in a dialog instead.
 */
public final class FileAttachmentDelegate extends AdapterDelegate<List<ListItem>> {
    /**
     * Used only to show the information dialog of a document field without a URL.
     */
    public final FragmentManager fragmentManager;

    public FileAttachmentDelegate(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof Holder.Item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_dynamic_form_info_with_link, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        Holder row = (Holder) holder;
        final GarvaVioField field = ((Holder.Item) items.get(position)).data;
        final FormField config = field.fieldConfig;
        if (row.titleView != null) {
            row.titleView.setText(field.getDisplayLabel(field.mandatory));
        }
        // Without a link view only the title is bound, and no click handler is set.
        if (row.linkView == null) {
            return;
        }
        // The name is trimmed. For example, "  Terms " shows as "Terms", and a blank name falls
        // back to the label name.
        String linkName = config != null ? StringHelpersKt.trimmedOrEmpty(config.hyperlinkName) : "";
        row.linkView.setText(linkName.isEmpty() ? StringHelpersKt.trimmedOrEmpty(field.labelName) : linkName);
        StringHelpersKt.underline(row.linkView);
        row.linkView.setOnClickListener(view -> {
            // A missing config gives an empty URL and so leads to the dialog branch.
            String url = config != null ? StringHelpersKt.trimmedOrEmpty(config.hyperlinkUrl) : "";
            if (!url.isEmpty()) {
                SCMBrowserActivity.Companion.openUrl(view.getContext(), url, field.getDisplayLabel(true), false);
            } else {
                SuccessArgsBuilder builder = new SuccessArgsBuilder();
                builder.setStatusLabel(field.getDisplayLabel(true));
                // With no config the dialog message is an empty string.
                String info = config != null ? AppHelpers.INSTANCE.getControlTextFallback(StringHelpersKt.trimmedOrEmpty(config.infoTextKey)) : "";
                SuccessArgsBuilder.setTransactionMessage$default(builder, info, 0, 2);
                Bundle args = builder.build();
                SuccessDialogFragment.Companion.show(this.fragmentManager, args, new PlainDialogCallback(), null);
            }
        });
    }

    public static final class Holder extends BaseViewHolder {
        public final TextView titleView;
        public final TextView linkView;

        public Holder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.txtTitle);
            this.linkView = itemView.findViewById(R.id.txtLink);
        }

        public static final class Item implements ListItem {
            public final GarvaVioField data;

            public Item(GarvaVioField data) {
                this.data = data;
            }
        }
    }
}
