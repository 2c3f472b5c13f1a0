package app.outage;

import android.os.Parcelable;

/**
 * The location the outage screens are narrowed to (OutageBundle.location), kept across a parcel.
 * EmptyResponse stands for no location.
 */
public interface MobileValidationDao extends Parcelable {
}
