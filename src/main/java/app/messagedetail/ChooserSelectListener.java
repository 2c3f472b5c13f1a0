/*
 * Keeps the topic choice on the host OptionsFragment to a single item. Each picked option replaces
 * everything selectedTopicItems held, so that list holds exactly this one item afterwards. The
 * topic adapter, when it exists, then redraws all of its rows to show the new choice.
 */
package app.messagedetail;

import androidx.recyclerview.widget.RecyclerView;

import app.address.OptionSelectionListener;

import com.pelnelio.scm.application.chooser.OptionItem;

import kotlin.jvm.internal.Intrinsics;

public final class ChooserSelectListener implements OptionSelectionListener {
    public final OptionsFragment host;

    public ChooserSelectListener(OptionsFragment host) {
        this.host = host;
    }

    @Override
    public void onOptionSelected(OptionItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.host.selectedTopicItems.clear();
        this.host.selectedTopicItems.add(item);
        RecyclerView.Adapter adapter = this.host.topicAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
