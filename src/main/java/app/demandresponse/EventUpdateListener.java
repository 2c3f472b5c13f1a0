/*
 * Records option picks into a SurveyQuestionFragment's selectedOptIns, so a new pick replaces the
 * first earlier entry with the same label and is appended at the end.
 */
package app.demandresponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import app.energy.data.OptInState;
import app.dashboard.tiles.OptionSelectListener;

public final class EventUpdateListener implements OptionSelectListener {

    public final SurveyQuestionFragment fragment;

    public EventUpdateListener(SurveyQuestionFragment surveyQuestionFragment) {
        this.fragment = surveyQuestionFragment;
    }

    // Adds the selection, replacing an earlier one that has the same label.
    @Override
    public void onOptionSelected(OptInState optInState) {
        // Labels match by Objects.equals, so two null labels match. Example: with [A:yes, B:no]
        // and a new A:no, A:yes is removed and the list becomes [B:no, A:no].
        if (this.fragment.selectedOptIns.size() <= 0) {
            this.fragment.selectedOptIns.add(optInState);
        } else {
            Iterable iterable = this.fragment.selectedOptIns;
            Collection destination = new ArrayList();
            for (Object element : iterable) {
                if (Objects.equals(((OptInState) element).label, optInState.label)) {
                    destination.add(element);
                }
            }

            List itemToBeRemoved = (List) destination;
            if (!itemToBeRemoved.isEmpty()) {
                this.fragment.selectedOptIns.remove(this.fragment.selectedOptIns.indexOf(itemToBeRemoved.get(0)));
                this.fragment.selectedOptIns.add(optInState);
            } else {
                this.fragment.selectedOptIns.add(optInState);
            }
        }
    }
}
