/*
 * Holds the tapped module and its position, both captured when the listener was built, and passes
 * them to the adapter's item click listener.
 */
package app.adapter;

import android.view.View;

import app.support.ModuleListAdapter;
import dc.BrandInfo;

/**
 * Click on a module tile: tells the adapter's listener which module and position were tapped.
 */
public final class ModuleClickListener implements View.OnClickListener {
    public final ModuleListAdapter adapter;
    public final BrandInfo module;
    public final int position;
    public final int mode;

    public ModuleClickListener(ModuleListAdapter adapter, BrandInfo module, int position, int mode) {
        this.adapter = adapter;
        this.module = module;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after binding still receives taps; when
        // it is null the tap is dropped.
        ModuleListAdapter.OnItemClickListener listener = adapter.itemClickListener;
        if (listener != null) {
            listener.onItemClick(module, position);
        }
    }
}
