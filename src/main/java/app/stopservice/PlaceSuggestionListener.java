/*
 * Forwards a tapped place suggestion to the search dialog: the suggestion's second value becomes
 * the dialog's placeId, then a details fetch starts.
 */
package app.stopservice;

import app.account.model2.TextPair;
import app.registration4.PlaceSuggestionAdapterDelegate;
import kotlin.jvm.internal.Intrinsics;

public final class PlaceSuggestionListener implements PlaceSuggestionAdapterDelegate.PlaceSuggestionClickListener {
    /**
     * The dialog whose placeId this listener sets and whose fetch it starts.
     */
    public final PlaceSearchDialogFragment owner;

    public PlaceSuggestionListener(PlaceSearchDialogFragment placeSearchDialogFragment) {
        this.owner = placeSearchDialogFragment;
    }

    @Override // app.registration4.PlaceSuggestionAdapterDelegate.PlaceSuggestionClickListener
    public void onPlaceSelected(TextPair textPair) {
        Intrinsics.checkNotNullParameter(textPair, "placeSuggestion");
        // Assigned before fetchPlaceDetails is called, so the fetch runs after the chosen id is in
        // place.
        this.owner.placeId = textPair.second;
        this.owner.fetchPlaceDetails();
    }
}
