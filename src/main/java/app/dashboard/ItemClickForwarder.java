package app.dashboard;

import appdata.NiSourceProgramStatusData;

import kotlin.jvm.internal.Intrinsics;
/**
 * Passes each row click straight to the wrapped listener with the same NiSourceProgramStatusData.
 */
public final class ItemClickForwarder implements ProgramStatusDelegate.OnItemClickListener {
    public final ProgramStatusDelegate.OnItemClickListener delegate;

    @Override
    public void onItemClick(NiSourceProgramStatusData item) {
        Intrinsics.checkNotNullParameter(item, "item");
        delegate.onItemClick(item);
    }

    public ItemClickForwarder(ProgramStatusDelegate.OnItemClickListener delegate) {
        this.delegate = delegate;
    }
}
