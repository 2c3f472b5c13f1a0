/*
 * List delegate that shows charging stations in a RecyclerView. isModuleItem claims rows whose
 * item is a ChargingStationData, createItemHolder inflates the cell layout and pairs it with the
 * module from moduleProvider, and bindItem looks up the row's views into that module and fills
 * them from the item's LocationModel. Clicking a row goes to a ClickHandler built with the
 * listener and that row's data.
 */
package app.ui.vehicle;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.ClickHandler;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.address.ChooserUtils;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import app.mediapicker.CommonHelpers;
import runtime.LazyKt;
import dorletix.LocationModel;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;
import java.util.List;
import java.util.Objects;
import runtime.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class ChargingStationAdapter extends AdapterDelegate {
  /**
   * Filled on the first getValue by the lambda; every holder takes its module from here, which is
   * why bindItem reassigns the module's view fields each time.
   */
  public final Lazy moduleProvider;
  public final ChargingStationListener listener;

  public ChargingStationAdapter(ChargingStationListener listener) {
    this.listener = listener;
    moduleProvider = LazyKt.lazy(() -> new ChargingStationModule());
  }

  public static final class ChargingStationViewHolder extends BaseViewHolder {
    public final ChargingStationModule module;

    public ChargingStationViewHolder(View itemView, ChargingStationModule module) {
      super(itemView);
      Intrinsics.checkNotNullParameter(module, "module");
      this.module = module;
    }
  }

  @Override
  public boolean isModuleItem(Object items, int position) {
    List itemList = (List) items;
    Intrinsics.checkNotNullParameter(itemList, "items");
    // position must lie within the list, or get throws IndexOutOfBoundsException.
    return itemList.get(position) instanceof ChargingStationModule.ChargingStationData;
  }

  @Override
  public void bindItem(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
    List itemList = (List) items;
    CommonHelpers.checkNotNullParameters(itemList, "items", holder, "holder", payloads, "payloads");
    ChargingStationViewHolder viewHolder = (ChargingStationViewHolder) holder;

    ChargingStationModule.ChargingStationData typedData = (ChargingStationModule.ChargingStationData) itemList.get(position);
    ChargingStationListener eventListener = listener;
    Intrinsics.checkNotNullParameter(typedData, "data");
    ChargingStationModule module = viewHolder.module;
    View itemView = viewHolder.itemView;
    Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
    Objects.requireNonNull(module);
    // The view fields are reassigned from this row's itemView before any use, so during this bind
    // they point at the row being bound and not at one bound earlier.
    module.stationNameText = (TextView) itemView.findViewById(R.id.gpsStationName);
    module.stationAddressText = (TextView) itemView.findViewById(R.id.gpsStationAddress);
    module.distanceText = (TextView) itemView.findViewById(R.id.evDistance);
    module.rateText = (TextView) itemView.findViewById(R.id.evRate);
    IconTextView iconTextView = (IconTextView) itemView.findViewById(R.id.gpsPinIcon);
    module.stationAddressTwoText = (TextView) itemView.findViewById(R.id.gpsStationAddressTwo);
    StringHelpersKt.applyHighlightForeground(itemView);

    TextView textView = module.stationNameText;
    // Each setter is guarded because findViewById returns null when the layout lacks that id.
    if (textView != null) {
      String gpsName = typedData.data.locationName;
      textView.setText(gpsName);
    }
    TextView textView2 = module.stationAddressText;
    if (textView2 != null) {
      String gpsAddress = typedData.data.address1;
      textView2.setText(gpsAddress);
    }
    TextView textView3 = module.stationAddressTwoText;
    if (textView3 != null) {
      String gpsAddressTwo = typedData.data.address2;
      textView3.setText(gpsAddressTwo);
    }
    TextView textView4 = module.distanceText;
    if (textView4 != null) {
      String distanceText1 = typedData.data.distance;
      ChooserUtils.setConcatenatedText(distanceText1, "mi", textView4);
    }

    String distance = typedData.data.rate;
    // A null rate passes null to formatDouble; a non-numeric rate makes Double.parseDouble throw
    // NumberFormatException, which ends the bind.
    Double rateValue = distance != null ? Double.valueOf(Double.parseDouble(distance)) : null;
    String formattedRate = CommonHelpers.formatDouble(rateValue);

    TextView textView5 = module.rateText;
    if (textView5 != null) {
      String distanceText3 = typedData.data.unitOfMeasure;
      // The formatted rate is joined with the item's unit of measure.
      ChooserUtils.setConcatenatedText(formattedRate, distanceText3, textView5);
    }

    TextView textView6 = module.distanceText;
    // Runs after the distance text is set, so it only recolors that text to a fixed color.
    if (textView6 != null) {
      ThemeHelper.instance.loadButtonColor();
      textView6.setTextColor(Color.parseColor("#0077DA"));
    }

    // Set on every bind, replacing the listener of the row a reused holder showed before.
    itemView.setOnClickListener(new ClickHandler(eventListener, typedData, 15));
  }

  @Override
  public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    ChargingStationModule module = (ChargingStationModule) moduleProvider.getValue();
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
    Objects.requireNonNull(module);
    // attachToRoot is false because RecyclerView adds item views itself; parent is still passed so
    // the layout's params are resolved against it.
    View view = layoutInflater.inflate(R.layout.item_charging_station_kwhcell, parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026n_kwhcell, parent, false)");

    ChargingStationModule holderModule = (ChargingStationModule) moduleProvider.getValue();
    return new ChargingStationViewHolder(view, holderModule);
  }

  /**
   * Holds one row's view references, which bindItem fills for each row.
   */
  public static final class ChargingStationModule extends android.support.v4.media.BaseModule {
    public TextView stationNameText;
    public TextView stationAddressText;
    public TextView distanceText;
    public TextView rateText;
    public TextView stationAddressTwoText;

    /**
     * List item wrapping one LocationModel; equality and hashCode delegate to that model.
     */
    public static final class ChargingStationData implements ListItem {
      public LocationModel data;

      public ChargingStationData(LocationModel data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
      }

      @Override
      public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChargingStationData)) return false;
        ChargingStationData ref = (ChargingStationData) other;
        if (!Intrinsics.areEqual(data, ref.data)) return false;
        return true;
      }

      @Override
      public int hashCode() {
        return data.hashCode();
      }

      @Override
      public String toString() {
        return "ModuleData(data=" + data + ")";
      }
    }
  }

  /**
   * Receives the tapped station's LocationModel.
   */
  public interface ChargingStationListener {
    public void onStationClick(LocationModel data);
  }
}
