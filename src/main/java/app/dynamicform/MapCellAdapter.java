/*
 * Shows a service address on an embedded Google map inside a dynamic form list. As a delegate, it
 * claims items that are Module.ModuleData and inflates the map cell. On each bind it starts the
 * row's MapView, parses the form field's JSON into a ServiceAddress and requests the map
 * asynchronously. The map then reaches MapReadyCallback, which sets the map's controls and hands
 * over to AddressMapReadyCallback for the marker and camera, so the address and activity travel
 * through both callbacks. Views found during bind are stored on the Module that the Holder also
 * holds.
 */
package app.dynamicform;

import android.app.Activity;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.pelnelio.nisource.R;

import java.util.List;
import java.util.Objects;

import account.session.StringHelpersKt;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.account.model.FormField;
import app.account.model2.ServiceAddress;
import common.Checks;
import org.json.JSONObject;
import runtime.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import runtime.LazyKt;

public final class MapCellAdapter extends AdapterDelegate {
    /**
     * ModuleFactory fills this on first read, and holders receive its value.
     */
    public final Lazy moduleLazy = LazyKt.lazy(ModuleFactory.INSTANCE);

    public static final class ModuleFactory extends Lambda implements Function0 {
        public static final ModuleFactory INSTANCE = new ModuleFactory();

        public ModuleFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new Module();
        }
    }

    @Override
    public boolean isForViewType(Object o, int position) {
        // The whole list comes in as an Object; the row is claimed only when the item at position
        // is this adapter's ModuleData.
        List items = (List) o;
        Intrinsics.checkNotNullParameter(items, "items");
        return items.get(position) instanceof Module.ModuleData;
    }

    @Override
    public void onBindViewHolder(Object o, int positions, RecyclerView.ViewHolder viewHolder, List payloads) {
        List items = (List) o;
        Checks.checkParameters(items, "items", viewHolder, "holder", payloads, "payloads");
        final Holder holder = (Holder) viewHolder;
        final Module.ModuleData data = (Module.ModuleData) items.get(positions);
        Intrinsics.checkNotNullParameter(data, "data");
        final Module module = holder.module;
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // itemView is stored on the Module first because the meter-number and map lookups below
        // read it from there.
        module.itemView = itemView;
        TextView textView = (TextView) itemView.findViewById(R.id.txtServiceAddress);
        View view = module.itemView;
        TextView textView2 = view != null ? (TextView) view.findViewById(R.id.txtMeterNumber) : null;
        View view2 = module.itemView;
        // A null mapView, as when the layout has no map id, skips map creation, resume and the
        // async request.
        module.mapView = view2 != null ? (MapView) view2.findViewById(R.id.map) : null;
        MapView mapView = module.mapView;
        if (mapView != null) {
            // The map is created under a permissive thread policy, restored afterwards.
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
            try {
                // onCreate gets a null saved state, so the map starts without restored state on
                // each bind.
                mapView.onCreate(null);
                StrictMode.setThreadPolicy(threadPolicy);
            } catch (Throwable th) {
                // Because the policy is restored in both the success path and this catch, a
                // failing onCreate still leaves the previous policy in place before the error is
                // rethrown.
                StrictMode.setThreadPolicy(threadPolicy);
                throw th;
            }
        }
        MapView mapView2 = module.mapView;
        if (mapView2 != null) {
            // A MapView must be created before it is resumed; both steps repeat on every bind,
            // including when a recycled row is bound again.
            mapView2.onResume();
        }
        FormField formField = data.registrationData;
        // A null registrationData fails this check before any JSON is read.
        Intrinsics.checkNotNullParameter(formField, "registrationData");
        String fieldJson = formField.getFieldData().json;
        // Blank field JSON falls back to an empty object, so the JSONObject constructor always
        // gets a parseable object.
        String json = StringHelpersKt.isBlank(fieldJson) ? "{}" : fieldJson;
        // The resulting address supplies the latitude and longitude strings that
        // AddressMapReadyCallback checks later.
        final ServiceAddress serviceAddress = ServiceAddress.fromJson(new JSONObject(json));
        final Activity activity = data.activity;
        MapView mapView3 = module.mapView;
        if (mapView3 != null) {
            // The callback captures this bind's Module, address and activity, so a map that
            // arrives after the row is rebound still uses the values from this bind.
            MapReadyCallback callback = new MapReadyCallback(module, serviceAddress, activity);
            mapView3.getMapAsync(callback);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final Module module = (Module) this.moduleLazy.getValue();
        final LayoutInflater from = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(module);
        // Inflated without attaching; the RecyclerView adds the row itself.
        final View inflate = from.inflate(R.layout.cell_dynamic_form_map, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…_form_map, parent, false)");
        final Module module2 = (Module) this.moduleLazy.getValue();
        return new Holder(inflate, module2);
    }

    public static final class Holder extends BaseViewHolder {
        public final Module module;

        public Holder(View view, Module module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    public static final class Module extends android.support.v4.media.BaseModule {
        /**
         * Both fields are rewritten on every bind and point at the views of the most recently
         * bound row.
         */
        public View itemView;
        public MapView mapView;

        public static final class ModuleData implements ListItem {
            public FormField registrationData;
            public FragmentManager fragmentManager;
            public Activity activity;

            public ModuleData(FormField registrationData, FragmentManager fragmentManager, Activity activity) {
                this.registrationData = registrationData;
                this.fragmentManager = fragmentManager;
                this.activity = activity;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ModuleData)) {
                    return false;
                }
                ModuleData other = (ModuleData) obj;
                if (!Intrinsics.areEqual(registrationData, other.registrationData)) {
                    return false;
                }
                if (!Intrinsics.areEqual(fragmentManager, other.fragmentManager)) {
                    return false;
                }
                if (!Intrinsics.areEqual(activity, other.activity)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // The fields are combined with a multiplier of 31; for hashes 1, 2 and 3 of
                // registrationData, fragmentManager and activity, the result is (1*31 + 2)*31 + 3
                // = 1026. A null field makes this throw, unlike equals.
                return activity.hashCode() + ((fragmentManager.hashCode() + (registrationData.hashCode() * 31)) * 31);
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + registrationData + ", fragmentManager=" + fragmentManager + ", activity=" + activity + ")";
            }
        }
    }
}
