package app.retry;

import android.view.View;

import app.apierror.ApiError;
import app.billing4.LevelPayFragment;
import app.billing4.LevelPayRetry;
import app.demandresponse.SurveyQuestionFragment;
import app.demandresponse.ViewModelDataCallback;
import app.linkedaccounts2.LinkedAccountSelectionListener;
import app.linkedaccounts2.ServiceAccountFragment;
import app.paymentplan.PaymentPlanRetryCallback;
import app.paymentplan.PromiseToPayEnrolledFragment;

/**
 * Retry action of an error snackbar: mode picks the owner screen, and the click repeats the
 * request named by the failed request's category the same way that screen's no-connection dialog
 * does.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object error;
    public final int mode;

    public RetryClickListener(Object owner, Object error, int mode) {
        this.owner = owner;
        this.error = error;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        ApiError apiError = (ApiError) this.error;
        switch (this.mode) {
            case 3:
                new LinkedAccountSelectionListener((ServiceAccountFragment) this.owner, apiError).onRetry();
                return;
            case 7:
                new LevelPayRetry((LevelPayFragment) this.owner, apiError).onRetry();
                return;
            case 12:
                new PaymentPlanRetryCallback((PromiseToPayEnrolledFragment) this.owner, apiError).onRetry();
                return;
            default:
                // 16: the survey screen asks for the failed request again.
                new ViewModelDataCallback((SurveyQuestionFragment) this.owner, apiError).onRetry();
        }
    }
}
