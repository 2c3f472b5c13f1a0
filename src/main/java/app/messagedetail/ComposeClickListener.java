/*
 * One click listener class serves two buttons of the new-message screen, picked by actionId: 0
 * opens the service-address chooser as a child screen, and any other value opens the attachment
 * chooser. Before that chooser opens, the attachment list's adapter is created if the fragment has
 * none yet. Both helpers read and write the fragment's fields directly.
 */
package app.messagedetail;

import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import attachments.AttachmentAdapter;
import app.callback.ResultListener;
import com.pelnelio.nisource.R;
import kotlin.jvm.internal.Intrinsics;
import app.outage.ValueHolder;
import galnoza.OutageChooseAddressFragment;
import account.session.StringHelpersKt;

import java.util.ArrayList;

public final class ComposeClickListener implements View.OnClickListener {
    public final int actionId;
    public final NewMessageFragment fragment;

    private static void chooseAddress(NewMessageFragment newMessageFragment, View view) {
        Intrinsics.checkNotNullParameter(newMessageFragment, "this$0");
        // The keyboard is hidden only when the container view is found; the chooser opens either
        // way.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) newMessageFragment.findCachedView(R.id.container);
        if (coordinatorLayout != null) {
            view.getContext();
            StringHelpersKt.hideKeyboard(coordinatorLayout);
        }
        ArrayList<ValueHolder> arrayList = newMessageFragment.serviceAddresses;
        Bundle bundle = new Bundle();
        // The fragment's address list travels to the chooser as a Serializable under
        // ADDRESS_LIST_KEY; a null list is stored as null.
        bundle.putSerializable("ADDRESS_LIST_KEY", arrayList);
        OutageChooseAddressFragment outageChooseAddressFragment = new OutageChooseAddressFragment();
        outageChooseAddressFragment.setArguments(bundle);
        newMessageFragment.openChildFragment(1002, outageChooseAddressFragment);
    }

    private static void addAttachment(NewMessageFragment newMessageFragment, View view) {
        Intrinsics.checkNotNullParameter(newMessageFragment, "this$0");
        // The adapter is made once, on the first add click; later clicks reuse it and go straight
        // to the chooser.
        if (newMessageFragment.attachmentAdapter == null) {
            RecyclerView recyclerView = (RecyclerView) newMessageFragment.findCachedView(R.id.rcvAttachments);
            if (recyclerView != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(((RecyclerView) newMessageFragment.findCachedView(R.id.rcvAttachments)).getContext()));
            }
            // Built over the fragment's own attachments list with its lazily created row listener,
            // so removals through that listener act on the list this adapter shows.
            newMessageFragment.attachmentAdapter = new AttachmentAdapter(newMessageFragment.attachments, (ResultListener) newMessageFragment.attachmentListener.getValue(), false, 4);
            RecyclerView recyclerView2 = (RecyclerView) newMessageFragment.findCachedView(R.id.rcvAttachments);
            if (recyclerView2 != null) {
                AttachmentAdapter attachmentAdapter = newMessageFragment.attachmentAdapter;
                if (attachmentAdapter != null) {
                    recyclerView2.setAdapter(attachmentAdapter);
                } else {
                    // Cannot happen right after the assignment above.
                    Intrinsics.throwUninitializedPropertyAccessException("attachmentAdapter");
                    throw null;
                }
            }
        }
        newMessageFragment.showAttachmentChooser(newMessageFragment);
    }

    public ComposeClickListener(NewMessageFragment newMessageFragment, int i) {
        this.actionId = i;
        this.fragment = newMessageFragment;
    }

    @Override
    public final void onClick(View view) {
        // Any id other than 0 falls through to addAttachment.
        switch (this.actionId) {
            case 0:
                chooseAddress(this.fragment, view);
                return;
            default:
                addAttachment(this.fragment, view);
                return;
        }
    }
}
