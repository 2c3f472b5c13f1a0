/*
 * Attaching either shared instance as a view's touch listener makes that view ignore user touches,
 * because onTouch reports each event as handled. The two instances differ only in their mode
 * value, and both modes return true.
 */
package app.efficiency;

import android.view.MotionEvent;
import android.view.View;

import app.demandresponse.EfficiencyRecommendationFragment;

public final class TouchBlocker implements View.OnTouchListener {
   /**
    * Mode 0 instance; the power usage adapter sets it on its on-peak seek bar so the bar cannot be
    * dragged.
    */
   public static final TouchBlocker INSTANCE = new TouchBlocker(0);
   public static final TouchBlocker FRAGMENT_INSTANCE = new TouchBlocker(1);
   public final int mode;

   /**
    * Any mode other than 0 takes the default branch in onTouch.
    */
   public TouchBlocker(int mode) {
      this.mode = mode;
   }

   // Consumes every touch event in both modes.
   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      switch (mode) {
         case 0:
            return true;
         default: {
            int value = EfficiencyRecommendationFragment.DEFAULT_INDEX;
            return true;
         }
      }
   }

   /** The fragment-mode blocker, under the name the recommendation screen uses. */
   public static final TouchBlocker consumeTouchSecondary = FRAGMENT_INSTANCE;
}
