/*
 * Single callback that reports a boolean outcome to its implementer.
 */
package app.demandresponse;

public interface SurveyCallback {
    void onResult(boolean z);
}
