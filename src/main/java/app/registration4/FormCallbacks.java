/*
 * Adapter delegate that picks out calendar rows in a mixed list, inflates their cell and binds
 * each one to a form field's date rules. createViewHolder gives every holder the module read from
 * the lazy field. bindItem first re-points that module's view fields at the holder's item view and
 * then fills them. The title shows the field's help message with the formatted minimum date. The
 * calendar takes its bounds and shown date from the row's CalendarDateCallback, and a picked date
 * goes back through CalendarDateChangeListener to that same callback.
 */
package app.registration4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import account.session.DateUtils2;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;

import app.account.model.FormField;
import app.helper.AppHelper;
import app.mediapicker.CommonHelpers;
import app.support.DispatchingClickListener;
import app.text.StringUtils;

import runtime.Lazy;

import kotlin.jvm.internal.Intrinsics;

import runtime.LazyKt;

import java.util.Date;
import java.util.List;

public final class FormCallbacks extends AdapterDelegate<List<ListItem>> {

    /**
     * The module is created by CalendarModuleInitializer when the field is first read.
     * createViewHolder reads it once to inflate the view and again to hand it to the holder.
     */
    public final Lazy module=LazyKt.lazy(CalendarModuleInitializer.INSTANCE);

    @Override
    public boolean isItemType(@NonNull List<ListItem> items, int pos) {
        Intrinsics.checkNotNullParameter(items, "items");
        // This delegate claims a position only when the item there is calendar ModuleData.
        return items.get(pos) instanceof CalendarModule.ModuleData;
    }

    @Override
    public void bindItem(@NonNull List<ListItem> items, int pos, @NonNull RecyclerView.ViewHolder holder, @NonNull List<?> payloads) {
        // The casts below rely on isItemType having matched this position and on the holder coming
        // from createViewHolder. If either is not true, a ClassCastException is thrown.
        CommonHelpers.checkNotNullArgs(items, "items", holder, "holder", payloads, "payloads");
        CalendarViewHolder viewHolder = (CalendarViewHolder) holder;
        CalendarModule.ModuleData data = (CalendarModule.ModuleData) items.get(pos);
        Intrinsics.checkNotNullParameter(data, "data");
        CalendarModule module = viewHolder.module;
        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // This must run before any view field is read, because the module's fields may still point
        // at the views of a row bound earlier.
        module.provideViews(itemView);
        FormField field=data.data;
        // The minimum date is formatted once. The same string fills the {date} placeholder and is
        // then passed to applyTypefaceSpans together with the title text.
        String strDate=DateUtils2.INSTANCE.formatLongDate(data.selectDateCallback.getMinDate(field));
        if (module.titleView!=null) {
            // Each {date} in the field's help message is replaced with the formatted minimum date.
            // For example, "Start after {date}" becomes "Start after " followed by that date.
            module.titleView.setText(StringUtils.replace(field.helpMessage,"{date}",strDate,false,4));
        }
        if (module.titleView!=null) {
            // The text is read back from the view so the spans are applied to the string actually
            // shown.
            String text = module.titleView.getText().toString();
            Intrinsics.checkNotNullParameter(text,"data");
            AppHelper.INSTANCE.applyTypefaceSpans(module.titleView,text,strDate);
        }

        if (module.icInfoView!=null) {
            // Each bind gives the info icon a new listener that carries this row's data.
            module.icInfoView.setOnClickListener(new DispatchingClickListener(data, 17));
        }
        if (module.calendarView!=null) {
            CalendarView calendarView = module.calendarView;
            // The listener is detached first so that the setMinDate, setMaxDate and setDate calls
            // below cannot reach any listener. Otherwise a recycled view could write those
            // programmatic dates into the previous row's field as if the user had picked them.
            calendarView.setOnDateChangeListener(null);
            // The bounds come from the callback for this field. getTime turns each Date into the
            // epoch milliseconds that CalendarView expects.
            calendarView.setMinDate(data.selectDateCallback.getMinDate(data.data).getTime());
            calendarView.setMaxDate(data.selectDateCallback.getMaxDate(data.data).getTime());
            Date selectedDate = data.selectDateCallback.getSelectedDate(data.data);
            // If no date has been chosen yet, the calendar opens at the minimum date.
            if (selectedDate==null) {
                selectedDate= data.selectDateCallback.getMinDate(data.data);
            }
            // The calendar is scrolled to the chosen date with animation, and that date is
            // centred.
            calendarView.setDate(selectedDate.getTime(),true,true);
            // The listener is attached last, after all programmatic date changes. It captures this
            // row's field, so a later tap writes to the right field.
            calendarView.setOnDateChangeListener(new CalendarDateChangeListener(data, field));
        }

    }
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // The cell is inflated without being attached to the parent, because RecyclerView adds it
        // itself. It is then paired with the module taken from the lazy field.
        Intrinsics.checkNotNullParameter(parent, "parent");
        CalendarModule module = (CalendarModule) this.module.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
        View itemView = module.createView(inflater, parent);
        CalendarModule module2 = (CalendarModule) this.module.getValue();

        return new CalendarViewHolder(itemView, module2);
    }

    /**
     * Supplies the date rules for one form field and stores the user's choice. getSelectedDate may
     * return null, and the binder then shows getMinDate instead.
     */
    public interface CalendarDateCallback {
        String getDateLabel(FormField data);
        Date getMinDate(FormField data);
        Date getMaxDate(FormField data);
        Date getSelectedDate(FormField data);
        void setSelectedDate(FormField data, Date date);

        /**
         * The phone number to call about the dates of this field: that of the utility the date
         * label names.
         */
        default String getContactNumber(FormField data) {
            return account.session.AppHelpers.Helper.getLdcPhone(getDateLabel(data));
        }
    }

    public static final class CalendarViewHolder extends BaseViewHolder {
        /**
         * The holder keeps the module so that bindItem can reach it from a recycled holder.
         */
        public final CalendarModule module;

        public CalendarViewHolder(@NonNull View itemView, @NonNull CalendarModule module) {
            super(itemView);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    /**
     * Holds the view references of the calendar row bound most recently; provideViews overwrites
     * them on every bind.
     */
    public static final class CalendarModule extends android.support.v4.media.BaseModule {

        public TextView titleView;
        public CalendarView calendarView;
        public View itemView;
        public View icInfoView;

        /**
         * List item for one calendar row: a form field plus the callback that owns its dates. Two
         * items are equal only when both the field and the callback are equal.
         */
        public static final class ModuleData implements ListItem {
            public FormField data;
            public FormCallbacks.CalendarDateCallback selectDateCallback;

            public ModuleData(FormField data, @NonNull FormCallbacks.CalendarDateCallback selectDateCallback) {
                Intrinsics.checkNotNullParameter(selectDateCallback, "selectDateCallback");
                this.data = data;
                this.selectDateCallback = selectDateCallback;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof ModuleData)) return false;

                ModuleData otherData = (ModuleData) other;

                if (!Intrinsics.areEqual(data, otherData.data)) return false;
                if (!Intrinsics.areEqual(selectDateCallback, otherData.selectDateCallback)) return false;
                return true;
            }

            @Override
            public int hashCode() {
                // The hash is the callback's hash plus 31 times the field's hash. For example,
                // hashes 7 and 2 give 7 + 62 = 69.
                return selectDateCallback.hashCode() + data.hashCode() * 31;
            }

            @NonNull
            @Override
            public String toString() {
                return "ModuleData(data=" + data + ", selectDateCallback=" + selectDateCallback + ')';
            }
        }

        View createView(LayoutInflater layoutInflater, ViewGroup container) {
            View itemView = layoutInflater.inflate(
                    R.layout.cell_dynamic_form_service_calendar,
                    container,
                    false
            );
            Intrinsics.checkNotNullExpressionValue(itemView, "layoutInflater.inflate(\n…      false\n            )");
            return itemView;
        }
        /**
         * These lookups run again on every bind. Any id missing from the layout leaves its field
         * null, and bindItem checks each field for null before using it.
         */
        void provideViews(@NonNull View itemView) {
            this.itemView = itemView;
            icInfoView = itemView.findViewById(R.id.icInfo);
            if (this.itemView != null) {
                titleView = (TextView) this.itemView.findViewById(R.id.txtLabelTitle);
            } else titleView = null;

            if (this.itemView != null) {
                calendarView = (CalendarView) this.itemView.findViewById(R.id.calendarView);
            } else calendarView = null;
        }
    }
}
