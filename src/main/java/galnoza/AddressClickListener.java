package galnoza;

import android.view.View;

/**
 * Row click handler that makes its captured position the adapter's selection.
 */
public final class AddressClickListener implements View.OnClickListener {
    public final AddressAdapter adapter;
    public final int position;

    public AddressClickListener(AddressAdapter addressAdapter, int i) {
        this.adapter = addressAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        AddressAdapter addressAdapter = this.adapter;
        int i = this.position;
        m7.e_2.o(addressAdapter, "this$0");
        addressAdapter.selectPosition(i);
        // The whole list is rebound so every row, not only the tapped one, reflects the new
        // selection.
        addressAdapter.notifyDataSetChanged();
    }
}
