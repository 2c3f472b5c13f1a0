/*
 * Radio-group checked-change listener that dispatches on kind. Kind 0 drives a SegmentedGroup's
 * per-button TransitionDrawables: it reverses the transition of the newly checked button and of
 * the previously checked one over 200 ms. It then records the new id and forwards the event to the
 * group's own listener. Any other kind makes an OutageListFragment show its selectedTab again.
 */
package app.util;

import android.graphics.drawable.TransitionDrawable;
import android.widget.RadioGroup;

import app.outage3.OutageListFragment;

import com.pelnelio.scm.application.widget.SegmentedGroup;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class CheckedChangeHandler implements RadioGroup.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    public CheckedChangeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        TransitionDrawable transitionDrawable;
        switch (this.kind) {
            case 0:
                SegmentedGroup segmentedGroup = (SegmentedGroup) this.target;
                Intrinsics.checkNotNullParameter(segmentedGroup, "this$0");
                HashMap<Integer, TransitionDrawable> hashMap = segmentedGroup.transitionDrawables;
                TransitionDrawable previousDrawable = null;
                if (hashMap != null) {
                    // A missing map, or a button without a stored drawable, simply skips the
                    // animation.
                    transitionDrawable = hashMap.get(Integer.valueOf(checkedId));
                } else {
                    transitionDrawable = null;
                }
                if (transitionDrawable != null) {
                    transitionDrawable.reverseTransition(200);
                }
                int previousId = segmentedGroup.checkedId;
                // A stored id of 0 means nothing was checked before, so only the new button
                // animates.
                if (previousId != 0) {
                    HashMap<Integer, TransitionDrawable> hashMap2 = segmentedGroup.transitionDrawables;
                    if (hashMap2 != null) {
                        previousDrawable = hashMap2.get(Integer.valueOf(previousId));
                    }
                    if (previousDrawable != null) {
                        previousDrawable.reverseTransition(200);
                    }
                }
                // The id is saved only after previousId has been read; saving it earlier would
                // make the next change reverse the wrong drawable.
                segmentedGroup.checkedId = checkedId;
                RadioGroup.OnCheckedChangeListener onCheckedChangeListener = segmentedGroup.checkedChangeListener;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(radioGroup, checkedId);
                    return;
                }
                return;
            default:
                OutageListFragment outageListFragment = (OutageListFragment) this.target;
                Intrinsics.checkNotNullParameter(outageListFragment, "this$0");
                // The checkedId argument is not used here; the fragment's own selectedTab decides
                // which tab is shown.
                outageListFragment.showTab(outageListFragment.selectedTab);
                return;
        }
    }
}
