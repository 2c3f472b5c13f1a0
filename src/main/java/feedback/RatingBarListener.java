/*
 * Copies the star rating the user picks into the feedback fragment's ratingValue.
 */
package feedback;

import android.widget.RatingBar;

import kotlin.jvm.internal.Intrinsics;

public final class RatingBarListener implements RatingBar.OnRatingBarChangeListener {
   public final FeedbackFragment owner;

   public RatingBarListener(FeedbackFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
      FeedbackFragment fragment = this.owner;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      if(fromUser) {
         // Only changes made by the user count, and the cast truncates, so 3.5 stars become 3.
         fragment.ratingValue = (int)rating;
      }

   }

}
