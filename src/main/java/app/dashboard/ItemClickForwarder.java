package app.dashboard;

import models.ProgramStatusData;

/**
 * Passes each row click straight to the wrapped listener with the same ProgramStatusData.
 */
public final class ItemClickForwarder implements ProgramStatusDelegate.OnItemClickListener {
    public final ProgramStatusDelegate.OnItemClickListener delegate;

    @Override
    public void onItemClick(ProgramStatusData item) {
        m7.e_2.o(item, "item");
        delegate.onItemClick(item);
    }

    public ItemClickForwarder(ProgramStatusDelegate.OnItemClickListener delegate) {
        this.delegate = delegate;
    }
}
