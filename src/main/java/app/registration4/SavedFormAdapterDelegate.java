/*
 * Shows saved forms as list rows with an id, a reason, a saved date and a button that opens an
 * Edit/Delete popup. createViewHolder inflates saved_form_row and gives the holder the module from
 * the lazy field, which is built with this delegate's context. bindItem points that module at the
 * row's views, builds a new popup for the row and fills in the texts. A choice in the popup goes
 * through SavedItemMenuListener to the SavedFormListener, whose default onEdit and onDelete
 * forward to onOpenForm and onDeleteForm.
 */
package app.registration4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import account.session.AppHelpers;
import account.session.DateUtils2;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;

import app.messagecenter.SavedItem;
import app.mediapicker.CommonHelpers;
import app.profile.OnClickDispatcher;

import com.pelnelio.nisource.R;

import runtime.Lazy;

import menu.MenuItem;
import menu.PopupMenu;

import kotlin.jvm.internal.Intrinsics;

import runtime.LazyKt;

import java.util.ArrayList;
import java.util.List;

public final class SavedFormAdapterDelegate extends AdapterDelegate<List<ListItem>> {
    /**
     * This context is read only when the module is built. The module then passes it to each row's
     * popup.
     */
    public final Context context;
    public final SavedFormListener listener;
    public final Lazy module;

    /**
     * Callbacks for a row's popup menu. Implementers only have to supply onOpenForm and
     * onDeleteForm, because the defaults map the menu actions onto them.
     */
    public interface SavedFormListener {
        void onOpenForm(SavedItem item);

        void onDeleteForm(SavedItem item);

        /** A row's edit action opens the saved form. */
        default void onEdit(SavedItem item) {
            onOpenForm(item);
        }

        /** A row's delete action removes the saved form. */
        default void onDelete(SavedItem item) {
            onDeleteForm(item);
        }
    }

    public SavedFormAdapterDelegate(Context context, SavedFormListener listener) {
        this.context = context;
        this.listener = listener;
        // The module is created on the first getValue, which createViewHolder performs, and it
        // receives the context stored just above.
        this.module = LazyKt.lazy(() -> new SavedFormModule(this.context));
    }
    @Override
    public boolean isItemType(@NonNull List<ListItem> items, int pos) {
        Intrinsics.checkNotNullParameter(items, "items");
        // This delegate claims a position only when the item there is saved-form ModuleData.
        return items.get(pos) instanceof SavedFormModule.ModuleData;
    }
    @Override
    public void bindItem(@NonNull List<ListItem> items, int pos, @NonNull RecyclerView.ViewHolder holder, @NonNull List<?> payloads) {
        // The casts below rely on isItemType having matched this position. A null listener makes
        // the check that follows throw on every bind.
        CommonHelpers.checkNotNullArgs(items, "items", holder, "holder", payloads, "payloads");
        SavedFormViewHolder viewHolder = (SavedFormViewHolder) holder;
        SavedFormModule.ModuleData data = (SavedFormModule.ModuleData) items.get(pos);
        SavedFormListener onItemClick = listener;
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        SavedFormModule module = viewHolder.module;
        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");

        // The module's view fields must point at this row before updateData and the status button
        // use them.
        module.provideViews(itemView);
        // A new menu list and popup are built on every bind, so each row's popup carries its own
        // data.
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        // SavedItemMenuListener compares against the ids "Edit" and "Delete". The labels shown
        // come from getControlTextFallback with the given text keys, so a label can change without
        // changing the id.
        menuItems.add(new MenuItem("Edit", AppHelpers.INSTANCE.getControlTextFallback("ML_MyAccount_Span_Edit"), null, false, 12));
        menuItems.add(new MenuItem("Delete", AppHelpers.INSTANCE.getControlTextFallback("ML_Billing_Span_Delete"), null, false, 12));

        Context context = module.context;
        // The popup is anchored to the status button, which is looked up directly in the item
        // view. If the layout lacks that id, the not-null check throws.
        View targetView = itemView.findViewById(R.id.btnViewStatus);
        Intrinsics.checkNotNullExpressionValue(targetView, "itemView.findViewById(R.id.btnViewStatus)");

        PopupMenu popupMenu = new PopupMenu(context, targetView, 0, 4);
        popupMenu.setItems(menuItems);
        // The listener holds the popup so that it can close it after a choice.
        popupMenu.listener = new SavedItemMenuListener(onItemClick, data, popupMenu);

        // The texts are filled only after provideViews has looked up the views above.
        module.updateData(data.data);
        if (module.statusButton != null) {
            // A tap on the status button goes through OnClickDispatcher with this row's popup.
            module.statusButton.setOnClickListener(new OnClickDispatcher(popupMenu, 15));
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // The row is inflated without being attached to the parent and is paired with the module
        // from the lazy field.
        Intrinsics.checkNotNullParameter(parent, "parent");
        SavedFormModule module = (SavedFormModule) this.module.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        View itemView = module.createView(layoutInflater, parent);
        SavedFormModule module2 = (SavedFormModule) this.module.getValue();

        return new SavedFormViewHolder(itemView, module2);


    }

    public static final class SavedFormViewHolder extends BaseViewHolder {
        /**
         * The holder keeps the module so that bindItem can reach it from a recycled holder.
         */
        public final SavedFormModule module;

        public SavedFormViewHolder(@NonNull View itemView, @NonNull SavedFormModule module) {
            super(itemView);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    /**
     * Holds the context for the popups and the text views of the row bound most recently;
     * provideViews resets the view fields on each bind.
     */
    public static final class SavedFormModule extends android.support.v4.media.BaseModule {
        public final Context context;

        public TextView titleView;
        public TextView typeView;
        public TextView raisedOnView;
        public TextView statusButton;


        public SavedFormModule(@NonNull Context context) {
            super();
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
        }
        /**
         * Wraps one SavedItem. Equality and the hash depend on that item alone.
         */
        public static final class ModuleData implements ListItem {
            public SavedItem data;

            public ModuleData(@NonNull SavedItem data) {
                Intrinsics.checkNotNullParameter(data, "data");
                this.data = data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof ModuleData)) return false;

                ModuleData otherData = (ModuleData) other;

                if (!Intrinsics.areEqual(data, otherData.data)) return false;
                return true;
            }

            @Override
            public int hashCode() {
                return data.hashCode();
            }

            @NonNull
            @Override
            public String toString() {
                return "ModuleData(data=" + data + ')';
            }
        }

        View createView(LayoutInflater layoutInflater, ViewGroup container) {
            View itemView = layoutInflater.inflate(R.layout.saved_form_row, container, false);
            Intrinsics.checkNotNullExpressionValue(itemView, "layoutInflater.inflate(R…_form_row, parent, false)");
            return itemView;
        }
        /**
         * btnViewStatus is stored here as statusButton and is also the popup anchor in bindItem.
         * Any id missing from the layout leaves its field null, and updateData skips it.
         */
        void provideViews(@NonNull View itemView) {
            titleView = (TextView) itemView.findViewById(R.id.txtRequestId);
            typeView = (TextView) itemView.findViewById(R.id.txtRequestType);
            raisedOnView = (TextView)itemView.findViewById(R.id.txtRaisedOn);
            statusButton = (TextView)itemView.findViewById(R.id.btnViewStatus);
        }
        /**
         * The saved date is converted by convertDateFormat using the two patterns shown before it
         * is displayed.
         */
        void updateData(SavedItem savedItem) {

            if (titleView != null) titleView.setText(savedItem.getTransactionId());
            if (typeView != null) typeView.setText(savedItem.getReasonName());
            if (raisedOnView!=null) {
                raisedOnView.setText(DateUtils2.INSTANCE.convertDateFormat(savedItem.getSavedDate(), "MMMM dd, yyyy hh:mm a", "MM-dd-yyyy h:mm a"));
            }
        }


    }
}
