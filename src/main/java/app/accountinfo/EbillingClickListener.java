/*
 * Turns a click into one callback chosen by type, with four branches. Account row clicks forward
 * "view_ebilling", which ProfileActionRouter matches by opening the bill delivery dialog. The two
 * adapter branches fetch the PromotionDetail at the stored position and pass it to the status or
 * read-more callback, skipping the lookup when that callback is null. The autocomplete branch
 * casts the suggestion at the position to SeparatorNormalizer and passes it to the module's
 * onItemSelected. The position is fixed when the listener is built, so the click always reads that
 * index of the current list.
 */
package app.accountinfo;

import android.view.View;

import app.account4.AccountSettings;

import app.demandresponse.MyApplicationAdapter;
import app.demandresponse.WaysToSaveItemAdapter;

import app.energy.data.PromotionDetail;

import app.account.model2.SeparatorNormalizer;

import autocomplete.SuggestionHost;

import app.dynamicform.AutoCompleteModule;

import kotlin.jvm.internal.Intrinsics;

/**
 * One click listener serving four callers, chosen by type. owner and item are cast according to
 * type: 0 takes a view holder and an AccountSettings, 1 takes a status listener and a
 * MyApplicationAdapter, 2 takes a read-more listener and a WaysToSaveItemAdapter, and any other value
 * takes an AutoCompleteModule and its SuggestionAdapter. A wrong pair throws ClassCastException on
 * click.
 */
public final class EbillingClickListener implements View.OnClickListener {
    /**
     * Values 0, 1 and 2 pick their own branches; every other value reaches the autocomplete
     * branch.
     */
    public final int type;

    public final Object owner;

    public final Object item;

    public final int position;

    /**
     * Nothing is validated here; an owner or item of the wrong type only fails when the view is
     * clicked.
     */
    public EbillingClickListener(Object owner, Object item, int position, int type) {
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
                // looked up.
                Intrinsics.checkNotNullParameter(accountInfoViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(profileItem, "$profileListItem");
                // The listener is read from the holder at click time, so one assigned after
                // construction still receives the action; while it is null the click is ignored.
                AccountInfoAdapter.OnItemActionListener listener = accountInfoViewHolder.listener;
                if (listener != null) {
                    listener.onItemAction(profileItem, "view_ebilling", position);
                    return;
                }
                return;
            case 1:
                MyApplicationAdapter.OnStatusClickListener onStatusClickListener = (MyApplicationAdapter.OnStatusClickListener) source;
                MyApplicationAdapter myApplicationAdapter = (MyApplicationAdapter) target;
                int position2 = itemPosition;
                Intrinsics.checkNotNullParameter(myApplicationAdapter, "this$0");
                // With no status listener the click does nothing and the adapter's list is never
                // read.
                if (onStatusClickListener != null) {
                    // Throws IndexOutOfBoundsException when the stored position is past the end of
                    // the list, for example position 4 in a list of four items.
                    Object applicationItem = myApplicationAdapter.items.get(position2);
                    Intrinsics.checkNotNullExpressionValue(applicationItem, "myApplicationDataList[position]");
                    onStatusClickListener.onStatusClick((PromotionDetail) applicationItem);
                    return;
                }
                return;
            case 2:
                WaysToSaveItemAdapter.ReadMoreListener readMoreListener = (WaysToSaveItemAdapter.ReadMoreListener) source;
                WaysToSaveItemAdapter waysToSaveItemAdapter = (WaysToSaveItemAdapter) target;
                int position3 = itemPosition;
                Intrinsics.checkNotNullParameter(waysToSaveItemAdapter, "this$0");
                if (readMoreListener != null) {
                    // The element is cast to PromotionDetail, so waysToSaveList must hold only
                    // that type.
                    Object waysToSaveItem = waysToSaveItemAdapter.waysToSaveList.get(position3);
                    Intrinsics.checkNotNullExpressionValue(waysToSaveItem, "waysToSaveDataList[position]");
                    readMoreListener.onReadMore((PromotionDetail) waysToSaveItem);
                    return;
                }
                return;
            default:
                // Unlike the other branches, this one has no optional listener, so every click
                // selects an item; both owner and adapter must be non-null or the checks below
                // throw.
                SuggestionHost autoCompleteModule = (AutoCompleteModule) source;
                AutoCompleteModule.SuggestionAdapter suggestionAdapter = (AutoCompleteModule.SuggestionAdapter) target;
                int selectedPosition = itemPosition;
                Intrinsics.checkNotNullParameter(autoCompleteModule, "this$0");
                Intrinsics.checkNotNullParameter(suggestionAdapter, "this$1");
                // The suggestion list must hold SeparatorNormalizer objects, or the cast throws; a
                // position past its end throws IndexOutOfBoundsException.
                autoCompleteModule.onItemSelected((SeparatorNormalizer) suggestionAdapter.autoCompleteItems.get(selectedPosition));
                return;
        }
    }
}
