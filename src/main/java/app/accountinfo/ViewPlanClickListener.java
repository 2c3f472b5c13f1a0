/*
 * Turns a click into one callback chosen by type. Account row clicks send "viewPlan_click", which
 * ProfileActionRouter handles by showing the plan title in an alert. The enroll branch fetches the
 * PromotionDetail at the stored position and passes it to onEnroll, doing nothing when no enroll
 * listener is set. The autocomplete branch casts the item at the position to PersonRecord and
 * passes it to the controller's onItemSelected.
 */
package app.accountinfo;

import android.view.View;

import app.account4.AccountSettings;

import app.demandresponse.WaysToSaveItemAdapter;

import app.energy.data.PromotionDetail;

import autocomplete.SuggestionHost;

import app.garvavio.adapter.AutoCompleteSearchController;

import ui2.PersonRecord;

import kotlin.jvm.internal.Intrinsics;

/**
 * One click listener serving three callers, chosen by type. owner and item are cast according to
 * type: 0 takes a view holder and an AccountSettings, 1 takes an enroll listener and a
 * WaysToSaveItemAdapter, and any other value takes an AutoCompleteSearchController and its
 * AutoCompleteAdapter. A wrong pair throws ClassCastException on click.
 */
public final class ViewPlanClickListener implements View.OnClickListener {
    /**
     * Values 0 and 1 pick their own branches; all other values reach the autocomplete branch.
     */
    public final int type;

    public final Object owner;

    public final Object item;

    public final int position;

    /**
     * Values are stored as given and not checked until a click, so an owner or item of the wrong
     * type only fails then.
     */
    public ViewPlanClickListener(Object owner, Object item, int position, int type) {
        this.type = type;
        this.owner = owner;
        this.item = item;
        this.position = position;
    }
    @Override
    public final void onClick(View view) {
        int actionType = type;
        Object target = item;
        Object source = owner;
        int itemPosition = position;
        switch (actionType) {
            case 0:
                AccountInfoAdapter.AccountInfoViewHolder accountInfoViewHolder = (AccountInfoAdapter.AccountInfoViewHolder) source;
                AccountSettings profileItem = (AccountSettings) target;
                int position = itemPosition;
                // These checks throw if the holder or the item is null, before the listener is
                // read.
                Intrinsics.checkNotNullParameter(accountInfoViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(profileItem, "$profileListItem");
                // Read from the holder at click time, so a listener set after construction is
                // still used; while it is null the click is ignored.
                AccountInfoAdapter.OnItemActionListener listener = accountInfoViewHolder.listener;
                if (listener != null) {
                    listener.onItemAction(profileItem, "viewPlan_click", position);
                    return;
                }
                return;
            case 1:
                WaysToSaveItemAdapter.EnrollListener enrollListener = (WaysToSaveItemAdapter.EnrollListener) source;
                WaysToSaveItemAdapter waysToSaveItemAdapter = (WaysToSaveItemAdapter) target;
                int position2 = itemPosition;
                Intrinsics.checkNotNullParameter(waysToSaveItemAdapter, "this$0");
                // With no enroll listener the click does nothing and the list is never read.
                if (enrollListener != null) {
                    // Throws IndexOutOfBoundsException when the stored position is past the end of
                    // the list, for example position 5 in a list of five items.
                    Object waysToSaveItem = waysToSaveItemAdapter.waysToSaveList.get(position2);
                    Intrinsics.checkNotNullExpressionValue(waysToSaveItem, "waysToSaveDataList[position]");
                    enrollListener.onEnroll((PromotionDetail) waysToSaveItem);
                    return;
                }
                return;
            default:
                SuggestionHost autoCompleteSearchController = (AutoCompleteSearchController) source;
                AutoCompleteSearchController.AutoCompleteAdapter autoCompleteAdapter = (AutoCompleteSearchController.AutoCompleteAdapter) target;
                int selectedPosition = itemPosition;
                // Both controller and adapter must be non-null; these checks throw before
                // onItemSelected is reached.
                Intrinsics.checkNotNullParameter(autoCompleteSearchController, "this$0");
                Intrinsics.checkNotNullParameter(autoCompleteAdapter, "this$1");
                // The adapter's items must be PersonRecord objects, or the cast throws
                // ClassCastException.
                autoCompleteSearchController.onItemSelected((PersonRecord) autoCompleteAdapter.items.get(selectedPosition));
                return;
        }
    }
}
