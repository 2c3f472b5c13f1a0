/*
 * Places a marker for a service address once a Google map has finished loading, and moves the
 * camera to that address. MapReadyCallback registers it, and the address it reads was parsed from
 * form JSON by MapCellAdapter. When both coordinate strings are present, it renders a labelled
 * IconDrawable into a bitmap, adds that bitmap as the marker icon and zooms in close. Otherwise it
 * only moves the camera to a fixed default point at a wide zoom. All four fields are set once in
 * the constructor and are only read when the map reports loaded.
 */
package app.dynamicform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import account.session.StringHelpersKt;
import app.account.model2.ServiceAddress;
import app.success.ResourceUtils;
import app.util.IconDrawable;
import kotlin.jvm.internal.Intrinsics;
import runtime.LazyKt;

public final class AddressMapReadyCallback implements GoogleMap.OnMapLoadedCallback {
    public final ServiceAddress propertyAddress;
    public final MapCellAdapter.Module module;
    public final GoogleMap googleMap;
    public final Activity activity;

    public AddressMapReadyCallback(ServiceAddress propertyAddress, MapCellAdapter.Module module, GoogleMap googleMap, Activity activity) {
        this.propertyAddress = propertyAddress;
        this.module = module;
        this.googleMap = googleMap;
        this.activity = activity;
    }

    @Override
    public final void onMapLoaded() {
        ServiceAddress serviceAddress = this.propertyAddress;
        MapCellAdapter.Module module = this.module;
        GoogleMap googleMap = this.googleMap;
        Activity activity = this.activity;
        // These checks throw if the address, module or activity is null; googleMap is not checked
        // here.
        Intrinsics.checkNotNullParameter(serviceAddress, "$propertyAddress");
        Intrinsics.checkNotNullParameter(module, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        // Both coordinate strings must be non-blank; one blank value sends control to the default
        // branch even when the other is set.
        if (StringHelpersKt.isNotBlank(serviceAddress.latitude) && StringHelpersKt.isNotBlank(serviceAddress.longitude)) {
            double latitude = StringHelpersKt.toDoubleOrDefault(serviceAddress.latitude, 0.0, 1);
            double longitude = StringHelpersKt.toDoubleOrDefault(serviceAddress.longitude, 0.0, 1);
            LatLng latLng = new LatLng(latitude, longitude);
            boundsBuilder.include(latLng);
            String label = ResourceUtils.getString(R.string.scm_location, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
            Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(activity, R.font.nisource);
            // getFont returns null when the font cannot be loaded, and this check then throws
            // NullPointerException before any marker is made.
            Intrinsics.checkNotNull(typeface);
            Context context = GlobalAccess.getAppContext();
            int color = androidx.core.content.ContextCompat.getColor(context, R.color.orange);
            IconDrawable iconDrawable = new IconDrawable(activity, label, typeface, color);
            iconDrawable.setSize(100);
            BitmapDrawable bitmapDrawable;
            Bitmap bitmap;
            // A BitmapDrawable that already holds a bitmap is used directly; any other drawable is
            // drawn into a new bitmap.
            if ((Object) iconDrawable instanceof BitmapDrawable && (bitmapDrawable = (BitmapDrawable) (Object) iconDrawable).getBitmap() != null) {
                bitmap = bitmapDrawable.getBitmap();
            } else {
                // A drawable with no positive intrinsic size, for example a width of -1, gets a
                // 1x1 bitmap instead, because Bitmap.createBitmap rejects zero or negative
                // dimensions.
                if (iconDrawable.getIntrinsicWidth() > 0 && iconDrawable.getIntrinsicHeight() > 0) {
                    bitmap = Bitmap.createBitmap(iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight(),
                            Bitmap.Config.ARGB_8888);
                } else {
                    bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                }
                Canvas canvas = new Canvas(bitmap);
                // Bounds are set to the canvas size so the drawable fills the whole bitmap; a
                // drawable left with empty bounds may draw nothing.
                iconDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                iconDrawable.draw(canvas);
            }
            if (bitmap != null) {
                Marker marker;
                // The marker is only added when a map is present; otherwise marker stays null and
                // the tag step is skipped.
                if (googleMap != null) {
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap));
                    markerOptions.position(latLng);
                    marker = googleMap.addMarker(markerOptions);
                } else {
                    marker = null;
                }
                if (marker != null) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        // The tag is cleared so the marker carries no object, and a
                        // RemoteException from the call is rethrown unchecked as
                        // RuntimeRemoteException.
                        marker.setTag(null);
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                }
            }
            // Zoom 15 centres close on the address point, and the camera moves there whether or
            // not a marker was added.
            googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, 15.0F));
        } else {
            // Without coordinates the map is centered on a fixed default location.
            LatLng latLng = new LatLng(40.367474, -82.996216);
            boundsBuilder.include(latLng);
            // Zoom 5.0 shows a much wider area than the 15.0 used for a known address.
            googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, 5.0F));
        }
    }
}
