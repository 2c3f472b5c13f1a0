/*
 * List delegate that shows electric vehicles in a RecyclerView, one row per EvVehicleData.
 * createItemHolder inflates the vehicle cell and pairs it with the module from moduleProvider;
 * bindItem looks up the row's views into that module, fills model name, battery status, button
 * label and vehicle image, and derives a battery level label and color from the numeric part of
 * batteryStatus. Taps on the row's container go to a PositionClickHandler carrying the listener,
 * the item and the holder's position at bind time.
 */
package app.ui.vehicle;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import app.mediapicker.CommonHelpers;
import androidx.core.content.ContextCompat;
import runtime.LazyKt;
import dorletix.ChargeDetails;
import account.session.AppHelpers;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;
import app.imageloader.GlideImageLoader;
import app.imageloader.ImageLoader;
import java.util.List;
import java.util.Objects;
import runtime.Lazy;
import listeners.PositionClickHandler;
import app.text.MaskUtils;
import kotlin.ranges.IntRange;
import app.success.ResourceUtils;
import kotlin.jvm.internal.Intrinsics;

public final class EvVehicleAdapter extends AdapterDelegate {
  /**
   * Filled on the first getValue by the lambda; every holder made in createItemHolder takes its
   * module from here, so bindItem reassigns the module's view fields on every bind.
   */
  public final Lazy moduleProvider;
  /**
   * Not final, so it can be replaced; rows bound afterwards pick up the new listener, while
   * earlier bindings keep the one captured when they were bound.
   */
  public EvVehicleListener listener;

  public EvVehicleAdapter(EvVehicleListener listener) {
    this.listener = listener;
    moduleProvider = LazyKt.lazy(() -> new EvVehicleModule());
  }

  public static final class EvVehicleViewHolder extends BaseViewHolder {
    public final EvVehicleModule module;

    public EvVehicleViewHolder(View itemView, EvVehicleModule module) {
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
    return itemList.get(position) instanceof EvVehicleModule.EvVehicleData;
  }

  @Override
  public void bindItem(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
    List itemList = (List) items;
    CommonHelpers.checkNotNullParameters(itemList, "items", holder, "holder", payloads, "payloads");
    EvVehicleViewHolder viewHolder = (EvVehicleViewHolder) holder;

    EvVehicleModule.EvVehicleData typedData = (EvVehicleModule.EvVehicleData) itemList.get(position);
    EvVehicleListener eventListener = listener;
    Intrinsics.checkNotNullParameter(typedData, "data");
    EvVehicleModule module = viewHolder.module;
    View itemView = viewHolder.itemView;
    Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
    // Read at bind time; RecyclerView returns NO_POSITION (-1) while the holder's position is not
    // known, and that value is what the click handler then carries.
    int adapterPosition = viewHolder.getAdapterPosition();
    Objects.requireNonNull(module);
    // itemView is stored first because every lookup below goes through module.itemView; the
    // module's fields are rewritten on each bind so they match the row being bound.
    module.itemView = itemView;
    module.batteryIcon = (IconTextView) module.itemView.findViewById(R.id.icBattery);
    module.manufacturerText = module.itemView != null ? (TextView) module.itemView.findViewById(R.id.tvManufacturer) : null;
    module.modelText = module.itemView != null ? (TextView) module.itemView.findViewById(R.id.tvModel) : null;
    if (module.itemView != null) {
      // The license plate view is looked up but not kept
      TextView licensePlateText = (TextView) module.itemView.findViewById(R.id.tvLicensePlate);
    }
    module.remainingBatteryText = module.itemView != null ? (TextView) module.itemView.findViewById(R.id.tvRemainingBattery) : null;
    module.viewUsageButton = module.itemView != null ? (Button) module.itemView.findViewById(R.id.btnViewUsage) : null;
    module.vehicleImage = module.itemView != null ? (ImageView) module.itemView.findViewById(R.id.ivVehicle) : null;
    module.evContainer = module.itemView != null ? (ConstraintLayout) module.itemView.findViewById(R.id.clEv) : null;

    // This color is replaced later in this method by the level color once the battery number has
    // been worked out.
    TextView textView = module.batteryIcon;
    if (textView != null) {
      ThemeHelper.instance.loadThemeColor();
      textView.setTextColor(Color.parseColor("#0077DA"));
    }
    TextView textView2 = module.remainingBatteryText;
    if (textView2 != null) {
      // Shows batteryStatus as received; the parsed number below is used only for the icon label
      // and color.
      textView2.setText(typedData.vehicle.batteryStatus);
    }
    TextView textView3 = module.manufacturerText;
    if (textView3 != null) {
      // The manufacturer view is passed to hide instead of being filled.
      StringHelpersKt.hide(textView3);
    }
    TextView textView4 = module.modelText;
    if (textView4 != null) {
      textView4.setText(typedData.vehicle.name);
    }

    Button button = module.viewUsageButton;
    if(button != null) {
      // The label comes from the application context's resources, not from the row's context.
      String localizedString = GlobalAccess.getAppContext().getResources().getString(R.string.view_usage);
      Intrinsics.checkNotNullExpressionValue(localizedString, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
      button.setText(localizedString);
    }
    Button button2 = module.viewUsageButton;
    if (button2 != null) {
      ThemeHelper.instance.loadThemeColor();
      button2.setTextColor(Color.parseColor("#0077DA"));
    }
    ViewGroup viewGroup = module.evContainer;
    if (viewGroup != null) {
      // Set on each bind, so a reused holder's container reports this row's item and position.
      viewGroup.setOnClickListener(new PositionClickHandler(eventListener, typedData, adapterPosition, 3));
    }

    Intrinsics.checkNotNullExpressionValue(itemView.getContext(), "itemView.context");
    GlideImageLoader imageLoader = GlideImageLoader.INSTANCE;
    AppHelpers.Helper appHelper = AppHelpers.INSTANCE;
    String imagePath = typedData.vehicle.imagePath;
    String imageType = "EV";

    // imagePath must be non-null; checkNotNull throws NullPointerException otherwise, before any
    // image loading starts.
    Intrinsics.checkNotNull(imagePath);
    // buildImageUrl combines the path with the EV type into the URL string that is parsed into a
    // Uri.
    Uri imageUri = Uri.parse(appHelper.buildImageUrl(imagePath, imageType));
    Intrinsics.checkNotNullExpressionValue(imageUri, "parse(Utility.createImag\u2026ehicle.imagePath!!,\"EV\"))");
    ImageView vehicleImage = module.vehicleImage;
    // vehicleImage must have been found in the layout, or this throws.
    Intrinsics.checkNotNull(vehicleImage);
    ImageLoader.Defaults.applyDefaults(imageLoader, imageUri, vehicleImage, 0, 0, null, null, 2, 60, null);

    // A null status leaves amps null; an empty status or non-digit text makes Integer.parseInt
    // throw NumberFormatException, which ends the bind.
    String batteryStatus = typedData.vehicle.batteryStatus;
    // Battery status ends with a unit character, which is dropped before parsing
    Integer amps = batteryStatus != null ? Integer.parseInt(MaskUtils.dropLast(batteryStatus, 1)) : null;

    // IntRange is inclusive at both ends, so adjacent ranges share 1, 25, 50 and 75; the chain
    // below takes the first true flag, so 25 counts as low and 75 as three-quarters. Example: a
    // number of 40 makes only isHalf true.
    boolean isEmpty = amps != null && new IntRange(0, 1).contains(amps.intValue());
    boolean isLow = amps != null && new IntRange(1, 25).contains(amps.intValue());
    boolean isHalf = amps != null && new IntRange(25, 50).contains(amps.intValue());
    boolean isThreeQuarters = amps != null && new IntRange(50, 75).contains(amps.intValue());
    boolean isFull = amps != null && new IntRange(75, 100).contains(amps.intValue());

    // A null number, or one below 0 or above 100, matches no flag and falls through to the low
    // label.
    String batteryText = isEmpty ? ResourceUtils.getString(R.string.scm_battery_empty, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)") :
                isLow ? ResourceUtils.getString(R.string.scm_battery_low, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)") :
                isHalf ? ResourceUtils.getString(R.string.scm_battery_half, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)") :
                isThreeQuarters ? ResourceUtils.getString(R.string.scm_battery_75, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)") :
                isFull ? ResourceUtils.getString(R.string.scm_battery_full, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)") :
                ResourceUtils.getString(R.string.scm_battery_low, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)") ;

    TextView textView5 = module.batteryIcon;
    if (textView5 != null) {
      textView5.setText(batteryText);
    }

    // The text color uses its own split: 0 takes ev_empty_color, 1 to 25 take
    // electric_vehicle_charge_status, and every other value, null included, takes ev_full_color.
    // Example: 60 gets the three-quarters label and ev_full_color.
    if (amps != null && amps.intValue() == 0) {
      TextView textView6 = module.batteryIcon;
      if (textView6 != null) {
        Context globalAccess = GlobalAccess.getAppContext();
        textView6.setTextColor(ContextCompat.getColor(globalAccess, R.color.ev_empty_color));
      }
    } else if (amps == null || !new IntRange(1, 25).contains(amps.intValue())) {
      TextView textView7 = module.batteryIcon;
      if (textView7 != null) {
        Context globalAccess = GlobalAccess.getAppContext();
        textView7.setTextColor(ContextCompat.getColor(globalAccess, R.color.ev_full_color));
      }
    } else {
      TextView textView8 = module.batteryIcon;
      if (textView8 != null) {
        Context globalAccess = GlobalAccess.getAppContext();
        textView8.setTextColor(ContextCompat.getColor(globalAccess, R.color.electric_vehicle_charge_status));
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    EvVehicleModule module = (EvVehicleModule) moduleProvider.getValue();
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
    Objects.requireNonNull(module);
    // attachToRoot is false because RecyclerView attaches item views itself; parent still supplies
    // the layout params.
    View view = layoutInflater.inflate(R.layout.electric_vehicle_cell, parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026icle_cell, parent, false)");

    EvVehicleModule holderModule = (EvVehicleModule) moduleProvider.getValue();
    return new EvVehicleViewHolder(view, holderModule);
  }

  /**
   * Holds one row's view references, rewritten by bindItem for each row.
   */
  public static final class EvVehicleModule extends android.support.v4.media.BaseModule {
    public View itemView;

    public IconTextView batteryIcon;
    public TextView manufacturerText;
    public TextView modelText;
    public TextView remainingBatteryText;
    public Button viewUsageButton;
    public ImageView vehicleImage;
    public ConstraintLayout evContainer;

    /**
     * List item wrapping one ChargeDetails; equality and hashCode delegate to it.
     */
    public static final class EvVehicleData implements ListItem {
      public final ChargeDetails vehicle;

      public EvVehicleData(ChargeDetails vehicle) {
        Intrinsics.checkNotNullParameter(vehicle, "vehicle");
        this.vehicle = vehicle;
      }

      @Override
      public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EvVehicleData)) return false;
        EvVehicleData ref = (EvVehicleData) other;
        if (!Intrinsics.areEqual(vehicle, ref.vehicle)) return false;
        return true;
      }

      @Override
      public int hashCode() {
        return vehicle.hashCode();
      }

      @Override
      public String toString() {
        return "ModuleData(vehicle=" + vehicle + ")";
      }
    }
  }

  /**
   * Receives the tapped vehicle and the adapter position captured when its row was bound.
   */
  public interface EvVehicleListener {
    public void onVehicleClick(ChargeDetails vehicle, int position);
  }
}
