/*
 * Retry callback for the no-connection dialog that reruns submitFeedback, repeating both its
 * rating check and its submission.
 */
package feedback;

import app.maintenance2.NoConnectionDialog;

public final class RatingSubmitCallback implements NoConnectionDialog.RetryCallback {
   public final FeedbackFragment owner;

   public RatingSubmitCallback(FeedbackFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onRetry() {
      FeedbackFragment fragment = this.owner;
      fragment.submitFeedback();
   }
}
