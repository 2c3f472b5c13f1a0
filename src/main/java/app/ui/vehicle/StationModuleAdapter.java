/*
 * Adapter delegate that takes list entries that are StationModule.ModuleData and shows each one as
 * a charging-station row. createItemHolder inflates the row layout and pairs it with the
 * StationModule from moduleLazy. bindItem then looks up the row's text views into that module,
 * fills them from the item's LocationModel and wires the row click to the selection listener. The
 * Lazy yields one StationModule per adapter, so every holder shares it, and its view fields point
 * at whichever row was bound last.
 */
package app.ui.vehicle;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;

import app.address.ChooserUtils;
import ui.ViewClickHandler;
import dorletix.LocationModel;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.mediapicker.CommonHelpers;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;

import java.util.List;

public final class StationModuleAdapter extends AdapterDelegate {
    public final ModuleSelectionListener listener;
    /**
     * Built by ModuleFactory on the first getValue and reused after that, so one adapter never
     * holds more than one StationModule.
     */
    public final kotlin.Lazy moduleLazy = kotlin.LazyKt.lazy(ModuleFactory.instance);

    public StationModuleAdapter(ModuleSelectionListener moduleSelectionListener) {
        this.listener = moduleSelectionListener;
    }

    @Override
    public boolean isModuleItem(Object obj, int i) {
        List list = (List) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "items");
        // Only the type of the entry at index i decides the match; an index outside the list makes
        // List.get throw IndexOutOfBoundsException.
        return list.get(i) instanceof StationModule.ModuleData;
    }

    @Override
    public void bindItem(Object obj, int i, RecyclerView.ViewHolder viewHolder, List list2) {
        List list = (List) obj;
        CommonHelpers.checkParametersNotNull(list, "items", viewHolder, "holder", list2, "payloads");
        StationViewHolder stationViewHolder = (StationViewHolder) viewHolder;
        StationModule.ModuleData moduleData = (StationModule.ModuleData) list.get(i);
        ModuleSelectionListener moduleSelectionListener = this.listener;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(moduleData, "data");
        StationModule holderModule = stationViewHolder.module;
        View view = stationViewHolder.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "itemView");
        StationModuleAdapter.StationModule stationModule = holderModule;
        // Views are looked up again on every bind and stored in the shared module, replacing the
        // references left by the previous row.
        stationModule.stationNameView = (TextView) view.findViewById(R.id.gpsStationName);
        stationModule.stationAddressView = (TextView) view.findViewById(R.id.gpsStationAddress);
        stationModule.stationAddressTwoView = (TextView) view.findViewById(R.id.gpsStationAddressTwo);
        stationModule.distanceView = (TextView) view.findViewById(R.id.evDistance);
        stationModule.rateView = (TextView) view.findViewById(R.id.evRate);
        IconTextView iconTextView = (IconTextView) view.findViewById(R.id.gpsPinIcon);
        StringHelpersKt.applyHighlightForeground(view);
        TextView textView = stationModule.stationNameView;
        // Each view is null-checked, so a layout without one of these ids skips that field instead
        // of failing.
        if (textView != null) {
            textView.setText(moduleData.data.locationName);
        }
        TextView textView2 = stationModule.stationAddressView;
        if (textView2 != null) {
            textView2.setText(moduleData.data.address1);
        }
        TextView textView3 = stationModule.stationAddressTwoView;
        if (textView3 != null) {
            textView3.setText(moduleData.data.address2);
        }
        TextView textView4 = stationModule.distanceView;
        if (textView4 != null) {
            // Distance is always paired with the fixed "mi" suffix through setConcatenatedText.
            ChooserUtils.setConcatenatedText(moduleData.data.distance, "mi", textView4);
        }
        String rate = moduleData.data.rate;
        // A null rate passes null to formatDouble. A non-null rate must parse as a number: "12.5"
        // becomes 12.5, while text such as "n/a" makes parseDouble throw NumberFormatException.
        String formatDouble = CommonHelpers.formatDouble(rate != null ? Double.valueOf(Double.parseDouble(rate)) : null);
        TextView textView5 = stationModule.rateView;
        if (textView5 != null) {
            ChooserUtils.setConcatenatedText(formatDouble, moduleData.data.unitOfMeasure, textView5);
        }
        TextView textView6 = stationModule.rateView;
        if (textView6 != null) {
            ThemeHelper.instance.loadButtonColor();
            // The rate text color comes from a fixed hex string and is applied only when the rate
            // view exists.
            textView6.setTextColor(Color.parseColor("#0077DA"));
        }
        // The handler captures the listener and this row's ModuleData at bind time, so a rebind
        // replaces it with a handler for the new item.
        view.setOnClickListener(new ViewClickHandler(moduleSelectionListener, moduleData, 25));
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup viewGroup) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        StationModule stationModule = (StationModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        View inflate = from.inflate(R.layout.item_charging_station_kwhcell, viewGroup, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026n_kwhcell, parent, false)");
        // getValue returns the same instance on each call, so the holder gets the adapter-wide
        // module rather than one of its own.
        StationModule stationModule2 = (StationModule) this.moduleLazy.getValue();
        return new StationViewHolder(inflate, stationModule2);
    }

    /**
     * Holds references to one row's text views; bindItem fills these fields and reads them back
     * within the same call.
     */
    public static final class StationModule extends android.support.v4.media.BaseModule {
        public TextView stationNameView;
        public TextView stationAddressView;
        public TextView stationAddressTwoView;
        public TextView distanceView;
        public TextView rateView;

        /**
         * Equality and hash code delegate to the wrapped LocationModel, so two items with equal
         * locations compare equal.
         */
        public static final class ModuleData implements ListItem {
            public LocationModel data;

            public ModuleData(LocationModel locationModel) {
                // A null location is rejected here with an exception, so data is non-null when
                // construction finishes.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(locationModel, "data");
                this.data = locationModel;
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + this.data + ')';
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ModuleData)) {
                    return false;
                }
                return kotlin.jvm.internal.Intrinsics.areEqual(this.data, ((ModuleData) obj).data);
            }
        }
    }

    public static final class StationViewHolder extends BaseViewHolder {
        public final StationModule module;

        public StationViewHolder(View view, StationModule stationModule) {
            super(view);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stationModule, "module");
            this.module = stationModule;
        }
    }

    /**
     * Callback that receives the LocationModel of a chosen station.
     */
    public interface ModuleSelectionListener {
        void onModuleSelected(LocationModel locationModel);
    }
}
