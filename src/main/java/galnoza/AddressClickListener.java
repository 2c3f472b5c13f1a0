/*
 * Click handler tied to one row position. It marks that position as selected in the
 * ChooseAddressAdapter, then calls notifyDataSetChanged so that every row rebinds against the new
 * selection.
 */
package galnoza;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class AddressClickListener implements View.OnClickListener {
    public final ChooseAddressAdapter adapter;
    public final int position;

    public AddressClickListener(ChooseAddressAdapter addressAdapter, int i) {
        this.adapter = addressAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        ChooseAddressAdapter addressAdapter = this.adapter;
        int i = this.position;
        Intrinsics.checkNotNullParameter(addressAdapter, "this$0");
        addressAdapter.selectPosition(i);
        addressAdapter.notifyDataSetChanged();
    }
}
