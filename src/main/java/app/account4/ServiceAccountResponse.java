/*
 * Carries a profile's service accounts and addresses across a Parcel. writeToParcel writes the
 * accounts list and then the addresses list as typed lists, and the creator reads them back in the
 * same sequence into a fresh instance, replacing its default empty lists.
 */
package app.account4;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The profile's service accounts and communication addresses, as GetMyAccountProfile returns
 * them. Parcelled as the two lists in that order.
 */
public final class ServiceAccountResponse implements Parcelable {
    /**
     * Android finds a Parcelable's creator through this public static field named CREATOR, so its
     * name and modifiers must stay.
     */
    public static final ServiceAccountResponseCreator CREATOR = new ServiceAccountResponseCreator();
    public ArrayList<AccountSettings> accounts = new ArrayList<>();
    public ArrayList<AddressInfo> addresses = new ArrayList<>();

    @Override
    public int describeContents() {
        // 0 flags no special contents, such as file descriptors, in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(this.accounts);
        parcel.writeTypedList(this.addresses);
    }

    public static final class ServiceAccountResponseCreator implements Parcelable.Creator<ServiceAccountResponse> {
        public ServiceAccountResponseCreator() {
        }

        @Override
        public ServiceAccountResponse createFromParcel(Parcel parcel) {
            ServiceAccountResponse response = new ServiceAccountResponse();
            // The read order must match the write order in writeToParcel; swapping them would
            // decode the account entries with AddressInfo.CREATOR.
            response.accounts = parcel.createTypedArrayList(AccountSettings.CREATOR);
            response.addresses = parcel.createTypedArrayList(AddressInfo.CREATOR);
            return response;
        }

        @Override
        public ServiceAccountResponse[] newArray(int size) {
            return new ServiceAccountResponse[size];
        }
    }
}
