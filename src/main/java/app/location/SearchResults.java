/*
 * A Parcelable container for a list of LocationSnippet results and a list of ParcelItem entries,
 * rebuilt through CREATOR and the Parcel constructor.
 */
package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SearchResults implements Parcelable {
    public SearchResults() {
    }

    public SearchResults(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Neither constructor assigns the two lists, so they stay null until a caller sets them.
     */
    public ArrayList<LocationSnippet> locations;
    public ArrayList<ParcelItem> items;

    public static final class SearchResultsCreator implements Parcelable.Creator<SearchResults> {
        public SearchResults createFromParcel(Parcel parcel) {
            return new SearchResults(parcel);
        }

        public SearchResults[] newArray(int size) {
            return new SearchResults[size];
        }
    }

    public static final SearchResultsCreator CREATOR = new SearchResultsCreator();

}
