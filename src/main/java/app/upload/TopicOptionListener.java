/*
 * Maps an option chosen in a chooser back to the fragment's topic. It compares each visible
 * ReasonItem's id, as a string, with the option id and passes the first match to onTopicSelected.
 */
package app.upload;

import app.address.OptionSelectionListener;
import app.messagecenter.ReasonItem;

import com.pelnelio.scm.application.chooser.OptionItem;

import java.util.Iterator;
import java.util.Objects;

public final class TopicOptionListener
implements OptionSelectionListener {
    public final GarvaVioFragment owner;

    public TopicOptionListener(GarvaVioFragment garvaVioFragment) {
        this.owner = garvaVioFragment;
    }

    @Override
    public void onOptionSelected(OptionItem optionItem) {
        ReasonItem selected = null;
        Iterator<ReasonItem> iterator2 = this.owner.visibleItems.iterator();
        while (iterator2.hasNext()) {
            ReasonItem reasonItem = iterator2.next();
            if (!Objects.equals(String.valueOf(reasonItem.id), optionItem.getOptionId())) continue;
            selected = reasonItem;
            break;
        }
        // When no id matches, onTopicSelected is called with null.
        this.owner.onTopicSelected(selected);
    }
}
