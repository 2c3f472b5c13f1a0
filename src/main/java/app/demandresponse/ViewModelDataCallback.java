/*
 * Retry listener for the no-connection dialog. It passes the stored ApiError's category to
 * SurveyQuestionFragment.onRequestFinished, which reloads only for GET_SURVEY_QUESTION or
 * GET_SAVED_SURVEY.
 */
package app.demandresponse;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class ViewModelDataCallback implements NoConnectionDialogFragment.RetryListener {
    public final SurveyQuestionFragment target;

    public final ApiError result;

    public ViewModelDataCallback(SurveyQuestionFragment surveyQuestionFragment, ApiError apiError) {
        this.target = surveyQuestionFragment;
        this.result = apiError;
    }

    @Override // app.maintenance2.NoConnectionDialog.RetryCallback
    public final void onRetry() {
        int i = SurveyQuestionFragment.REQUEST_CODE;
        this.target.onRequestFinished(this.result.category);
    }
}
