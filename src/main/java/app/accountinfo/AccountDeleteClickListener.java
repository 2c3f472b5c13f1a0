/*
 * Turns a click into one callback chosen by type, using the owner, item and position captured when
 * the listener was built. For an account row it passes the item, its position and the action
 * "account_delete" to the holder's listener; ProfileActionRouter matches that string by making the
 * item the selection and sending the delete request. In the two adapter branches it looks up the
 * PromotionDetail at the stored position in the adapter's list and hands it to the item or share
 * callback. The position is fixed at construction, so if the list changes afterwards the click
 * delivers whatever item now sits at that index.
 */
package app.accountinfo;

import android.view.View;

import app.account4.AccountSettings;

import app.demandresponse.MyApplicationAdapter;
import app.demandresponse.WaysToSaveItemAdapter;

import app.energy.data.PromotionDetail;

import kotlin.jvm.internal.Intrinsics;

/**
 * One click listener serving three adapters, chosen by type. owner and item are cast according to
 * type, so they must match it: 0 takes a view holder and an AccountSettings, 1 takes an item
 * listener and a MyApplicationAdapter, and any other value takes a share listener and a
 * WaysToSaveItemAdapter. A mismatch throws ClassCastException on click.
 */
public final class AccountDeleteClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; 0 and 1 have their own branches, and every other value falls
     * through to the share branch.
     */
    public final int type;

    public final Object owner;

    public final Object item;

    public final int position;

    /**
     * Stores the four values as given without checking them, so a mismatched owner or item only
     * fails when the view is clicked.
     */
    public AccountDeleteClickListener(Object owner, Object item, int position, int type) {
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
                // These Kotlin checks throw when the holder or the item is null, before any
                // listener is reached.
                Intrinsics.checkNotNullParameter(accountInfoViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(profileItem, "$profileListItem");
                // The listener is read from the holder at click time, not at construction, so one
                // set later still gets the event; while it is null the click does nothing.
                AccountInfoAdapter.OnItemActionListener listener = accountInfoViewHolder.listener;
                if (listener != null) {
                    listener.onItemAction(profileItem, "account_delete", position);
                    return;
                }
                return;
            case 1:
                MyApplicationAdapter.OnItemClickListener onItemClickListener = (MyApplicationAdapter.OnItemClickListener) source;
                MyApplicationAdapter myApplicationAdapter = (MyApplicationAdapter) target;
                int position2 = itemPosition;
                // Only the adapter must be non-null; a null item listener is allowed and makes the
                // click skip the list lookup entirely.
                Intrinsics.checkNotNullParameter(myApplicationAdapter, "this$0");
                if (onItemClickListener != null) {
                    // Throws IndexOutOfBoundsException if the list has shrunk past the stored
                    // position, for example position 3 in a list of two items.
                    Object applicationItem = myApplicationAdapter.items.get(position2);
                    Intrinsics.checkNotNullExpressionValue(applicationItem, "myApplicationDataList[position]");
                    onItemClickListener.onItemClick((PromotionDetail) applicationItem);
                    return;
                }
                return;
            default:
                WaysToSaveItemAdapter.ShareListener shareListener = (WaysToSaveItemAdapter.ShareListener) source;
                WaysToSaveItemAdapter waysToSaveItemAdapter = (WaysToSaveItemAdapter) target;
                int position3 = itemPosition;
                Intrinsics.checkNotNullParameter(waysToSaveItemAdapter, "this$0");
                if (shareListener != null) {
                    // The element is cast to PromotionDetail, so waysToSaveList must hold only
                    // that type; a position past its end throws as in the branch above.
                    Object waysToSaveItem = waysToSaveItemAdapter.waysToSaveList.get(position3);
                    Intrinsics.checkNotNullExpressionValue(waysToSaveItem, "waysToSaveDataList[position]");
                    shareListener.onShare((PromotionDetail) waysToSaveItem);
                    return;
                }
                return;
        }
    }
}
