/*
 * Click listener bound to one row position that flags that address alone in the adapter's list and
 * redraws all rows.
 */
package address;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class AddressSelectionListener implements View.OnClickListener {
    public final ServiceAddressAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        ServiceAddressAdapter adapter = this.adapter;
        int position = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // Only the clicked address stays flagged
        int size = adapter.addresses.size();
        for (int i = 0; i < size; i++) {
            // For example, with three addresses and position 1 the flags become false, true,
            // false; a position outside the list clears every flag.
            adapter.addresses.get(i).flag = i == position;
        }
        // Rebinds every row so each one shows its new flag.
        adapter.notifyDataSetChanged();
    }

    public AddressSelectionListener(ServiceAddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
